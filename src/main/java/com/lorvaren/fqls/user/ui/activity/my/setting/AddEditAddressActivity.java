/*
 * Lets the user add a new delivery address or edit an existing one, depending on the type extra in
 * the launching intent. In edit mode, initData fills the form from the passed address, and a
 * delete menu item is shown. Saving runs a fixed chain: validateInput checks the fields, then the
 * text is geocoded using city and areaDetail from the picker, and onGetGeoCodeResult calls
 * addAddress or updateAddress with the coordinates. A successful add, edit or delete shows the
 * server's message and posts a Message on EventBus with code 10001, 10002 or 10003. The activity
 * then finishes, and AddressManagerActivity listens for those codes to reload its list.
 */
package com.lorvaren.fqls.user.ui.activity.my.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airsaid.pickerviewlibrary.CityPickerView;
import com.airsaid.pickerviewlibrary.listener.OnSimpleCitySelectListener;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.base.BaseResponse;
import com.lorvaren.fqls.user.bean.AddressListBean;
import com.lorvaren.fqls.user.bean.UserBean;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.ParamsBuilder;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.api.UserApi;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.DialogUtils;
import com.lorvaren.fqls.user.util.KeyboardUtils;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.PreferenceUtils;
import com.lorvaren.fqls.user.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * 地址管理--添加编辑地址
 */
public class AddEditAddressActivity extends BaseActivity implements OnGetGeoCoderResultListener{


  @BindView(R.id.edt_contacts)
  EditText mEdtContacts;
  @BindView(R.id.edt_phone)
  EditText mEdtPhone;
  @BindView(R.id.txt_select)
  TextView mTxtSelect;
  @BindView(R.id.edt_detail)
  EditText mEdtDetail;
  @BindView(R.id.cbx_default_address)
  AppCompatCheckBox mCbxDefaultAddress;

  /** 用户基础模型 用于获取 uid, ucode*/
  private UserBean user;

  /** 地址模型 用于获取 addressId*/
  private AddressListBean addressBean;

  /** 城市选择器*/
  private CityPickerView cityPicker;
  /** 地理编码对象*/
  private GeoCoder geoCoder;
  /** 联系人 */
  private String contacts;
  /** 手机号码 */
  private String phone;
  /** 选择区域 */
  private String area;
  /** 详细地址 */
  private String detail;
  /** 是否设置为默认地址*/
  private String isDefault;
  /** 所选的第二级地址 */
  private String city;
  /** 所选的第三级地址 */
  private String areaDetail;

  /**
   * Stays 1 when the intent has no type extra. initData tests mode != 1, but the menu methods test
   * mode == 2, so any other value gets the edit title without the delete item.
   */
  private int mode = 1;

  @Override
  public int createContentView() {
    return R.layout.activity_add_edit_address;
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {

    // 确定该页面的模式,1 - 增加地址;2 - 编辑地址
    mode = getIntent().getIntExtra(IntentKeys.type, mode);

    // Edit mode expects an AddressListBean under IntentKeys.bean. city is taken from its area
    // label and areaDetail is left empty, since that label already holds every level, so saving
    // without opening the picker geocodes with the stored area and the typed detail once.
    if (mode != 1) {

      setupToolbar(AppUtils.getString2(R.string.title_edit_address));

      // 获取该地址模型,填充
      addressBean = (AddressListBean) getIntent().getSerializableExtra(IntentKeys.bean);
      city = addressBean.getArea();
      areaDetail = "";
      fillForm(addressBean);
    } else {
      setupToolbar(AppUtils.getString2(R.string.title_add_address));
    }

    // 获取该用户的基础模型, 用于获取uid和ucode
    user = PreferenceUtils.getUser(activity, IntentKeys.user,"");

    // Built here so that the area row click and onKeyDown can use cityPicker, since both call it
    // without a null check.
    setupCityPicker();
  }

  /**
   * 填充地址表
   * @param address 地址模型
   */
  private void fillForm(AddressListBean address) {
    mEdtContacts.setText(address.getUname());
    mEdtPhone.setText(address.getMobile());
    mTxtSelect.setText(address.getArea());
    mEdtDetail.setText(address.getDetail());
    // Only the string "1" checks the box; any other value, including null, leaves it unchecked.
    mCbxDefaultAddress.setChecked("1".equals(address.getIsdefault()));
  }

  /**
   * 初始化地址选择器
   */
  private void setupCityPicker() {
    // 城市选择器
    cityPicker = new CityPickerView(this);
    cityPicker.setTextSize(15.0f);
    cityPicker.setSubmitText(AppUtils.getString2(R.string.finish));
    cityPicker.setSubmitTextColor(AppUtils.getColor(R.color.text_grayish));

    cityPicker.setOnCitySelectListener(new OnSimpleCitySelectListener() {
      @Override
      public void onCitySelect(String province, String city, String area) {
        super.onCitySelect(province, city, area);
        // The displayed label joins all three levels, for example ("P", "C", "A") shows "PCA". The
        // label is sent as area, while city and areaDetail feed only the geocoder.
        mTxtSelect.setText(province.concat(city).concat(area));
        // 没有第二级地址时使用第一级地址
        if (TextUtils.isEmpty(city)) {
          AddEditAddressActivity.this.city = province;
        } else {
          AddEditAddressActivity.this.city = city;
        }
        // When the picker is used in edit mode, this replaces the empty areaDetail set in
        // initData, so the full label no longer goes into the geocoded text.
        AddEditAddressActivity.this.areaDetail = area;
      }
    });
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // The delete item exists only in edit mode, because deleting needs the addrid of addressBean,
    // which is set only in that mode.
    if (mode == 2) {
      getMenuInflater().inflate(R.menu.titlebar_delete_str, menu);
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (mode == 2 && item.getItemId() == R.id.menu_title_delete) {
      // 删除按钮逻辑
      DialogUtils.showConfirmDialog(this,
              AppUtils.getString2(R.string.dialog_title_delete),
              AppUtils.getString2(R.string.dialog_content_delete_address),
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  // Runs only after the user confirms the dialog. It deletes the address this page
                  // was opened with.
                  deleteAddress(user.getUid(), user.getUcode(), addressBean.getAddrid());
                }
              });
    }
    // Returns true for every item, so no item is passed on to the superclass handler.
    return true;
  }

  /**
   * 删除当前地址 网络请求
   * @param uid 用户id
   * @param ucode 用户code
   * @param addressId 地址id
   */
  private void deleteAddress(String uid, String ucode, String addressId) {
    LoadingDialog.showLoadingWithMessage(this, AppUtils.getString2(R.string.load_delete));
    // The request is sent in the background through Retrofit's enqueue. The loading dialog blocks
    // the page until one of the two callbacks dismisses it.
    RetrofitClient.getInstance().create(UserApi.class).deleteAddress(ParamsBuilder.getInstance().withAddressId(uid, ucode, addressId))
            .enqueue(new ApiCallback<BaseResponse<String>>() {
              @Override
              public void onSuccess(Response<BaseResponse<String>> response) {
                LoadingDialog.dismissLoading();
                onDeleteResponse(response);
              }

              @Override
              public void onFailure(String errorMsg) {
                // On failure the dialog is only closed, so the page stays open and the user can
                // retry.
                LoadingDialog.dismissLoading();
              }
            });
  }

  /**
   * 删除响应处理
   * @param response 响应体
   */
  private void onDeleteResponse(Response<BaseResponse<String>> response) {
    ToastUtil.show(this, response.body().msg);
    // 发送删除成功消息,obj为被删除地址的id
    Message message = new Message();
    // 10003 means "address deleted"; obj carries the deleted addrid, and AddressManagerActivity
    // reloads its list on this code.
    message.what = 10003;
    message.obj = addressBean.getAddrid();
    EventBus.getDefault().post(message);

    // Finishes after posting, so the address list screen underneath is reloaded by the time it
    // shows again.
    finish();
  }

  @OnClick({R.id.llt_select, R.id.btn_save})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.llt_select:
        if (!KeyboardUtils.getInstance(activity).isKeyboardShowing(mTxtSelect)) {
          KeyboardUtils.getInstance(activity).hideKeyboard();
        }
        cityPicker.show();
        break;
      case R.id.btn_save: // 保存按钮逻辑

        submitForm();
        break;
    }
  }

  /**
   * 提交表单
   */
  private void submitForm() {
    // The values are copied into fields because the geocoder answers later, in onGetGeoCodeResult,
    // which reads them from there.
    contacts = mEdtContacts.getText().toString().trim();
    phone = mEdtPhone.getText().toString().trim();
    // This is not trimmed. It holds the picker label, the stored area or the placeholder text, and
    // validateInput rejects the placeholder.
    area = mTxtSelect.getText().toString();
    detail = mEdtDetail.getText().toString().trim();
    // This local variable shadows the field. The field receives its "1"/"0" string form, which is
    // the form the server request sends.
    boolean isDefault = mCbxDefaultAddress.isChecked();

    // 验证输入合法性
    if (validateInput(contacts, phone, area, detail)) {
      // 获取默认状态checkbox
      this.isDefault = "0";
      if (isDefault) {
        this.isDefault = "1";
      } else {
        this.isDefault = "0";
      }

      // 获取地理位置
      geoCoder = GeoCoder.newInstance();

      // Example: after picking ("P", "C", "A") with detail "Road 12", the search uses city "C" and
      // address "CARoad 12". In edit mode without the picker, it uses the stored area label plus
      // the detail.
      geoCoder.geocode(new GeoCodeOption()
              .city(city)
              .address(city + areaDetail + detail));
      geoCoder.setOnGetGeoCodeResultListener(this);
    }
  }

  @Override
  public void onGetGeoCodeResult(GeoCodeResult result) {
    // When geocoding fails, only a toast is shown and nothing is sent. The form keeps its values,
    // so pressing save again retries.
    if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
      ToastUtil.show(activity, "输入地址在地图上无法标识,请重新选择");
    } else {
      // If either coordinate is exactly 0.0, the result is treated as a place that could not be
      // located.
      if (result.getLocation().latitude == 0.0 || result.getLocation().longitude == 0.0) {
        ToastUtil.show(activity, "输入地址在地图上无法标识,请重新选择");
      } else {
        // The coordinates are passed as strings. addAddress takes isDefault last, while
        // updateAddress takes it before latitude and longitude, which matches each ParamsBuilder
        // method.
        if (mode == 1) { //添加地址
          addAddress(user.getUid(), user.getUcode(),
                  contacts, phone, area, detail,
                  String.valueOf(result.getLocation().latitude),
                  String.valueOf(result.getLocation().longitude),
                  isDefault);
        } else { // 修改地址
          updateAddress(user.getUid(), user.getUcode(), addressBean.getAddrid(),
                  contacts, phone, area, detail, isDefault,
                  String.valueOf(result.getLocation().latitude),
                  String.valueOf(result.getLocation().longitude));
        }
      }
    }
  }

  /**
   * Only forward geocoding is requested in this class, so this callback has nothing to handle.
   */
  @Override
  public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

  }

  /**
   * 保存地址请求数据
   * @param uid 用户id
   * @param ucode 用户code
   * @param contacts 联系人
   * @param phone 电话
   * @param area 区域
   * @param detail 详细地址
   * @param latitude 纬度
   * @param longitude 经度
   * @param isDefault 是否设为默认地址
   */
  private void addAddress(String uid, String ucode,
                          String contacts, String phone,
                          String area, String detail,
                          String latitude, String longitude,
                          String isDefault) {
    LoadingDialog.showLoadingWithMessage(activity, AppUtils.getString2(R.string.load_addadd));
    // The server returns the saved address as an AddressListBean, which onAddResponse passes on in
    // the event.
    RetrofitClient.getInstance().create(UserApi.class).addAddress(ParamsBuilder.getInstance()
                    .withAddressAdd(uid, ucode,
                            contacts, phone,
                            area, detail,
                            latitude, longitude,
                            isDefault))
            .enqueue(new ApiCallback<BaseResponse<AddressListBean>>() {
              @Override
              public void onSuccess(Response<BaseResponse<AddressListBean>> response) {
                LoadingDialog.dismissLoading();
                onAddResponse(response);
              }

              @Override
              public void onFailure(String errorMsg) {
                // On failure only the dialog is closed. The form stays filled so the user can save
                // again.
                LoadingDialog.dismissLoading();
              }
            });
  }

  /**
   * 编辑更新地址请求
   * @param uid 用户id
   * @param ucode 用户code
   * @param addressId 地址id
   * @param contacts 联系人
   * @param phone 手机号
   * @param area 区域
   * @param detail 详细地址
   * @param isDefault 是否设为默认地址
   * @param latitude 纬度
   * @param longitude 经度
   */
  private void updateAddress(String uid, String ucode, String addressId,
                             String contacts, String phone,
                             String area, String detail, String isDefault,
                             String latitude, String longitude) {
    LoadingDialog.showLoadingWithMessage(activity, AppUtils.getString2(R.string.load_seting));
    // In addition to the add fields, this sends the addrid of the address being edited, so the
    // server updates that record.
    RetrofitClient.getInstance().create(UserApi.class).editAddress(ParamsBuilder.getInstance()
                    .withAddressEdit(uid, ucode,
                            addressId, contacts,
                            phone, area,
                            detail, isDefault,
                            latitude, longitude))
            .enqueue(new ApiCallback<BaseResponse<AddressListBean>>() {
              @Override
              public void onSuccess(Response<BaseResponse<AddressListBean>> response) {
                LoadingDialog.dismissLoading();
                onUpdateResponse(response);
              }

              @Override
              public void onFailure(String errorMsg) {
                LoadingDialog.dismissLoading();
              }
            });
  }

  /**
   * 添加响应处理
   * @param response 响应体
   */
  private void onAddResponse(Response<BaseResponse<AddressListBean>> response) {
    ToastUtil.show(this, response.body().msg);
    // 发送增加成功消息,携带返回的地址模型
    Message message = new Message();
    message.what = 10001;
    // 10001 carries the newly created address. AddressManagerActivity does not read obj and simply
    // reloads the list from the server.
    message.obj = response.body().data;
    EventBus.getDefault().post(message);

    finish();
  }

  /**
   * 更新响应处理
   * @param response 响应体
   */
  private void onUpdateResponse(Response<BaseResponse<AddressListBean>> response) {
    ToastUtil.show(this, response.body().msg);
    // 发送更新成功消息,携带返回的地址模型
    Message message = new Message();
    message.what = 10002;
    // 10002 carries the updated address. As with 10001, the list screen reacts by reloading.
    message.obj = response.body().data;
    EventBus.getDefault().post(message);

    finish();
  }

  /**
   * 验证输入合法性
   * @param contacts 联系人
   * @param phone 手机号码
   * @param area 区域
   * @param detail 详细地址
   * @return 输入是否合法
   */
  private boolean validateInput(String contacts, String phone, String area, String detail) {
    // The checks run in the order listed below, and only the first failing rule shows its dialog.
    // For example, contacts "AB" and phone "1234567890" (10 characters) stop at the phone length
    // message, so the detail is never checked.
    boolean flag = false;

    // 规则
    // 1. 联系人2 - 15个字
    // 2. 手机号码11位
    // 3. 选择所在区域
    // 4. 详细地址5 - 60个字
    if (TextUtils.isEmpty(contacts)) {
      DialogUtils.showMessageDialog(this, AppUtils.getString2(R.string.toast_please_input_contacts));
    } else if (contacts.length() < 2 || contacts.length() > 15) {
      DialogUtils.showMessageDialog(this, AppUtils.getString2(R.string.toast_add_address_input_contacts_error));
    } else if (TextUtils.isEmpty(phone)) {
      DialogUtils.showMessageDialog(this, AppUtils.getString2(R.string.toast_please_input_phone));
    } else if (phone.length() != 11) {
      DialogUtils.showMessageDialog(this, AppUtils.getString2(R.string.toast_please_input_correct_phone));
    } else if (TextUtils.isEmpty(area) ||
            AppUtils.getString2(R.string.please_select).equals(area)) {
      DialogUtils.showMessageDialog(this, AppUtils.getString2(R.string.toast_please_select_city));
    } else if (TextUtils.isEmpty(detail)) {
      DialogUtils.showMessageDialog(this, AppUtils.getString2(R.string.toast_please_input_detail_address));
    } else if (detail.length() < 5 || detail.length() > 60) {
      DialogUtils.showMessageDialog(this, AppUtils.getString2(R.string.toast_add_address_input_detail_address_error));
    } else {
      flag = true;
    }

    return flag;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // While cityPicker.isShowing() is true, back calls cityPicker.dismiss() and is consumed
    // instead of leaving the page.
    if (keyCode == KeyEvent.KEYCODE_BACK && cityPicker.isShowing()) {
      cityPicker.dismiss();
      return true;
    } else {
      // Any other key is passed to the default handling, and back with the picker closed leaves
      // the page.
      return super.onKeyDown(keyCode, event);
    }
  }
}
