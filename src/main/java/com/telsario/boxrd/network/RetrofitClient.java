package com.telsario.boxrd.network;

import c.x;

import com.telsario.boxrd.utils.DebugLog;
import com.telsario.boxreader.BuildFlags;

import e.a.a.h;
import e.n;

import java.util.concurrent.TimeUnit;

public class RetrofitClient {
    private n retrofit;
    private static class Holder {
        private static final RetrofitClient INSTANCE = new RetrofitClient();
    }

    private RetrofitClient() {
        retrofit = new n.a()
                .a("http://api.readerapp.example/")
                .a(e.b.b.c.a())
                .a(e.b.a.a.a())
                .a(h.a())
                .a(buildClient())
                .a();
    }

    public x buildClient(){
        x.a builder=new x.a();
            builder.a(60000L, TimeUnit.SECONDS);
            builder.a().add(new CommonParamsInterceptor());
            if (BuildFlags.debug) {
                c.b.a loggingInterceptor = new c.b.a(new c.b.a.b() {
                    @Override
                    public void a(String message) {
                        DebugLog.logDebug("--http--JSON-- %s", message);
                    }
                });
                loggingInterceptor.a(c.b.a.a.BODY);
                builder.a().add(loggingInterceptor);
            }
        return builder.b();
    }


    public <T> T create(Class<T> reqServer){
        return retrofit.a(reqServer);
    }

    public static RetrofitClient getInstance(){
        return Holder.INSTANCE;
    }
}
