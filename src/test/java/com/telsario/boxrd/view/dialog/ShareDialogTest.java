/*
 * Checks the share sheet opened from book "1"'s detail: six options, where QQ and Qzone finish
 * with a success toast, and Weibo finishes after its answer returns as a new intent. WeChat
 * without the app shows a notice and leaves the sheet open. share builds a fresh sheet from the
 * same intent for each option.
 */
package com.telsario.boxrd.view.dialog;

import android.content.Intent;

import com.telsario.boxrd.ServerTest;
import com.telsario.boxrd.ui.bookdetail.BookDetailActivity;
import com.telsario.boxreader.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareDialogTest extends ServerTest {

    /** Opens the share sheet from the book detail and taps the option at that position. */
    static ActivityController<ShareDialog> share(Intent intent, int option) {
        ActivityController<ShareDialog> controller = Robolectric.buildActivity(ShareDialog.class, intent).setup();
        ShareDialog sheet = controller.get();
        // Waits until the option's row is bound before tapping it.
        await(() -> sheet.rvOption.findViewHolderForAdapterPosition(option) != null);
        click(sheet.rvOption.findViewHolderForAdapterPosition(option).itemView);
        return controller;
    }

    @Test
    public void detailSharesToQqQzoneAndWeibo() {
        logout();
        BookDetailActivity detail = openLoaded("1");
        click(detail.findViewById(R.id.ivRight));
        Intent intent = next(ShareDialog.class);
        ShareDialog sheet = share(intent, 2).get();
        // WeChat friends, moments, QQ, Qzone, Weibo, WeChat favourites.
        assertEquals(6, count(sheet.rvOption));
        assertEquals("分享成功", toast());
        assertTrue(sheet.isFinishing());
        assertTrue(share(intent, 3).get().isFinishing());

        ActivityController<ShareDialog> controller = share(intent, 4);
        ShareDialog weibo = controller.get();
        // Weibo answers with a new intent to the sheet, once the cover has loaded.
        Intent[] answer = new Intent[1];
        // The one-element array lets the lambda store the started intent. The wait ends only on
        // one that names a component.
        await(() -> (answer[0] = shadowOf(weibo).getNextStartedActivity()) != null && answer[0].getComponent() != null);
        // Delivering that intent to the same sheet completes the Weibo share.
        controller.newIntent(answer[0]);
        await(() -> weibo.isFinishing());
        assertEquals("分享成功", toast());
    }

    @Test
    public void weChatWithoutTheAppSaysSoAndStays() {
        logout();
        BookDetailActivity detail = openLoaded("1");
        click(detail.findViewById(R.id.ivRight));
        ShareDialog sheet = share(next(ShareDialog.class), 0).get();
        assertEquals("微信未安装！", toast());
        assertFalse(sheet.isFinishing());
        // The static WeChat-sharing flag stays false when no share could start.
        assertFalse(ShareDialog.wxSharing);
    }
}
