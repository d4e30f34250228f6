package com.telsario.boxrd;

import android.content.Context;
import android.os.Environment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * The host's part under Robolectric, which Robolectric uses in place of the manifest's application.
 * What a device has and Robolectric lacks:
 * - ApplicationInfo.nativeLibraryDir (Robolectric leaves it null and Fresco's SoLoader throws on it);
 * - Fresco's native memory (libimagepipeline.so, built for Android, which this JVM can't load, so a
 *   fetched picture never arrives): Fresco starts again after the app's set-up, keeping fetched
 *   bytes in Java buffers;
 * - public folders (Download) inside the external storage (Robolectric keeps them apart, so the
 *   FileProvider's external root would not hold a download);
 * - a new process for each start. Robolectric keeps library statics from one test to the next, so
 *   those a new process would start afresh are reset here: the FileProvider's roots, LeakCanary's
 *   installed watcher, EventBus's default bus (with the last test's screens still registered) and
 *   ButterKnife's click debounce (whose re-enabling post died with the last looper).
 */
public class TestBoxrdApplication extends BoxrdApplication {
    @Override
    protected void attachBaseContext(Context base) {
        // Before the manifest's providers start: the FileProvider reads its roots once.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        reset("android.support.v4.content.FileProvider", "sCache", new HashMap<>());
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getFilesDir().getPath();
        reset("com.squareup.leakcanary.internal.LeakCanaryInternals", "installedRefWatcher", null);
        reset("org.greenrobot.eventbus.EventBus", "defaultInstance", null);
        reset("butterknife.internal.DebouncingOnClickListener", "enabled", true);
        super.onCreate();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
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
