/*
 * Shows the user's saved addresses and lets them set a default, edit, delete or add an address. In
 * select mode, tapping an item posts that address as a 10006 Message and closes the page. initData
 * loads the list from the server into the adapter, and item child clicks run the default, edit or
 * delete requests. The activity is registered on EventBus from onStart until onDestroy, and it
 * reloads the whole list whenever AddEditAddressActivity or its own delete posts 10001, 10002 or
 * 10003.
 */
package com.lorvaren.fqls.user.ui.activity.my.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.adapter.AddressManagerAdapter;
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
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.PreferenceUtils;
import com.lorvaren.fqls.user.util.ToastUtil;
import com.lorvaren.fqls.user.widget.OnSimpleClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * 地址管理
 */
public class AddressManagerActivity extends BaseActivity {

  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;

  /** 地址列表值 */
  private List<AddressListBean> addresses = new ArrayList<>();

  /** 内容适配器 */
  private AddressManagerAdapter adapter;

  /** 用户基础模型,用于获取uid和ucode */
  private UserBean user;

  /** 是否是选择地址模式*/
  private boolean fromSelect = false;

  @Override
  public int createContentView() {
    return R.layout.activity_address_manager;
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {

    // 确定是否是选择地址界面
    fromSelect = getIntent().getBooleanExtra(IntentKeys.isSelectAddress, fromSelect);
    setupToolbar(AppUtils.getString2(R.string.title_address_manager));

    // 获取用户对象,用于获取uid
    user = PreferenceUtils.getUser(activity, IntentKeys.user, "");

    setupRecyclerView();

    // The first load happens here. Later loads are triggered only by the EventBus codes handled in
    // onMessageEvent.
    loadAddresses(user.getUid(), user.getUcode());
  }

  @Override
  protected void onStart() {

    // onStart runs each time the page becomes visible, so this check stops a second register call
    // for the same subscriber.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

    super.onStart();
  }

  /**
   * 初始化列表
   */
  private void setupRecyclerView() {
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new AddressManagerAdapter(R.layout.item_rlv_address, addresses);
    // The empty view is shown by the adapter whenever its data list is empty, including after a
    // load that returns no addresses.
    adapter.setEmptyView(AppUtils.createEmptyView(this, mRecyclerView));
    adapter.openLoadAnimation();
    mRecyclerView.setAdapter(adapter);

    mRecyclerView.addOnItemTouchListener(new OnSimpleClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Outside select mode, a plain tap on a row does nothing. The row's actions come only from
        // its child buttons.
        if (fromSelect) {
          // 选择地址模式下,发送所选地址并关闭页面
          Message message = new Message();
          message.what = 10006;
          message.obj = adapter.getData().get(position);
          EventBus.getDefault().post(message);
          finish();
        }
      }

      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        AddressListBean bean = (AddressListBean) adapter.getData().get(position);
        switch (view.getId()) {
          case R.id.cbx_default_address: // 设置默认地址
            setDefaultAddress(user.getUid(), user.getUcode(), bean);
            break;
          case R.id.ibt_edit: // 编辑地址
            Intent intent = new Intent(activity, AddEditAddressActivity.class);
            // Type 2 opens AddEditAddressActivity in edit mode, and the bean supplies the addrid
            // and prefilled fields.
            intent.putExtra(IntentKeys.type, 2);
            intent.putExtra(IntentKeys.bean, bean);
            startActivity(intent);
            break;
          case R.id.ibt_delete: // 删除地址
            confirmDelete(position);
            break;
          default: break;
        }
      }
    });

  }

  /**
   * 展示确认删除对话框,并根据回调删除
   * @param position 列表位置
   */
  private void confirmDelete(final int position) {

    DialogUtils.showConfirmDialog(activity,
            AppUtils.getString2(R.string.dialog_title_delete),
            AppUtils.getString2(R.string.dialog_content_delete_address),
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // The bean is read when the user confirms, by the position captured at tap time.
                // This assumes the list has not changed in between.
                AddressListBean bean = adapter.getData().get(position);
                deleteAddress(user.getUid(), user.getUcode(), bean.getAddrid(), position);
              }
            });

  }

  @OnClick({R.id.btn_add_address})
  public void onClick() {
    // No type extra is sent, so AddEditAddressActivity keeps its default mode 1 and adds a new
    // address.
    startActivity(new Intent(this, AddEditAddressActivity.class));
  }

  @Override
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(final Message message) {

    // 删除,修改,增加地址都是刷新列表
    switch (message.what) {
      // The list is reloaded from the server instead of being patched locally. Event payloads are
      // ignored, and unknown codes such as 10006 fall to default.
      case 10003:
      case 10001:
      case 10002:

        loadAddresses(user.getUid(), user.getUcode());

        break;

      default: break;
    }
  }

  @Override
  protected void onDestroy() {

    if  (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }

    super.onDestroy();
  }

  /**
   * 加载地址列表
   * @param uid 用户id
   * @param ucode 用户code
   */
  private void loadAddresses(String uid, String ucode) {

    LoadingDialog.showLoadingWithMessage(activity, AppUtils.getString2(R.string.load_msg));
    RetrofitClient.getInstance().create(UserApi.class)
            .getAddressList(ParamsBuilder.getInstance()
                    .withSessionCheck(uid, ucode))
            .enqueue(new ApiCallback<BaseResponse<List<AddressListBean>>>() {
              @Override
              public void onSuccess(Response<BaseResponse<List<AddressListBean>>> response) {
                LoadingDialog.dismissLoading();
                // setNewData replaces the adapter's list, so the addresses list created at
                // construction is no longer the adapter's data after the first load.
                List<AddressListBean> data = response.body().getData();
                adapter.setNewData(data);
              }

              @Override
              public void onFailure(String errorMsg) {
                LoadingDialog.dismissLoading();
              }
            });
  }

  /**
   * 删除地址请求
   */
  private void deleteAddress(String uid, String ucode, final String addressId, final int position) {

    RetrofitClient.getInstance().create(UserApi.class).deleteAddress(ParamsBuilder.getInstance().withAddressId(uid, ucode, addressId))
            .enqueue(new ApiCallback<BaseResponse<String>>() {
              @Override
              public void onSuccess(Response<BaseResponse<String>> response) {
                // The row is removed locally first. The 10003 posted below then reaches this
                // activity's own onMessageEvent, which reloads the list from the server.
                adapter.remove(position);
                ToastUtil.show(activity, response.body().msg);
                Message message = new Message();
                message.what = 10003;
                message.obj = addressId;
                EventBus.getDefault().post(message);
              }

              @Override
              public void onFailure(String errorMsg) {

              }
            });
  }

  /**
   * 设置默认地址请求
   */
  private void setDefaultAddress(String uid, String ucode, final AddressListBean bean) {

    RetrofitClient.getInstance().create(UserApi.class).setDefaultAddress(ParamsBuilder.getInstance().withAddressDelete(uid, ucode, bean.getAddrid()))
            .enqueue(new ApiCallback<BaseResponse<String>>() {
              @Override
              public void onSuccess(Response<BaseResponse<String>> response) {
                // 清除其余的默认标记,再将当前项设为默认并刷新列表
                for (int i = 0; i < adapter.getData().size(); i++) {
                  adapter.getData().get(i).setIsdefault("0");
                }
                bean.setIsdefault("1");
                adapter.notifyDataSetChanged();
              }

              @Override
              public void onFailure(String errorMsg) {

              }
            });
  }

}
