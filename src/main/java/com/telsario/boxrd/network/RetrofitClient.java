/*
 * Keeps one process-wide Retrofit instance and hands out service proxies from it. The instance is
 * built on the first getInstance() call through a holder class. Its OkHttp client adds common
 * headers to every request and, in debug builds, logs full request and response bodies.
 */
package com.telsario.boxrd.network;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import com.telsario.boxrd.utils.DebugLog;
import com.telsario.boxreader.BuildFlags;
import com.telsario.reader.util.DisplayUtils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import java.util.concurrent.TimeUnit;

public class RetrofitClient {
    private Retrofit retrofit;
    private static class Holder {
        /**
         * The JVM initializes Holder only on first access and does so once, even across threads.
         */
        private static final RetrofitClient INSTANCE = new RetrofitClient();
    }

    private RetrofitClient() {
        // The scalars converter is registered before Gson, so String and primitive bodies are
        // handled as plain text; Gson accepts any type, so anything after it would never be tried.
        retrofit = new Retrofit.Builder()
                .baseUrl(DisplayUtils.serverUrl("http://api.readerapp.example/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(buildClient())
                .build();
    }

    public OkHttpClient buildClient(){
        OkHttpClient.Builder builder=new OkHttpClient.Builder();
            builder.connectTimeout(60000L, TimeUnit.MILLISECONDS);
            // Added before the logging interceptor, so the logged requests already show the common
            // headers.
            builder.interceptors().add(new CommonParamsInterceptor());
            if (BuildFlags.debug) {
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        DebugLog.logDebug("--http--JSON-- %s", message);
                    }
                });
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                builder.interceptors().add(loggingInterceptor);
            }
        return builder.build();
    }


    /**
     * Each call builds a new proxy for the given service interface on the shared instance.
     */
    public <T> T create(Class<T> reqServer){
        return retrofit.create(reqServer);
    }

    public static RetrofitClient getInstance(){
        return Holder.INSTANCE;
    }
}
