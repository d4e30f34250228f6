package com.telsario.boxrd;

import java.lang.reflect.Field;

/**
 * The host's part under Robolectric, which Robolectric uses in place of the manifest's application:
 * a device sets ApplicationInfo.nativeLibraryDir (Robolectric leaves it null and Fresco's SoLoader
 * throws on it), and a device starts each application in a new process, where LeakCanary's
 * installed watcher is still unset (Robolectric keeps its classes from one test to the next).
 */
public class TestBoxrdApplication extends BoxrdApplication {
    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getFilesDir().getPath();
        try {
            Field installed = Class.forName("com.squareup.leakcanary.internal.LeakCanaryInternals")
                    .getDeclaredField("installedRefWatcher");
            installed.setAccessible(true);
            installed.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
