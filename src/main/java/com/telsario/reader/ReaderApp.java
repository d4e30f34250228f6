/*
 * Application subclass that publishes itself in the static instance field, initialises ReadConfig
 * and the skin framework, sets isVivo only on a VIVO ROM that also reports a notch, and installs
 * LeakCanary unless running in its analyzer process. It also tracks activities in a list:
 * addActivity ignores duplicates, removeActivity finishes only activities it holds, and
 * finishAllActivities finishes each listed one while leaving the entries in the list.
 */
package com.telsario.reader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.telsario.reader.util.ReadConfig;
import com.telsario.reader.util.RomUtils;

import java.util.ArrayList;
import java.util.List;

public class ReaderApp extends Application{

    public static ReaderApp instance;
    private List<Activity> activities;
    public static boolean isVivo;

    private RefWatcher refWatcher;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ReadConfig.getInstance().init(this);
        activities = new ArrayList<>();
        //初始化皮肤框架
        skin.support.SkinCompatManager.withoutActivity(instance);
        if ("VIVO".equals(RomUtils.getRomName())) {
            if (RomUtils.hasVivoNotch()) {
                isVivo = true;
            }
        }
        refWatcher = installLeakCanary();
    }

    private RefWatcher installLeakCanary() {
        return LeakCanary.isInAnalyzerProcess((Context) this) ? RefWatcher.DISABLED : LeakCanary.install(this);
    }

    /**
     * The cast requires the context's application to be this class; any other Application type
     * throws ClassCastException.
     */
    public static RefWatcher getRefWatcher(Context context) {
        ReaderApp application = (ReaderApp) context.getApplicationContext();
        return application.refWatcher;
    }

    public void addActivity(Activity activity){
        if(!activities.contains(activity)){
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity){
        if(activities.contains(activity)){
            activities.remove(activity);
            activity.finish();
        }
    }

    public void finishAllActivities(){
        for(Activity activity : activities){
            activity.finish();
        }
    }
}
