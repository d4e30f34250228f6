/*
 * Static helpers for screen metrics, unit conversion, network state, bitmap scaling and progress
 * text, mostly reached through the application instance. updateScreenSize writes the display size
 * into the shared ScreenSize fields and uses the real size when hasNavigationBar reports a bar.
 * The status and navigation bar heights are read by reflection on the platform's internal
 * dimension class, and any failure yields 0. isReverseDirection reads the stored screen direction
 * from ReadConfig.
 */
package com.telsario.reader.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Display;
import android.view.WindowManager;

import com.telsario.reader.ReaderApp;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("NewApi")
public class DisplayUtils {


    public static String formatDateTime(long timeMillis) {
        Date date = new Date(timeMillis);
        // A new formatter is built on each call because SimpleDateFormat instances are not
        // thread-safe; it uses the default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(date);
    }

    /**
     * dp转px
     */
    public static int dpToPx(float dpVal) {
        float scale = ReaderApp.instance.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel, e.g. density
        // 2.75 and 10 dp gives 27.5 + 0.5 = 28.0, which is 28.
        return (int) (scale * dpVal + 0.5f);
    }


    /**
     * 文件是否存在
     *
     * @param filefullpath 文件路径(含文件名称)
     * @return 是否存在：true 不存在：false
     */
    public static boolean fileExists(String filefullpath) {
        boolean flag = false;
        File filepath = new File(filefullpath);
        flag = filepath.exists();
        return flag;
    }

    public static void updateScreenSize() {
        Display display = ((WindowManager) ReaderApp.instance.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        if (DisplayUtils.hasNavigationBar()) {
            // getRealSize includes the system decoration areas, while getSize covers only the area
            // available to the app.
            display.getRealSize(size);
        } else {
            display.getSize(size);
        }
        ScreenSize.width = size.x;
        ScreenSize.height = size.y;
    }

    public static int dipToPx(Context context, int dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // The 0.5 takes the sign of the input, so truncation toward zero rounds negative values
        // too, e.g. -3 dip at density 1.5 gives -4.5 - 0.5 = -5.0, which is -5.
        return (int) (dipValue * scale + (dipValue >= 0 ? 1 : -1) * 0.5f);
    }

    public static boolean isNetworkAvailable() {
        Context context = ReaderApp.instance;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network; the network must
        // also be fully CONNECTED, not just available.
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
            return activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED;
        }
        return false;
    }

    /** The url with its scheme and host replaced by the system property boxrd.server when that is set. */
    public static String serverUrl(String url) {
        String server = System.getProperty("boxrd.server");
        if (server == null || server.isEmpty()) return url;
        String path = url.replaceFirst("^[a-zA-Z]+://[^/]*/?", "");
        return server.endsWith("/") ? server + path : server + "/" + path;
    }

    public static int getStatusBarHeight() {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int height = 0;
        try {
            // Reads the platform's internal dimension id by reflection; if any step throws, the
            // stack trace is printed and 0 is returned.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            // The field holds a resource id, which is then resolved to a pixel size for the
            // current density.
            int temp = Integer.parseInt(field.get(obj).toString());
            height = ReaderApp.instance.getResources().getDimensionPixelSize(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }


    public static int getNavigationBarHeight(Context context) {
        // With no bar the method returns 0 before doing any reflection.
        if (!DisplayUtils.hasNavigationBar()) {
            return 0;
        }
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int height = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("navigation_bar_height");
            int temp = Integer.parseInt(field.get(obj).toString());
            height = context.getResources().getDimensionPixelSize(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }

    public static boolean hasNavigationBar() {
        ///navigationbar exist?
        boolean hasNav = false;
        Resources resources = ReaderApp.instance.getResources();
        // The platform's own boolean resource; getIdentifier yields 0 when it is absent, which
        // leaves hasNav false.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNav = resources.getBoolean(id);
        }
        /**
         * 系统属性 qemu.hw.mainkeys 可覆盖上面的配置
         */
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // A value of "1" forces no bar and "0" forces a bar; any other value, or any
            // reflection failure, keeps the resource result.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNav = false;
            } else if ("0".equals(navBarOverride)) {
                hasNav = true;
            }
        } catch (Exception e) {

        }

        return hasNav;
    }


    /**
     * 进度样式
     *
     * @param currentPage
     * @param totalPage
     * @return 百分比,保留一位小数
     */
    public static String formatPercent(int currentPage, int totalPage) {
        // A total of 0 gives "0.0%", and reaching or passing the total gives "100%" with no
        // decimal; otherwise 1 of 3 gives 33.333, formatted as "33.3%".
        if (totalPage == 0) {
            return "0.0%";
        } else if (currentPage >= totalPage) {
            return "100%";
        } else {
            DecimalFormat df = new DecimalFormat("#0.0");
            return df.format((float) (currentPage * 1.0 / totalPage) * 100.0f) + "%";

        }
    }


    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        int height = origin.getHeight();
        int width = origin.getWidth();
        // Width and height scale separately, so the aspect ratio is not kept, e.g. 200x100 scaled
        // to 100x100 uses factors 0.5 and 1.0.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBitmap = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBitmap;
    }

    public static void recycleBitmap(Bitmap b) {
        // A null bitmap or one already recycled is skipped, so repeated calls do nothing.
        if (b != null && !b.isRecycled()) {
            b.recycle();
        }
    }

    public static boolean isReverseDirection() {
        // Direction 0 counts as reversed; the stored default is 1, so this is false until 0 is
        // saved.
        return ReadConfig.getInstance().getScreenDirection() == 0 ? true : false;
    }

}
