/*
 * Keeps the reader's display and control settings in one SharedPreferences file, reached through a
 * singleton. init must run before any getter or setter, since each one goes through prefs, which
 * is null until then. Each typed setter writes one key and commits at once; each named getter
 * supplies its own default when the key is absent.
 */
package com.telsario.reader.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class ReadConfig {
    /**
     * These strings are the stored preference names; renaming one leaves values already saved
     * under the old name unread.
     */
    private static final String KEY_READ_SCREEN_BRIGHTNESS = "read_screen_brightness_key";
    private static final String KEY_READ_FONT_SIZE = "key_read_font_size";
    private static final String KEY_READ_NIGHTMODE = "key_read_nightmode";
    private static final String KEY_READ_CONTENT_COLOR = "key_read_content_color";
    private static final String KEY_READ_SPACE = "key_read_space";
    private static final String KEY_READ_ANIM = "KEY_READ_ANIM";
    private static final String KEY_READ_PROGRESS_SHOW_PAGE = "key_read_progress_show_page";
    private static final String KEY_READ_BATTERY_SHOW_PERCENT = "key_read_battery_show_percent";
    private static final String KEY_VOLUME_READ = "key_volume_read";
    private static final String KEY_LEFT_READ = "key_left_read";
    private static final String KEY_READ_FONT_STYLE = "key_read_font_style";
    private static final String KEY_READ_PROTECT_EYE = "key_read_protect_eye";
    private static final String KEY_READ_PAINT_TYPEFACE = "KEY_READ_PAINT_TYPEFACE";
    private static final String KEY_READ_AUTO_SCREEN_BRIGHTNESS = "key_read_auto_screen_brightness";

    private static final String KEY_READ_AUTO_ORDER = "read_auto_order_key";
    private static final String KEY_READ_SCREEN_OUT_RANGE = "read_screen_out_key";
    private static final String KEY_READ_SCREEN_DIRECTION = "read_screen_direction";

    private Context context;
    private SharedPreferences prefs;

    /**
     * The holder class is loaded on the first call, so the single instance is created then, and
     * class initialization guarantees it is created only once.
     */
    public static ReadConfig getInstance() {
        return ReadConfig.InstanceHolder.instance;
    }

    public void init(Context context) {
        // Mode 0 is the private mode, so only this app reads the file.
        prefs = context.getSharedPreferences("read_config_file", 0);
        this.context = context;
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    /**
     * An absent key gives "", unlike getStringOr, which takes the caller's default.
     */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public String getStringOr(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously on the calling thread; its success flag is ignored.
        editor.commit();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();

    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();

    }

    public void setScreenBrightness(int brightness) {
        // Brightness is stored as a string, so getScreenBrightness has to parse it back.
        putString(KEY_READ_SCREEN_BRIGHTNESS, brightness + "");
    }

    public int getScreenBrightness() {
        // An absent or empty value gives 1; a stored non-numeric string makes parseInt throw
        // NumberFormatException.
        return TextUtils.isEmpty(getString(KEY_READ_SCREEN_BRIGHTNESS)) ? 1 : Integer.parseInt(getString(KEY_READ_SCREEN_BRIGHTNESS));
    }

    public int getFontSize() {
        // Defaults to 18 when no size has been saved.
        return getInt(KEY_READ_FONT_SIZE, 18);
    }

    public void setFontSize(int fontSize) {
        putInt(KEY_READ_FONT_SIZE, fontSize);
    }

    public boolean isNightMode() {
        return getBoolean(KEY_READ_NIGHTMODE, false);
    }

    public void setNightMode(boolean nightmode) {
        putBoolean(KEY_READ_NIGHTMODE, nightmode);
    }

    public String getContentColor() {
        // Defaults to an empty string when no color has been chosen.
        return getStringOr(KEY_READ_CONTENT_COLOR, "");
    }

    public void setContentColor(String content) {
        putString(KEY_READ_CONTENT_COLOR, content);
    }

    public void setSpace(int space) {
        putInt(KEY_READ_SPACE, space);
    }

    public int getSpace() {
        // Defaults to 60 when unset.
        return getInt(KEY_READ_SPACE, 60);
    }

    public void setAnim(String anim) {
        putString(KEY_READ_ANIM, anim);
    }

    public String getAnim() {
        // Defaults to "cover" when no animation has been chosen.
        return getStringOr(KEY_READ_ANIM, "cover");
    }

    public void setProgressShowPage(boolean page) {
        putBoolean(KEY_READ_PROGRESS_SHOW_PAGE, page);
    }

    public boolean isProgressShowPage() {
        return getBoolean(KEY_READ_PROGRESS_SHOW_PAGE, false);
    }

    public void setBatteryShowPercent(boolean showPercent) {
        putBoolean(KEY_READ_BATTERY_SHOW_PERCENT, showPercent);
    }

    public boolean isBatteryShowPercent() {
        return getBoolean(KEY_READ_BATTERY_SHOW_PERCENT, false);
    }

    public void setVolumeRead(boolean volume) {
        putBoolean(KEY_VOLUME_READ, volume);
    }

    public boolean isVolumeRead() {
        // Volume-key reading is on by default.
        return getBoolean(KEY_VOLUME_READ, true);
    }

    public void setLeftRead(boolean left) {
        putBoolean(KEY_LEFT_READ, left);
    }

    public boolean isLeftRead() {
        return getBoolean(KEY_LEFT_READ, false);
    }

    public void setFontStyle(boolean fontStyle) {
        putBoolean(KEY_READ_FONT_STYLE, fontStyle);
    }

    public boolean isFontStyle() {
        return getBoolean(KEY_READ_FONT_STYLE, false);
    }

    public void setProtectEye(boolean eye) {
        putBoolean(KEY_READ_PROTECT_EYE, eye);
    }

    public boolean isProtectEye() {
        return getBoolean(KEY_READ_PROTECT_EYE, false);
    }

    public void setTypeface(String typeface) {
        putString(KEY_READ_PAINT_TYPEFACE, typeface);
    }

    public String getTypeface() {
        // Defaults to the bundled font file name shown.
        return getStringOr(KEY_READ_PAINT_TYPEFACE, "Lora-Regular.ttf");
    }

    public void setAutoScreenBrightness(boolean b) {
        putBoolean(KEY_READ_AUTO_SCREEN_BRIGHTNESS, b);
    }

    public boolean isAutoScreenBrightness() {
        // Automatic brightness is on by default.
        return getBoolean(KEY_READ_AUTO_SCREEN_BRIGHTNESS, true);
    }

    public void setAutoOrder(boolean autoOrder) {
        putBoolean(KEY_READ_AUTO_ORDER, autoOrder);
    }

    public boolean isAutoOrder() {
        return getBoolean(KEY_READ_AUTO_ORDER, false);
    }

    public void setScreenOutTime(long time) {
        putLong(KEY_READ_SCREEN_OUT_RANGE, time);
    }

    public long getScreenOutTime() {
        // Defaults to 0 when no timeout has been saved.
        return getLong(KEY_READ_SCREEN_OUT_RANGE, 0);
    }


    public void setScreenDirection(int direction) {
        putInt(KEY_READ_SCREEN_DIRECTION, direction);
    }

    public int getScreenDirection() {
        // Defaults to 1; DisplayUtils.isReverseDirection treats only 0 as reversed.
        return getInt(KEY_READ_SCREEN_DIRECTION, 1);
    }


    private static class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded, which happens in getInstance.
         */
        private static final ReadConfig instance = new ReadConfig();
    }
}
