package com.telsario.boxrd;

/**
 * The host's part under Robolectric: a device sets ApplicationInfo.nativeLibraryDir, Robolectric
 * leaves it null and Fresco's SoLoader throws on it. Robolectric uses this class in place of the
 * manifest's application.
 */
public class TestBoxrdApplication extends BoxrdApplication {
    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getFilesDir().getPath();
        super.onCreate();
    }
}
