package com.telsario.boxrd;

import java.lang.reflect.Field;

/**
 * The host's part under Robolectric, which Robolectric uses in place of the manifest's application:
 * a device sets ApplicationInfo.nativeLibraryDir (Robolectric leaves it null and Fresco's SoLoader
 * throws on it), and a device starts each application in a new process. Robolectric keeps library
 * statics from one test to the next, so those a new process would start afresh are reset here:
 * LeakCanary's installed watcher, EventBus's default bus (with the last test's screens still
 * registered) and ButterKnife's click debounce (whose re-enabling post died with the last looper).
 */
public class TestBoxrdApplication extends BoxrdApplication {
    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getFilesDir().getPath();
        reset("com.squareup.leakcanary.internal.LeakCanaryInternals", "installedRefWatcher", null);
        reset("org.greenrobot.eventbus.EventBus", "defaultInstance", null);
        reset("butterknife.internal.DebouncingOnClickListener", "enabled", true);
        super.onCreate();
    }

    private static void reset(String type, String name, Object value) {
        try {
            Field field = Class.forName(type).getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
