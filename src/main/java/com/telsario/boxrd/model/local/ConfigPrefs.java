/*
 * Wraps one SharedPreferences file holding cached JSON strings, launch flags, the sex choice and
 * timestamps. initPreferences must run before any other method, since every accessor reads the
 * prefs field it sets. Bookshelf recommendations are stored per login name and parsed back with
 * Gson into a Books list. Every write uses commit, so it finishes on the calling thread.
 */
package com.telsario.boxrd.model.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxrd.utils.StringUtils;
import com.telsario.boxrd.utils.TimeFormatter;
import com.telsario.boxrd.utils.manager.UserManager;

import java.util.List;

/**
 * App配置偏好设置
 */

public class ConfigPrefs {
    private SharedPreferences prefs;
    private Context context;

    private static class ConfigPrefsHolder {
        private static final ConfigPrefs INSTANCE = new ConfigPrefs();
    }

    public static ConfigPrefs getInstance() {
        return ConfigPrefsHolder.INSTANCE;
    }

    /**
     * Must be called once, early, before any getter or setter; until then prefs is null and every
     * accessor would throw.
     */
    public void initPreferences(Context context) {
        prefs = context.getSharedPreferences("config_file",
                Context.MODE_PRIVATE);
        this.context = context;
    }

    /**
     * Separate keys keep the boy and girl caches apart; a missing value reads as an empty string.
     */
    public String getChoicenessData(boolean isBoy) {
        if (isBoy) {
            return prefs.getString("choiness_boy_data_key", "");
        } else {

            return prefs.getString("choiness_girl_data_key", "");
        }
    }

    public void saveChoicenessData(String value, boolean isBoy) {
        if (isBoy) {
            prefs.edit().putString("choiness_boy_data_key", value).commit();
        } else {
            prefs.edit().putString("choiness_girl_data_key", value).commit();
        }
    }



    public void saveClassifyData(String value) {
        prefs.edit().putString("classify_data_key", value).commit();
    }

    /**
     * Unlike getChoicenessData, a missing value returns null, so callers must null-check.
     */
    public String getClassifyData() {
        return prefs.getString("classify_data_key", null);
    }

    /**
     * The key is suffixed with the login name, so each user keeps their own recommendation JSON; a
     * null name yields the suffix "null".
     */
    public void saveBookshelfRecommend(String value) {
        prefs.edit().putString("bookshelf_recommend_key_"
                + UserManager.getInstance().getLoginName(), value).commit();
    }

    public String getBookshelfRecommend() {
        String defValue = null;
        return prefs.getString("bookshelf_recommend_key_"
                + UserManager.getInstance().getLoginName(), defValue);
    }

    /**
     * Missing keys read as an empty string.
     */
    public String getStringPref(String key) {
        return prefs.getString(key, "");
    }

    public boolean getBooleanPref(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBooleanPref(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void putStringPref(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }



    public void saveSexChoose(boolean isBoy) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("sex_choose_key", isBoy);
        editor.commit();
    }

    public boolean getSexChoose() {
        return prefs.getBoolean("sex_choose_key", false);
    }

    /**
     * Defaults to true until setFirstLaunchDone writes false under the same key.
     */
    public boolean isFirstLaunch() {
        return prefs.getBoolean("is_firs", true);
    }

    public boolean isPermissionGranted() {
        return prefs.getBoolean("IS_GRANTED", false);
    }

    public void setPermissionGranted() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("IS_GRANTED", true);
        editor.commit();
    }

    public void setFirstLaunchDone() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_firs", false);
        editor.commit();
    }

    public void putLongPref(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * Missing keys read as 0.
     */
    public long getLongPref(String key) {
        return prefs.getLong(key, 0L);
    }

    public void saveBookshelfUpdateTime() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("bookshelf_update_key",
                TimeFormatter.formatTime(System.currentTimeMillis()));
        editor.commit();
    }

    /**
     * Before any save, the default is the current time, so the first read reports "now".
     */
    public String getBookshelfUpdateTime() {
        return prefs.getString("bookshelf_update_key",
                TimeFormatter.formatTime(System.currentTimeMillis()));
    }

    /**
     * Parses the current user's stored JSON into a Books list each time; returns null when nothing
     * is stored.
     */
    public List<Books> getBookshelfRecommendBooks() {
        if(!StringUtils.isEmpty(ConfigPrefs.getInstance().getBookshelfRecommend())){
            return new Gson().fromJson(ConfigPrefs.getInstance().getBookshelfRecommend(),
                    new TypeToken<List<Books>>() {
                    }.getType());
        }
        return null;
    }

    /**
     * Re-reads and re-parses the stored JSON on every call, then matches bookId against each
     * entry; a null or empty id returns false.
     */
    public boolean isBookRecommended(String bookId) {
        if (StringUtils.isEmpty(bookId)) {
            return false;
        }
        List<Books> books = getBookshelfRecommendBooks();
        if (books != null) {
            for (Books temp : books) {
                if (bookId.equals(temp.bookId)) {
                    return true;
                }
            }
        }
        return false;
    }
}
