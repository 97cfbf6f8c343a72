/*
 * Supplies one shared Retrofit instance, built on an OkHttp client with fixed timeouts and a Gson
 * converter. create turns a service interface into a working implementation.
 */
package com.lorvaren.fqls.user.network;

import okhttp3.OkHttpClient;

import com.lorvaren.fqls.user.network.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

public class RetrofitClient {

    private static RetrofitClient instance = null;

    private Retrofit retrofit = null;

    /**
     * A null base URL falls back to the api.base.url system property, or to the built-in default
     * when that property is unset.
     */
    private RetrofitClient(String baseUrl) {
        if (baseUrl != null) {
            initRetrofit(baseUrl);
        } else {
            initRetrofit(System.getProperty("api.base.url", "http://www.legal-app.example/"));
        }
    }

    public static RetrofitClient getInstance() {
        return getInstance((String) null);
    }

    /**
     * The base URL matters only on the first call. Later calls return the existing instance,
     * whatever URL they pass.
     */
    public static RetrofitClient getInstance(String baseUrl) {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient(baseUrl);
                }
            }
        }
        return instance;
    }

    private void initRetrofit(String baseUrl) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connections time out after 15 seconds and reads and writes after 20, and failed
        // connections are retried.
        builder.connectTimeout(15L, TimeUnit.SECONDS);
        builder.readTimeout(20L, TimeUnit.SECONDS);
        builder.writeTimeout(20L, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        OkHttpClient client = builder.build();

        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
    }

    public <T> T create(Class<T> request) {
        return retrofit.create(request);
    }
}
