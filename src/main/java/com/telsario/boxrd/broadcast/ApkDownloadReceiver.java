/*
 * Opens the system package installer for a finished download, but only when the broadcast's
 * download id matches the id stored under the "plato" preference. The static lookup reads that
 * same stored id, asks DownloadManager for a successful download with it, and returns the saved
 * file or null.
 */
package com.telsario.boxrd.broadcast;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.telsario.boxrd.model.local.ConfigPrefs;
import com.telsario.boxrd.utils.FileUriUtils;

import java.io.File;

@SuppressLint("NewApi")
public class ApkDownloadReceiver extends BroadcastReceiver {

    @SuppressLint("NewApi")
    @Override
    public void onReceive(Context context, Intent intent) {

        // A broadcast without the extra yields -1.
        long downloadApkId = intent.getLongExtra(
                DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
        if (ConfigPrefs.getInstance().getLongPref("plato") == downloadApkId) {
            File apkFile = getDownloadedApkFile(context);
            // No successful download was found, so no installer intent is started.
            if (apkFile == null) {
                return;
            }
            Intent intents = new Intent(Intent.ACTION_VIEW);
            intents.setDataAndType(FileUriUtils.getUriForFile(context, apkFile),
                    "application/vnd.android.package-archive");
            // A receiver's context is not an activity, so NEW_TASK is needed to start one; the
            // read grant lets the installer open the content URI.
            intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intents);
        }
    }

    /**
     * 获取已下载完成的APK文件，未找到时返回null
     */
    public static File getDownloadedApkFile(Context context) {
        File apkFile = null;
        DownloadManager dManager = (DownloadManager) context
                .getSystemService(Context.DOWNLOAD_SERVICE);

        long downloadApkId = ConfigPrefs.getInstance().getLongPref("plato");
        if (downloadApkId != -1L) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadApkId);
            // A pending or failed download gives an empty cursor, so the method returns null.
            query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
            Cursor cur = dManager.query(query);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    String uriString = cur.getString(cur
                            .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (!TextUtils.isEmpty(uriString)) {
                        apkFile = new File(Uri.parse(uriString).getPath());
                    }
                }
                cur.close();
            }
        }

        return apkFile;
    }
}
