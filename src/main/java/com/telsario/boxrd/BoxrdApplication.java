package com.telsario.boxrd;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.igexin.sdk.PushManager;
import com.liulishuo.filedownloader.FileDownloader;
import com.orm.SugarContext;
import com.telsario.boxrd.getui.GetuiIntentService;
import com.telsario.boxrd.model.local.ConfigPrefs;
import com.telsario.reader.ReaderApp;

/**
 * The application: process-wide state read by the screens and the network layer, and the start of
 * preferences, database, image pipeline, downloader and push.
 */
public class BoxrdApplication extends ReaderApp {

    public static BoxrdApplication instance;
    public static Context appContext;
    /** Push client id, sent as the ClientId header. */
    public static String cid = "";
    public static String channelId = "";
    public static String tel = "";
    public static String version = "";
    public static boolean isLogin;

    private static Handler handler;

    @Override
    public void onCreate() {
        instance = this;
        appContext = getApplicationContext();
        super.onCreate();
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            version = versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // what 1 carries the push client id; payload data (what 0) needs nothing here.
                if (msg.what == 1 && msg.obj != null) {
                    cid = (String) msg.obj;
                }
            }
        };
        ConfigPrefs.getInstance().initPreferences(this);
        SugarContext.init(this);
        Fresco.initialize(this);
        FileDownloader.setup(this);
        PushManager.getInstance().initialize(this);
        PushManager.getInstance().registerPushIntentService(this, GetuiIntentService.class);
    }

    /** Hands a message from the push service to the main thread. */
    public static void sendMessage(Message msg) {
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    public void exitApp() {
        finishAllActivities();
    }
}
