/*
 * Detects device ROM traits from system properties and a vendor feature class. getRomName checks a
 * fixed series of vendor property names through getSystemProperty, which runs the getprop command
 * and reads its first output line. hasVivoNotch loads a vendor class by reflection and returns
 * false when the class or its method is missing.
 */
package com.telsario.reader.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.telsario.reader.ReaderApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class RomUtils {

    @SuppressLint({"PrivateApi", "LongLogTag"})
    public static boolean hasVivoNotch() {
        boolean ret = false;
        try {
            ClassLoader classLoader = ReaderApp.instance.getClassLoader();
            Class FtFeature = classLoader.loadClass("android.util.FtFeature");
            Method method = FtFeature.getMethod("isFeatureSupport", int.class);
            // The static method is invoked with the class as receiver, and its boxed result is
            // unboxed to boolean.
            ret = (boolean) method.invoke(FtFeature, 0x00000020);
        } catch (ClassNotFoundException e) {
            Log.e("Notch-Vivo", "hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch-Vivo", "hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch-Vivo", "hasNotchAtVivo Exception");

        } finally {
            // Returning inside finally discards any exception thrown above, so the method always
            // returns ret.
            return ret;
        }
    }

    /**
     * 获取Rom 名字
     */
    public static String getRomName() {
        // Properties are checked in this order and the first non-empty one wins; none gives "".
        if (!TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))) {
            return "MIUI";
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"))) {
            return "EMUI";
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom"))) {
            return "OPPO";
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.smartisan.version"))) {
            return "SMARTISAN";
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version"))) {
            return "VIVO";
        }

        return "";
    }

    /**
     * 通过 getprop 获取系统属性
     */
    public static String getSystemProperty(String property) {
        String line;
        BufferedReader input = null;
        java.lang.Process p = null;
        try {
            // The single command string is split on whitespace, so the property name becomes
            // getprop's argument.
            p = Runtime.getRuntime().exec("getprop " + property);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            // Only the first output line is read; readLine gives null when there is no output.
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            // TextUtils.isEmpty treats this null as empty, so getRomName counts a failed query as
            // an absent property.
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (p != null) {
                // The getprop process is destroyed after reading, whether or not the read
                // succeeded.
                p.destroy();
            }
        }
        return line;
    }


}
