package com.telsario.boxrd.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.telsario.boxrd.model.local.ConfigPrefs;

public class DownloadHelper {

    /**
     * Hands the APK at url to the system downloader. The download id is kept under "plato", where
     * ApkDownloadReceiver looks for it when the download completes.
     */
    public static void downloadApk(Context context, String url) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        ConfigPrefs.getInstance().putLongPref("plato", manager.enqueue(request));
    }
}
