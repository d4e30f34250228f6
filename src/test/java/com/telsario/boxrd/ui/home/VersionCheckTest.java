/*
 * Checks the update prompt the main screen shows from the server's version answer. The first
 * setVersion argument is the latest version; here a non-empty second argument turns the prompt
 * into the forced one. awaitDialog waits until a dialog fragment with the tag exists, then flushes
 * transactions so its view is built. The tests cover an optional update downloaded through
 * DownloadManager that ends in the package installer. They also check that the do-not-remind box
 * skips only that version, and that a forced update hides the box and closes on cancel.
 */
package com.telsario.boxrd.ui.home;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.telsario.boxrd.ServerTest;
import com.telsario.boxrd.model.local.ConfigPrefs;
import com.telsario.boxreader.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VersionCheckTest extends ServerTest {

    /**
     * The fragment can be found before its view exists. Executing pending transactions first makes
     * getView non-null for the caller.
     */
    static DialogFragment awaitDialog(MainActivity main, String tag) {
        await(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
        main.getSupportFragmentManager().executePendingTransactions();
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void optionalUpdateDownloadsAndOpensTheInstaller() {
        server.setVersion("2.1.0", "");
        Context app = RuntimeEnvironment.getApplication();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Robolectric's download ids start at 0, which the app reads as none; a device's start at 1.
        downloads.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/other")));
        MainActivity main = startAgain();
        View dialog = awaitDialog(main, "OPTIONAL_UPDATE").getView();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cbIsUpdate).getVisibility());
        click(dialog.findViewById(R.id.updateOK));
        // The app records its download id under this pref key, and the test reads it back to find
        // the request.
        long id = ConfigPrefs.getInstance().getLongPref("plato");
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        assertEquals(server.baseUrl() + "apk/boxreader-2.0.0.apk", shadowOf(request).getUri().toString());
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Marking the request successful and broadcasting completion with its id lets the app's
        // receiver run once idle() drains the looper.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("content", installer.getData().getScheme());
        // The installer gets a content URI together with a read grant, so it can open the
        // downloaded file.
        assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void dontRemindSkipsThisVersionOnly() {
        server.setVersion("2.1.0", "");
        View dialog = awaitDialog(startAgain(), "OPTIONAL_UPDATE").getView();
        click(dialog.findViewById(R.id.cbIsUpdate));
        click(dialog.findViewById(R.id.updateCancel));
        MainActivity again = startAgain();
        // Running 1.5 seconds gives the version check time to answer; the skipped version must
        // still show no prompt.
        runFor(1500);
        assertNull(again.getSupportFragmentManager().findFragmentByTag("OPTIONAL_UPDATE"));
        server.setVersion("2.2.0", "");
        // A newer version than the skipped one must prompt again.
        awaitDialog(startAgain(), "OPTIONAL_UPDATE");
    }

    @Test
    public void forcedUpdateHidesTheBoxAndCancelCloses() {
        server.setVersion("2.1.0", "2.1.0");
        MainActivity main = startAgain();
        View dialog = awaitDialog(main, "FORCE_UPDATE").getView();
        assertEquals(View.GONE, dialog.findViewById(R.id.cbIsUpdate).getVisibility());
        click(dialog.findViewById(R.id.updateCancel));
        // Cancelling the forced prompt must finish the main screen.
        assertTrue(main.isFinishing());
    }
}
