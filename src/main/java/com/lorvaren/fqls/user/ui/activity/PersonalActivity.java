/*
 * Shows and edits the signed-in user's profile: refreshUserInfo fills the avatar, nickname, gender
 * and age from UserManager, and the rows open a name screen, gender or age dialogs, or an avatar
 * picker. A new avatar passes through a chain of activity results: camera or gallery, then a
 * square crop into PathConfig.imageDir, then compression and an upload whose returned user is
 * saved and redisplayed. The imagePath field carries the crop output path from the crop request to
 * its result. The activity also subscribes to EventBus, registering in onStart and unregistering
 * in onDestroy, to refresh the profile or to show consultation dialogs.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.constant.PathConfig;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.MultipartParams;
import com.lorvaren.fqls.user.network.api.ApiService;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.bean.vo.instantvoice.InstantvoiceVO;
import com.lorvaren.fqls.user.bean.vo.user.UpdateUserParam;
import com.lorvaren.fqls.user.bean.vo.user.UserResult;
import com.lorvaren.fqls.user.bean.vo.user.UserVO;
import com.lorvaren.fqls.user.util.AppConfig;
import com.lorvaren.fqls.user.util.ImageLoader;
import com.lorvaren.fqls.user.util.BitmapUtils;
import com.lorvaren.fqls.user.util.OrderHelper;
import com.lorvaren.fqls.user.util.RequestUtil;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.PermissionUtil;
import com.lorvaren.fqls.user.util.StringUtils;
import com.lorvaren.fqls.user.util.ToastUtil;
import com.lorvaren.fqls.user.ui.dialog.AgeDialog;
import com.lorvaren.fqls.user.ui.dialog.GenderDialog;
import com.lorvaren.fqls.user.ui.popup.AvatarDialog;
import com.lorvaren.fqls.user.util.UserManager;
import com.lorvaren.fqls.user.util.PreferenceUtils;
import com.lorvaren.fqls.user.util.StatisticsUtils;
import com.netease.nim.uikit.business.session.activity.CommonDialog;
import com.netease.nim.uikit.business.session.activity.FinishDialog;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class PersonalActivity extends BaseActivity {
    /**
     * These request codes pick the branch in onActivityResult, and the values are distinct, so a
     * result from one step never runs another step's branch.
     */
    private static final int REQUEST_PICK = 1;  // 本地图片
    private static final int REQUEST_CAMERA = 2; // 拍照
    private static final int REQUEST_CROP = 3;  // 裁剪图片

    private AvatarDialog avatarDialog;
    private String photoPath;// 拍照时图片保存的路径
    /**
     * cropDir and photoDir are created on first use, and both point at PathConfig.imageDir.
     */
    private File cropDir;
    private File photoDir;

    @BindView(R.id.iv_avator)
    ImageView ivAvator;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_nickname)
    TextView tvNickName;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_age)
    TextView tvAge;
    private UserVO userInfo;
    /**
     * cropImage sets this to the file the crop will write. The REQUEST_CROP branch reads it and
     * replaces it with the compressed file's path.
     */
    private String imagePath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("个人资料");

        StatisticsUtils.onEvent("StatPageView", "StatPageView", "进入个人资料页面");

        refreshUserInfo();
    }

    private void refreshUserInfo() {
        // The user is reloaded from UserManager on every call, so after a save elsewhere (a
        // successful upload, or an event with what 109) the views show the new values.
        userInfo = UserManager.getUser(activity);
        ImageLoader.with(activity).load(userInfo.getAvator(), ivAvator);
        tvNickName.setText(userInfo.getNickname());
        // Only 0, 1 and 2 have labels; any other value leaves tvGender's previous text in place.
        switch (userInfo.getGender()) {
            case 0:
                tvGender.setText("未选择");
                break;
            case 1:
                tvGender.setText("男");
                break;
            case 2:
                tvGender.setText("女");
                break;
        }
        // A blank age shows a placeholder label instead of an empty field.
        if (StringUtils.isNotBlank(userInfo.getAge())) {
            tvAge.setText(userInfo.getAge());
        } else {
            tvAge.setText("几零后");
        }
    }

    /**
     * One handler serves all five clickable views and branches on the view id. The gender and age
     * dialogs receive their current values from userInfo as it stood after the last refresh.
     */
    @OnClick({R.id.iv_back, R.id.ll_avator, R.id.ll_nickname, R.id.ll_gender, R.id.ll_age})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_avator:
                showAvatarPicker();
                break;
            case R.id.ll_nickname:
                startActivity(new Intent(activity, NameActivity.class));
                break;
            case R.id.ll_gender:
                new GenderDialog(activity, userInfo.getGender()).show();
                break;
            case R.id.ll_age:
                new AgeDialog(activity, userInfo.getAge()).show();
                break;
        }
    }

    private void showAvatarPicker() {
        // A picker that is still visible is dismissed and dropped first, so repeated taps never
        // leave two pickers stacked.
        if (avatarDialog != null && avatarDialog.isShowing()) {
            avatarDialog.dismiss();
            avatarDialog = null;
        }
        avatarDialog = new AvatarDialog(activity);
        avatarDialog.setOnClickListener(new AvatarDialog.OnClickListener() {
            @Override
            public void onTakePhoto() {
                // Each option closes the picker before asking for permissions, so the system
                // prompt or the next screen does not appear beneath it.
                if (avatarDialog.isShowing()) {
                    avatarDialog.dismiss();
                }
                // Storage is requested alongside the camera because the photo is written to
                // PathConfig.imageDir.
                PermissionUtil.requestPermissions(activity, 1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                        .WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new PermissionUtil
                        .PermissionCallback() {
                    @Override
                    public void onGranted() {
                        takePhoto();
                    }

                    @Override
                    public void onDenied() {
                        PermissionUtil.showDeniedTip(activity, "您未打开相机权限，请到设置中开启");
                    }
                });
            }

            @Override
            public void onPickPhoto() {
                if (avatarDialog.isShowing()) {
                    avatarDialog.dismiss();
                }
                // The gallery path asks only for the two storage permissions; the camera path also
                // asks for CAMERA.
                PermissionUtil.requestPermissions(activity, 1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                        .WRITE_EXTERNAL_STORAGE}, new PermissionUtil.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        pickFromGallery();
                    }

                    @Override
                    public void onDenied() {
                        PermissionUtil.showDeniedTip(activity, "您未打开读取内存权限，请到设置中开启");
                    }
                });
            }

            @Override
            public void onCancel() {
                if (avatarDialog.isShowing()) {
                    avatarDialog.dismiss();
                }
            }
        });
        // The picker is shown centered with zero offsets, with tvTitle as the parent view.
        avatarDialog.showAtLocation(tvTitle, Gravity.CENTER, 0, 0);
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        if (photoDir == null) {
            photoDir = new File(PathConfig.imageDir);
            if (!photoDir.exists()) {
                photoDir.mkdirs();
            }
        }
        photoPath = photoDir + "/" + BitmapUtils.createImageFileName();
        // The path is also written to preferences because the camera result branch reads it from
        // there rather than from photoPath, so the target file is still known when the result
        // arrives even if this field has been reset.
        PreferenceUtils.putValue(activity, "key_new_photo_path", photoPath);

        Uri uri = Uri.fromFile(new File(photoPath));
        // 启动相机
        Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the image to photoPath. The result branch therefore
        // works from the stored path and not from the returned intent.
        photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        photoIntent.putExtra("return-data", false);
        activity.startActivityForResult(photoIntent, REQUEST_CAMERA);
    }

    /**
     * 从相册选取
     */
    private void pickFromGallery() {
        Intent intent;
        intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_PICK);// 选取图片返回onActivityResult
    }

    /**
     * Starts the system crop activity on the given image and returns the path where the cropped
     * PNG should be written. The caller keeps that path in imagePath, because the crop result is
     * only checked for RESULT_OK.
     */
    private String cropImage(Uri uri) {
        if (cropDir == null) {
            cropDir = new File(PathConfig.imageDir);
            if (!cropDir.exists()) {
                cropDir.mkdirs();
            }
        }
        String newFileName = "/" + BitmapUtils.createImageFileName();
        String newFilePath = cropDir + newFileName;
        File cropFile = new File(newFilePath);

        Intent it = new Intent("com.android.camera.action.CROP");
        it.setDataAndType(uri, "image/*");
        it.putExtra("crop", "true");
        // aspectX和aspectY是宽高的比例
        it.putExtra("aspectX", 400);
        it.putExtra("aspectY", 400);
        it.putExtra("output", Uri.fromFile(cropFile));
        //输出图片格式
        it.putExtra("outputFormat", "PNG");
        //是否启动人脸识别
        it.putExtra("noFaceDetection", true);
        // With return-data false, the cropped image goes only to the output file and is not passed
        // back in the result intent.
        it.putExtra("return-data", false);
        startActivityForResult(it, REQUEST_CROP);
        return newFilePath;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so backing out of the camera, the gallery or
        // the crop leaves the avatar and imagePath as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK:
                    if (data != null) {
                        // The picked image's content URI comes in the result data and goes
                        // straight to the crop step.
                        Uri uri = data.getData();
                        imagePath = cropImage(uri);
                    }
                    break;
                case REQUEST_CAMERA:
                    // The "" default makes a missing stored path fail the isEmpty check, which
                    // skips the crop. The exists check also skips it if the camera wrote no file.
                    photoPath = (String) PreferenceUtils.getValue(activity, "key_new_photo_path", "");
                    if (!TextUtils.isEmpty(photoPath)) {
                        File file = new File(photoPath);
                        if (file.exists()) {
                            imagePath = photoPath;
                            Uri uri = Uri.fromFile(new File(imagePath));
                            imagePath = cropImage(uri);
                        }
                    }
                    break;
                case REQUEST_CROP:
                    // imagePath still holds the path returned by cropImage. The result of
                    // compressImage replaces it, and the upload runs only if that file exists.
                    if (imagePath != null && imagePath.length() > 0) {
                        imagePath = BitmapUtils.compressImage(imagePath, 400);
                        File file = new File(imagePath);
                        if (file.exists()) {
                            uploadAvatar(file.getAbsolutePath());
                            // This toast appears as soon as the request is queued, before the
                            // server answers.
                            ToastUtil.show("上传");
                        }
                    }
                    break;
            }
        }

    }

    /**
     * Shows the loading dialog and queues the avatar request asynchronously. Both callbacks
     * dismiss the dialog; on success the user in the response body replaces the stored user and
     * the views are redrawn.
     */
    private void uploadAvatar(String path) {
        LoadingDialog.showLoading(activity);
        UpdateUserParam param = new UpdateUserParam();
        param.setBaseInfo(RequestUtil.getBaseInfo());
        Map fields = RequestUtil.toMap(param);
        MultipartParams params = new MultipartParams(fields);
        params.addPart("file", path);

        RetrofitClient.getInstance().create(ApiService.class).uploadUserAvatar(fields, AppConfig.getApiName("FQ_UPLOAD_USER_AVATOR")).enqueue(new ApiCallback<UserResult>() {
            @Override
            public void onSuccess(Response<UserResult> response) {
                LoadingDialog.dismissLoading();
                // The user is saved before refreshUserInfo because the refresh reads back from
                // UserManager and not from the response.
                UserManager.saveUser(response.body().getUser());
                refreshUserInfo();
            }

            @Override
            public void onFailure(String msg) {
                LoadingDialog.dismissLoading();
            }
        });


    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message msg) {
        // The what codes are matched exactly as given, and any other value is ignored.
        switch (msg.what) {
            case 109:
                refreshUserInfo();
                break;

            case 105:
                // msg.obj is cast without a check, so a message with what 105 must carry an
                // InstantvoiceVO.
                final InstantvoiceVO vo1 = (InstantvoiceVO) msg.obj;
                // This condition needs a status of 3 or more and the one below needs exactly 2, so
                // one message shows at most one of the two dialogs.
                if (vo1.getStatus() >= 3 && vo1.getLaw_confirm() == 1) {
                    // The shared CommonDialog instance from getIns is closed first so it is not
                    // left open beneath the finish dialog.
                    if (CommonDialog.getIns(activity).isShowing()) {
                        CommonDialog.getIns(activity).dismiss();
                    }
                    new FinishDialog(activity, new FinishDialog.OnConfimListener() {
                        @Override
                        public void confim() {
                            OrderHelper.endConsult(activity, vo1, null);
                        }
                    }).show();
                    onOrderFinished();
                }
                // This dialog is also skipped while P2PMessageActivity.isShowing is true.
                if (vo1.getStatus() == 2 && vo1.getStatus_confirm() == 1 && vo1.getStatus_confirm() == 1 && !P2PMessageActivity.isShowing) {
                    // unbind_time is treated as seconds and scaled to milliseconds, and the L
                    // suffix keeps the product in long arithmetic. For example, 90000 becomes
                    // 90000000 ms, which prints as 01:00 when the default time zone is UTC.
                    String date = new SimpleDateFormat("HH:mm").format(new Date(vo1.getUnbind_time() * 1000L));
                    // The left button calls endConsult and the right button calls contactLawyer
                    // with true.
                    CommonDialog.getIns(activity).setLeftBtnStr("结束咨询").setRightBtnStr("联系律师").setContent("律师请您确认咨询是否结束？如需" + " 继续咨询，请在" + date + "前联系律师").setOnClickListener(new CommonDialog.OnConfimListener() {
                        @Override
                        public void leftClick() {
                            OrderHelper.endConsult(activity, vo1, null);
                        }

                        @Override
                        public void rightClick() {
                            OrderHelper.contactLawyer(activity, vo1, true, null);
                        }
                    }).setOutTouchCanceld(false).show();
                }

                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the activity comes back to the foreground, and EventBus rejects
        // registering the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Because unregistering happens only in onDestroy, events still arrive while the activity
        // is stopped but not yet destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
