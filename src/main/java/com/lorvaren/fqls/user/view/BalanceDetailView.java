/*
 * Contract between the balance log screen and its loader: the loader asks for the page number and
 * answers with the Retrofit response or an error.
 */
package com.lorvaren.fqls.user.view;

import com.lorvaren.fqls.user.bean.vo.user.UserAccountLogResult;

import retrofit2.Response;

/**
 * The balance log screen: which page to load, and the page loaded or the failure.
 */
public interface BalanceDetailView {

    int getPageIndex();

    void showAccountLog(Response<UserAccountLogResult> response);

    void onLoadError();
}
