/*
 * Groups toasts, a network check, dp-to-pixel conversion, the device id, a reading-progress string
 * and the external storage path. init stores the application context, and show falls back to it
 * when a caller passes null. Without init, a null context means no toast is shown. Several methods
 * are aliases that end in show or isNetworkAvailable.
 */
package com.telsario.boxrd.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.widget.Toast;

import java.io.File;
import java.util.Locale;

public class ToastUtils {

    /**
     * Holds the application context, so keeping it in a static field does not keep an activity
     * alive.
     */
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void show(Context context, String text) {
        Context target = context != null ? context : appContext;
        if (target != null) {
            Toast.makeText(target, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void showText(Context context, String text) {
        show(context, text);
    }

    public static void showTextRes(Context context, int resId) {
        // Needs a non-null context, because getString is called on it before show's fallback can
        // apply.
        show(context, context.getString(resId));
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and the absence of an active network both count as
        // offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context, boolean showToast) {
        return checkNetwork(context, showToast);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** Whether the network is up; when it is not and showToast is set, says so. */
    public static boolean checkNetwork(Context context, boolean showToast) {
        boolean available = isNetworkAvailable(context);
        if (!available && showToast) {
            show(context, "网络不可用，请检查网络设置");
        }
        return available;
    }

    /** An id of this device, never null. */
    public static String getDeviceInfo(Context context) {
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null context or a missing ANDROID_ID yields "".
        return id == null ? "" : id;
    }

    /** Reading progress of chapterCode out of chapterTotal, e.g. ("3", 8) gives "37.50%". */
    public static String formatProgress(String chapterCode, int chapterTotal) {
        double progress = 0;
        try {
            if (chapterTotal > 0) {
                // Multiplying by 100.0 first forces floating division: ("3", 8) gives 300.0 / 8 =
                // 37.5. A chapterTotal of zero or less leaves the progress at 0.
                progress = Integer.parseInt(chapterCode) * 100.0 / chapterTotal;
            }
        } catch (NumberFormatException e) {
            // A chapterCode that is null or not an integer also gives 0.00%.
            progress = 0;
        }
        // Locale.US keeps a dot as the decimal separator on any device, and %% prints a literal
        // percent sign.
        return String.format(Locale.US, "%.2f%%", progress);
    }

    /** The external storage root, ending with a separator. */
    public static String getRootDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }
}
