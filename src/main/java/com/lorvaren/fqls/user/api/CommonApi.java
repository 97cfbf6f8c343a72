/*
 * Declares Retrofit GET endpoints under api/common for keywords, questions and server info. Each
 * method returns a Call that has not yet run, and its body is read from the shared BaseResponse
 * wrapper.
 */
package com.lorvaren.fqls.user.api;

import com.lorvaren.fqls.user.bean.ServiceBean;
import com.lorvaren.fqls.user.bean.ServiceQuestionBean;
import com.lorvaren.fqls.user.base.BaseResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Paths have no leading slash, so Retrofit resolves them under the path of the base URL.
 */
public interface CommonApi {
    /**
     * 获取关键字
     */
    @GET("api/common/getWords")
    Call<BaseResponse<String>> getWords(@QueryMap Map<String, String> map);

    /**
     * 获取问题
     */
    @GET("api/common/getQuestion")
    Call<BaseResponse<List<ServiceQuestionBean>>> getQuestions(@QueryMap Map<String, String> map);

    /**
     * 获取服务信息
     */
    @GET("api/common/getserver")
    Call<BaseResponse<ServiceBean>> getServer();

}
