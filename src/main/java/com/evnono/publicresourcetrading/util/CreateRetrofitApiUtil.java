/*
 * Builds Retrofit service proxies that share the caller's OkHttpClient and use RxJava call
 * adapters. Passing null for Gson selects the scalars converter instead of Gson.
 */
package com.evnono.publicresourcetrading.util;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit requires every base URL given here to end with '/', as Constants.baseUrl's default
 * does.
 */
public class CreateRetrofitApiUtil {
    /**
     * @param service 服务类
     */

    public static <T> T createApi(Class<T> service, Gson gson,OkHttpClient okHttpClient) {
        // A null Gson means the service wants raw bodies, so ScalarsConverterFactory turns them
        // into Strings and primitives instead of parsing JSON.
        if (gson == null) {
            return new Retrofit.Builder()
                    .baseUrl(Constants.baseUrl)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .client(okHttpClient)
                    .build().create(service);
        } else {
            return new Retrofit.Builder()
                    .baseUrl(Constants.baseUrl)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(okHttpClient)
                    .build().create(service);
        }
    }

    /**
     * Always installs a Gson converter, so unlike createApi it has no raw-string path for a null
     * Gson.
     */
    public static <T> T createApiWithBaseUrl(String baseUrl, Class<T> service, Gson gson, OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build().create(service);
    }

}
