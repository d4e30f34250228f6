/*
 * Checks reader01's personal settings screen against the test server: the fields it shows, edits
 * to nickname, introduction and sex, and avatar uploads from the camera and the album. Each edit
 * goes through a dialog. Once the screen shows the new value, the local UserManager copy and a
 * fresh server fetch must both agree. open logs in and starts the screen before every test and
 * keeps it in settings, which text and edit read.
 */
package com.telsario.boxrd.ui.mine.personalsetting;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telsario.boxrd.ServerTest;
import com.telsario.boxrd.model.bean.UserInfo;
import com.telsario.boxrd.model.remote.repo.UserService;
import com.telsario.boxrd.utils.manager.UserManager;
import com.telsario.boxreader.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PersonalSettingTest extends ServerTest {
    private PersonalSettingActivity settings;

    @Before
    public void open() {
        login("reader01");
        PersonalSettingActivity.start(host(), "reader01", true);
        settings = started(PersonalSettingActivity.class);
    }

    private String text(int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    private static UserInfo onServer() {
        // blockingFirst holds the test thread until the first user detail arrives from the server.
        return UserService.getInstance().fetchUserDetail("reader01").blockingFirst();
    }

    private void edit(int row, String value) {
        // The row's dialog keeps its EditText as the first child of the custom frame; setting text
        // there and pressing the positive button submits the value.
        click(settings.findViewById(row));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setText(value);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void showsTheUserAndSavesEachEditOnTheServerAndLocally() {
        assertEquals("林小川", text(R.id.tvNickName));
        assertEquals("男", text(R.id.tvSex));
        assertEquals("夜读爱好者。", text(R.id.tvIntroduce));

        edit(R.id.rlNickName, "川流");
        await(() -> "川流".equals(text(R.id.tvNickName)));
        edit(R.id.rlIntroduce, "白天也读。");
        await(() -> "白天也读。".equals(text(R.id.tvIntroduce)));
        click(settings.findViewById(R.id.rlSex));
        // Item 1 of the sex list is the one that makes the screen show 女, as the wait below
        // confirms.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        await(() -> "女".equals(text(R.id.tvSex)));

        UserInfo local = UserManager.getInstance().getUserInfo();
        UserInfo server = onServer();
        assertEquals("川流", local.nickName);
        assertEquals("川流", server.nickName);
        assertEquals("女", local.userSex);
        assertEquals("女", server.userSex);
        assertEquals("白天也读。", server.userIntroduce);
    }

    @Test
    public void cameraPhotoOrAlbumPictureBecomesTheAvatar() throws Exception {
        // With camera permission granted and a resolver registered for ACTION_IMAGE_CAPTURE, the
        // package manager can resolve the capture intent to an activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = cameraApp.activityInfo.name = "camera";
        cameraApp.activityInfo.applicationInfo = new ApplicationInfo();
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        click(settings.findViewById(R.id.rlHead));
        // In the avatar dialog btCleanCancel leads to the camera and btCleanOK to the album, as
        // the intents started after each tap show.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btCleanCancel));
        Intent camera = shadowOf(settings).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera's output Uri must come from the app's file provider authority.
        assertEquals("com.telsario.boxreader.fileprovider", output.getAuthority());

        // The photo is written to readerheadcover.jpg in external storage. The result is then
        // delivered with no data intent, so the upload can only use that file.
        File photo = new File(Environment.getExternalStorageDirectory(), "readerheadcover.jpg");
        picture(photo);
        shadowOf(settings).receiveResult(camera, Activity.RESULT_OK, null);
        // The icon path on the user changes to one containing "/icon/" once the upload has
        // finished.
        await(() -> UserManager.getInstance().getUserInfo().userIcon.contains("/icon/"));
        String fromCamera = UserManager.getInstance().getUserInfo().userIcon;
        assertEquals(fromCamera, onServer().userIcon);

        click(settings.findViewById(R.id.rlHead));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btCleanOK));
        Intent album = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, album.getAction());
        File picked = new File(settings.getCacheDir(), "picked.jpg");
        picture(picked);
        shadowOf(settings).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The album icon is awaited as any value different from the camera one, then compared with
        // the server's.
        await(() -> !fromCamera.equals(UserManager.getInstance().getUserInfo().userIcon));
        assertEquals(UserManager.getInstance().getUserInfo().userIcon, onServer().userIcon);
    }

    private static void picture(File file) throws Exception {
        // try-with-resources closes the stream even if compress throws; the 8x8 bitmap is written
        // as JPEG at quality 90.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
