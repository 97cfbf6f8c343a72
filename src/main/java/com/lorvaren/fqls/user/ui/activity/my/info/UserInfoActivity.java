/*
 * Shows the stored user's profile (avatar, nickname, gender, age, company) and lets each item be
 * changed. initData reads the user from preferences and fills every row. Clicks go through onClick
 * to a permission request and then an avatar dialog, to a gender or age dialog that calls
 * updateProfile directly, or to an editor activity for nickname and company. Results come back in
 * onActivityResult under request codes 1 to 5: gallery (1) and camera (2) both lead into
 * cropImage, whose result (3) is compressed and sent by uploadAvatar. Each successful server
 * change updates the row on screen and posts an EventBus Message.
 */
package com.lorvaren.fqls.user.ui.activity.my.info;

import okhttp3.RequestBody;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.base.BaseResponse;
import com.lorvaren.fqls.user.bean.UserBean;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.constant.PathConfig;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.ParamsBuilder;
import com.lorvaren.fqls.user.network.PartBuilder;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.api.UserApi;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.BitmapUtils;
import com.lorvaren.fqls.user.util.DialogUtils;
import com.lorvaren.fqls.user.util.ImageLoader;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.PermissionUtil;
import com.lorvaren.fqls.user.util.PreferenceUtils;
import com.lorvaren.fqls.user.util.ToastUtil;
import com.lorvaren.fqls.user.widget.CustomItemLayout;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;

import retrofit2.Response;

/**
 * 基本信息
 */

public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.img_icon)
    ImageView mImgIcon;
    @BindView(R.id.cil_nickname)
    CustomItemLayout mCilNickname;
    @BindView(R.id.cil_sex)
    CustomItemLayout mCilSex;
    @BindView(R.id.cil_age)
    CustomItemLayout mCilAge;
    @BindView(R.id.cil_company)
    CustomItemLayout mCilCompany;

    /**
     * The placeholder label loaded in fillUserInfo and shown for empty values.
     */
    private String notSetText;
    /**
     * photoPath is where the camera writes. avatarPath carries the crop output path between
     * onActivityResult calls and is then replaced by the compressed file's path.
     */
    private String photoPath, avatarPath;
    /**
     * imageDir and cropDir are both created lazily from PathConfig.imageDir, on first use.
     */
    private File imageDir;
    private File cropDir;
    /**
     * It is set in fillUserInfo, and uploadAvatar, updateProfile and openCompanyEditor read it, so
     * they depend on initData having run.
     */
    private UserBean user;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setupToolbar(AppUtils.getString2(R.string.title_user_info));
        fillUserInfo();
    }

    private void fillUserInfo() {
        user = PreferenceUtils.getUser(activity, IntentKeys.user, "");
        notSetText = AppUtils.getString2(R.string.not_set);
        ImageLoader.with(this).loadImage(user.getAvator(),mImgIcon);
        mCilNickname.setRightText(TextUtils.isEmpty(user.getNickname()) ? notSetText : user.getNickname());
        // The row shows "company-title" unless both are empty. If only one is empty a dangling
        // dash remains, for example company "X" with an empty title shows "X-".
        mCilCompany.setRightText(TextUtils.isEmpty(user.getCompany())&&TextUtils.isEmpty(user.getTitle()) ? notSetText : user.getCompany()+"-"+user.getTitle());
        // Gender code "0" means not set and "1" shows 男. Any other value, not only "2", shows 女.
        if(user.getGender().equals("0")){
            mCilSex.setRightText(notSetText);
        }else if(user.getGender().equals("1")){
            mCilSex.setRightText("男");
        }else {
            mCilSex.setRightText("女");
        }

        mCilAge.setRightText(TextUtils.isEmpty(user.getAge()) ? notSetText : user.getAge());
    }

    /**
     * The actual listeners are installed by UserInfoActivity$$ViewBinder, which sends all five
     * rows here.
     */
    @OnClick({R.id.img_icon, R.id.cil_nickname, R.id.cil_sex, R.id.cil_age, R.id.cil_company})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_icon:  //更换头像
                // Storage and camera permissions are requested before the dialog, because both the
                // camera and gallery choices write or read image files.
                PermissionUtil.requestPermissions(activity, 1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new PermissionUtil.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        showAvatarPicker();
                    }

                    @Override
                    public void onDenied() {
                        PermissionUtil.handlePermissionDenied(activity);
                    }
                });
                break;
            case R.id.cil_nickname:  //更换昵称
                openNicknameEditor();
                break;
            case R.id.cil_sex:  // 更换性别
                showSexPicker();
                break;
            case R.id.cil_age:  // 更换年龄
                showAgePicker();
                break;
            case R.id.cil_company:  //更换公司
                openCompanyEditor();
                break;
        }
    }

    /**
     * 弹出头像选择器
     */
    private void showAvatarPicker() {
        DialogUtils.showItemsDialog(this, getResources().getStringArray(R.array.update_icon), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 takes a photo and item 1 picks from the gallery. Any other index does
                // nothing.
                if (which == 0) {
                    if (imageDir == null) {
                        imageDir = new File(PathConfig.imageDir);
                        if (!imageDir.exists())
                            imageDir.mkdirs();
                    }
                    // Each capture gets a fresh file name in imageDir, so earlier photos are not
                    // overwritten.
                    photoPath = imageDir + "/" + BitmapUtils.createImageFileName();
                    // The path is also stored in preferences, and case 2 of onActivityResult reads
                    // it back from there rather than from the field.
                    PreferenceUtils.putValue(activity, IntentKeys.photoPath, photoPath);
                    Uri imageUri = Uri.fromFile(new File(photoPath));
                    Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    captureIntent.putExtra("return-data", false);
                    // Request code 2 marks a camera result in onActivityResult.
                    startActivityForResult(captureIntent, 2);
                } else if (which == 1) {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    private void openNicknameEditor() {
        Intent intent = new Intent(this, UpdateNicknameActivity.class);
        // The current row text is passed on, which may be the not-set placeholder rather than a
        // real nickname.
        intent.putExtra(IntentKeys.name, mCilNickname.getRightText());
        startActivityForResult(intent, 4);
    }

    private void showSexPicker() {
        DialogUtils.showItemsDialog(this, getResources().getStringArray(R.array.update_sex), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 sends gender "1" and any other item sends "2", matching the codes
                // fillUserInfo displays.
                if(which == 0){
                    updateProfile("1",null);
                }else {
                    updateProfile("2",null);
                }
            }
        });
    }

    private void showAgePicker() {
        final String[] ages=getResources().getStringArray(R.array.update_age);
        DialogUtils.showItemsDialog(this, ages, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sex is passed as "", so updateProfile's emptiness check leaves the gender row
                // alone. The age sent is the text of the chosen item.
                updateProfile("",ages[which]);
            }
        });
    }

    private void openCompanyEditor() {
        Intent intent = new Intent(this, UpdateCompanyActivity.class);
        // Both fields are prefilled only when company and title are both set. Otherwise the editor
        // gets two empty strings.
        if(!TextUtils.isEmpty(user.getCompany()) && !TextUtils.isEmpty(user.getTitle())){
            intent.putExtra(IntentKeys.cilCompany, user.getCompany());
            intent.putExtra(IntentKeys.text, user.getTitle());
        }else{
            intent.putExtra(IntentKeys.cilCompany, "");
            intent.putExtra(IntentKeys.text, "");
        }
        startActivityForResult(intent, 5);
    }

    /**
     * It starts the crop activity and returns the output path at once. The file there exists only
     * after request code 3 comes back with RESULT_OK.
     */
    private String cropImage(Uri uri) {
        if (cropDir == null) {
            cropDir = new File(PathConfig.imageDir);
            if (!cropDir.exists()) {
                cropDir.mkdirs();
            }
        }
        String cropName = "/" + BitmapUtils.createImageFileName();
        String cropPath = cropDir + cropName;
        File outPutFile = new File(cropPath);

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Equal aspect values of 400 ask for a square, 1:1 crop.
        intent.putExtra("aspectX", 400);
        intent.putExtra("aspectY", 400);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(outPutFile));
        intent.putExtra("outputFormat", "PNG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", false);
        startActivityForResult(intent, 3);

        return cropPath;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results skip every case but are still passed to super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:   //相册里面拿的图
                    // The gallery result's content URI is cropped, and the returned path is held
                    // in avatarPath for case 3.
                    avatarPath = cropImage(data.getData());
                    break;
                case 2:  //拍的图
                    photoPath = (String) PreferenceUtils.getValue(activity, IntentKeys.photoPath, "");
                    // The photo is cropped only if the file the camera was told to write actually
                    // exists.
                    if (photoPath != null && new File(photoPath).exists()) {
                        avatarPath = photoPath;
                        // avatarPath is overwritten with the crop output path, not the photo path.
                        avatarPath = cropImage(Uri.fromFile(new File(avatarPath)));
                    }
                    break;
                case 3:   //选完数据
                    if (avatarPath != null && avatarPath.length() > 0) {
                        // avatarPath becomes whatever path compressImage returns, and the upload
                        // runs only if that file exists.
                        avatarPath = BitmapUtils.compressImage(avatarPath, 400);
                        File avatarFile = new File(avatarPath);
                        if (avatarFile.exists()) {
                            uploadAvatar(user.getUid(),user.getUcode(),avatarFile.toString());
                        }
                    }
                    break;
                case 4:   //返回了昵称
                    // The edited nickname is shown directly. This screen does not send it to the
                    // server.
                    String nickname = data.getStringExtra(IntentKeys.name);
                    mCilNickname.setRightText(nickname);
                    break;
                case 5:    //返回了公司
                    // The result is read from the IntentKeys.text extra and shown as it is.
                    String company=data.getStringExtra(IntentKeys.text);
                    mCilCompany.setRightText(company);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //上传头像
    private void uploadAvatar(String uid,String ucode,String headImage){
        // The loading dialog is dismissed in both callbacks, so it never stays open after the
        // request ends.
        LoadingDialog.showLoadingWithMessage(activity,AppUtils.getString2(R.string.load_seting));
        HashMap<String, RequestBody> params = new HashMap<>();
        // PartBuilder adds its parts into params, and the same map is then passed to uploadAvatar.
        PartBuilder partBuilder=new PartBuilder(params);
        partBuilder.addTextPart("uid",uid);
        partBuilder.addTextPart("ucode",ucode);
        partBuilder.addImagePart("avator", headImage);


        RetrofitClient.getInstance().create(UserApi.class).uploadAvatar(params).enqueue(new ApiCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                LoadingDialog.dismissLoading();
                ToastUtil.show(activity,response.body().getMsg());
                // The response data is loaded as the new avatar image, replacing the one shown.
                ImageLoader.with(activity).loadImage(response.body().getData(),mImgIcon);
                // This posts the same Message value that updateProfile posts after a successful
                // change.
                Message message=new Message();
                message.what=10021;
                EventBus.getDefault().post(message);
            }

            @Override
            public void onFailure(String msg) {
                LoadingDialog.dismissLoading();
            }
        });
    }

    //修改资料
    private void updateProfile(final String sex,final String age){
        // Only sex and age are passed to withProfile; the other profile arguments are null.
        RetrofitClient.getInstance().create(UserApi.class).editUser(ParamsBuilder.getInstance().withProfile(null,sex,null,null,age,user.getUid(),user.getUcode())).enqueue(new ApiCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                // Rows change only after the server accepts the update. An empty or null sex
                // leaves the gender row unchanged, and "1" maps to 男 with anything else mapping to
                // 女.
                if(!TextUtils.isEmpty(sex)){
                    if(sex.equals("1")){
                        mCilSex.setRightText("男");
                    }else {
                        mCilSex.setRightText("女");
                    }
                }
                // A null or empty age, as showSexPicker passes, leaves the age row unchanged.
                if(!TextUtils.isEmpty(age)){
                    mCilAge.setRightText(age);
                }

                Message message=new Message();
                message.what=10021;
                EventBus.getDefault().post(message);
            }

            // On failure the rows keep their previous text and no message is posted.
            @Override
            public void onFailure(String msg) {

            }
        });
    }
}
