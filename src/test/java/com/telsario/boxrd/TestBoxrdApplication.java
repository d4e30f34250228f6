package com.telsario.boxrd;

/**
 * The host's part under Robolectric: a device sets ApplicationInfo.nativeLibraryDir, Robolectric
 * leaves it null and Fresco's SoLoader throws on it. Robolectric uses this class in place of the
 * manifest's application. A device starts each process once; here every test starts the application
 * again in the same JVM, where LeakCanary refuses a second install unless its record is cleared.
 */
public class TestBoxrdApplication extends BoxrdApplication {
    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getFilesDir().getPath();
        com.squareup.leakcanary.internal.LeakCanaryInternals.installedRefWatcher = null;
        super.onCreate();
    }
}
