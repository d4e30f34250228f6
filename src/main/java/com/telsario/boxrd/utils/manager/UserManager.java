/*
 * Keeps the signed-in user's name, cid and third-party login fields in memory and in a user.xml
 * file under AppConstants.cacheDir. getUserInfo prefers the current user from UserService; when
 * there is none, loadUser reads user.xml, then a legacy user.xml, then a legacy SQLite database,
 * moving each legacy source into the new file and deleting it. saveUserToFile always passes all
 * six fields taken from their current values, so a field must be assigned before the save that
 * should include it. Login state and a non-empty cid are also published to the application's
 * static isLogin and cid fields.
 */
package com.telsario.boxrd.utils.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.telsario.boxrd.BoxrdApplication;
import com.telsario.boxrd.model.bean.UserInfo;
import com.telsario.boxrd.model.remote.repo.UserService;
import com.telsario.boxrd.utils.DbHelper;
import com.telsario.boxrd.utils.StringUtils;
import com.telsario.boxrd.utils.TextFormatter;
import com.telsario.boxrd.utils.XmlUtils;
import com.telsario.boxrd.utils.config.AppConstants;

import java.io.File;
import java.util.Map;

public class UserManager {
    private UserInfo userInfo;
    private String cid;
    private String userName = "";
    private String openId, platform, token, unionId;

    private static class SingletonHolder {
        private static final UserManager instance = new UserManager();
    }

    public static UserManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Loading runs in the constructor, so building the instance may read files or the legacy
     * database; a non-empty user name marks the app as logged in.
     */
    public UserManager() {
        getUserInfo();
        if (userInfo != null && !StringUtils.isEmpty(userInfo.userName)) {
            BoxrdApplication.isLogin = true;
        }
    }

    private void loadUser() {
        // Key names, including the capital F in platForm, must match those written by
        // saveUserToFile or the values are not found.
        String[] keys = new String[] {"cid", "username", "openId", "platForm", "token", "unionId"};
        Map<String, String> userInfo =
                XmlUtils.readXml(AppConstants.cacheDir + "/user/", "user.xml", keys);
        if (userInfo != null && userInfo.size() > 0) {
            userName = userInfo.get("username");
            cid = userInfo.get("cid");
            openId = userInfo.get("openId");
            platform = userInfo.get("platForm");
            token = userInfo.get("token");
            unionId = userInfo.get("unionId");
        } else {
            /*加载旧版本user.xml*/
            String dir = XmlUtils.getRootDir() + AppConstants.oldUserDir;
            // The legacy file holds only cid and username; both are saved into the new user.xml,
            // and the old file is deleted even when reading it returned null.
            File userFile = new File(dir + "user.xml");
            String[] reUsrs = new String[] {"cid", "username"};
            if (userFile.exists()) {
                userInfo = XmlUtils.readXml(dir, "user.xml", reUsrs);
                if (userInfo != null) {
                    userName = userInfo.get("username");
                    cid = userInfo.get("cid");
                    saveUserToFile(userName, cid);
                }
                userFile.delete();
            }
        /*加载旧版本PenuatReader.db*/
            if (StringUtils.isEmpty(userName)) {
                // Any exception in the legacy database step is caught and ignored, keeping
                // whatever fields were read before it.
                try {
                    Context context = BoxrdApplication.instance.getApplicationContext();
                    String databaseFilename = "data/data/" + context.getPackageName() + "/databases" +
                            "/PenuatReader.db";

                    File dbFile = new File(databaseFilename);
                    if (dbFile.exists()) {
                        DbHelper helper = new DbHelper(context);
                        SQLiteDatabase bookDB = helper.getWritableDatabase();
                        // Checks sqlite_master first so that a database without a tb_user table is
                        // skipped rather than failing on the select below.
                        Cursor countCursor = bookDB.rawQuery("select count(*) as c from " +
                                "sqlite_master where type ='table' and name ='tb_user' ", null);
                        if (countCursor.moveToNext() && countCursor.getInt(0) > 0) {
                            Cursor userCursor = bookDB.rawQuery("SELECT * FROM tb_user limit 1 ", null);
                            if (userCursor.moveToNext()) {
                                // Only the first row is read and this table supplies no cid, so
                                // the save below keeps whatever cid is already held, possibly
                                // none.
                                userName = userCursor.getString(userCursor.getColumnIndex("logname"));
                                openId = userCursor.getString(userCursor.getColumnIndex("openId"));
                                platform = userCursor.getString(userCursor.getColumnIndex("platform"));
                                token = userCursor.getString(userCursor.getColumnIndex("token"));
                            }
                            userCursor.close();
                            if (!StringUtils.isEmpty(userName)) {
                                saveUserToFile(userName, cid);
                            }
                        }
                        countCursor.close();
                        bookDB.close();
                        // The database file is deleted whether or not a user row was found, so
                        // later calls find no file and skip this step.
                        dbFile.delete();
                    }
                } catch (Exception e) {
                }
            }
        }
        if (!TextUtils.isEmpty(cid)) {
            BoxrdApplication.cid = cid;
        }
    }

    /**
     * Clears credentials but writes the current cid back, so the cid survives sign-out; userName
     * becomes null only after the save, which already wrote an empty name.
     */
    public void clearUser() {
        token = "";
        openId = "";
        platform = "";
        unionId = "";
        saveUserToFile("", cid);
        userName = null;
        userInfo = new UserInfo();
    }

    public void saveUserToFile(String userName, String cid) {
        Map<String, String> userInfo = new ArrayMap<>();
        String fileName = "user.xml";
        String dir = AppConstants.cacheDir + "/user/";
        userInfo.put("username", userName);
        userInfo.put("cid", cid);
        userInfo.put("openId", openId);
        userInfo.put("token", token);
        userInfo.put("platForm", platform);
        userInfo.put("unionId", unionId);

        XmlUtils.writeXml(dir, fileName, userInfo);
    }

    public String getUserName() {
        return TextFormatter.format(userName);
    }

    /**
     * Reloads from storage only when unionId is empty; loadUser may also overwrite userName, cid
     * and the other fields with what it reads.
     */
    public String getUnionId() {
        if (StringUtils.isEmpty(unionId)) {
            loadUser();
        }
        return unionId;
    }

    /**
     * Loads once: after the first call userInfo is non-null and returned as is, even if
     * UserService later changes its current user.
     */
    public UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = UserService.getInstance().getCurrentUser();
            if (userInfo == null) {
                userInfo = new UserInfo();
                loadUser();
                userInfo.userName = userName;
                userInfo.openId = openId;
                userInfo.token = token;
                userInfo.platForm = platform;
                userInfo.unionId = unionId;
            } else {
                userName = userInfo.userName;
                openId = userInfo.openId;
                token = userInfo.token;
                platform = userInfo.platForm;
                unionId = userInfo.unionId;
            }
        }
        return userInfo;
    }

    public boolean isGuest() {
        return userInfo == null || "0".equals(userInfo.userId);
    }

    /**
     * 获取当前用户ID
     */
    public String getUserId() {
        // Needs both a login name and a current user in UserService; either missing gives the
        // empty string, not null.
        if (StringUtils.isEmpty(getLoginName())) return "";
        else {
            if (StringUtils.isNull(UserService.getInstance().getCurrentUser()))
                return "";
            else return UserService.getInstance().getCurrentUser().userId;
        }
    }

    public String getDisplayName() {
        if (userInfo != null && !StringUtils.isEmpty(userInfo.nickName)) {
            return userInfo.nickName;
        } else if (userInfo != null && !StringUtils.isEmpty(userInfo.userName)) {
            return userInfo.userName;
        } else return "";
    }

    public void setUserInfo(UserInfo userInfo) {
        // When the incoming user has the same name but no openId, the stored openId, platform,
        // unionId and token are copied into it before it is kept, so those fields are not lost.
        if (userName != null && userInfo != null && userName.equals(userInfo.userName) &&
                StringUtils.isEmpty(userInfo.openId)) {
            userInfo.openId = openId;
            userInfo.platForm = platform;
            userInfo.unionId = unionId;
            userInfo.token = token;
        }

        this.userInfo = userInfo;
        // The user is handed to UserService even when null, but the fields, login flag and file
        // are updated only for a non-empty user name.
        UserService.getInstance().saveCurrentUser(userInfo);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.userName)) {

            BoxrdApplication.isLogin = true;
            userName = userInfo.userName;
            openId = userInfo.openId;
            token = userInfo.token;
            unionId = userInfo.unionId;
            platform = userInfo.platForm;
            saveUserToFile(userName, cid);
        }
    }

    /**
     * Falls back from the loaded user's name to the userName field, then to getUserInfo, which
     * loads only when userInfo is still null.
     */
    public String getLoginName() {
        if (userInfo != null && !StringUtils.isEmpty(userInfo.userName)) {
            return userInfo.userName;
        } else if (!StringUtils.isEmpty(userName)) {
            return userName;
        } else {
            return getUserInfo().userName;
        }
    }

    public String getCid() {
        // Reloads when the cid is empty or only "0" after trimming, e.g. " 0 " triggers loadUser
        // while "10" does not.
        if (StringUtils.isEmpty(cid) || "0".equals(cid.trim())) {
            loadUser();
        }
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
        if (!TextUtils.isEmpty(cid)) {
            BoxrdApplication.cid = cid;
            saveUserToFile(userName, cid);
        }
    }
}
