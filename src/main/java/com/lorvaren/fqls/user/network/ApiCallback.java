/*
 * Adapts Retrofit's Callback to two simpler methods. A response counts as success only when the
 * HTTP status is successful and a body arrived. Any other response becomes an exception carrying
 * response.message() and takes the network-error path, which toasts the message and then calls
 * onFailure(String).
 */
package com.lorvaren.fqls.user.network;

import com.lorvaren.fqls.user.base.BaseApplication;
import com.lorvaren.fqls.user.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @description 请求回调: 成功交给 onSuccess; 服务器的错误信息(status != 0)和网络错误先提示, 再交给 onFailure
 */
public abstract class ApiCallback<T> implements Callback<T> {

    public abstract void onSuccess(Response<T> response);

    public abstract void onFailure(String errMsg);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(response);
        } else {
            onFailure(call, new RuntimeException(response.message()));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        ToastUtil.show(BaseApplication.getContext(), t.getMessage());
        onFailure(t.getMessage());
    }
}
