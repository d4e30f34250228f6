/*
 * Checks the fans list of a user. A fan row opens that user's page. Its follow button turns off
 * after a confirm dialog and back on with a single tap. row finds a row by the fan's name.
 */
package com.telsario.boxrd.ui.mine.fans;

import android.view.View;

import com.telsario.boxrd.ServerTest;
import com.telsario.boxrd.ui.userdetail.UserDetailActivity;
import com.telsario.boxreader.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FansTest extends ServerTest {
    private FansActivity list;

    private View row(String name) {
        // The row is taken as the grandparent of the name's text view, so this depends on the row
        // layout's nesting.
        return (View) withText(list.getWindow().getDecorView(), name).getParent().getParent();
    }

    @Test
    public void fansOpenTheirPagesAndAreFollowedAndUnfollowed() {
        login("reader01");
        FansActivity.start(host(), "reader01", "1001", FansActivity.TYPE_FANS);
        list = started(FansActivity.class);
        String shown = shown(list, "周一一|");
        assertTrue(shown, shown.contains("粉丝|") && shown.contains("林小川|夜读爱好者。|周一一|只看完本。|已关注|"));
        click(row("周一一"));
        next(UserDetailActivity.class);

        click(withText(row("周一一"), "已关注"));
        // Unfollowing asks first; the confirm button of the latest dialog carries it out.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btCleanOK));
        // The button text must switch from the followed label to the follow label.
        await(() -> withText(row("周一一"), "关注") != null);
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        click(withText(row("周一一"), "关注"));
        await(() -> withText(row("周一一"), "已关注") != null);
    }
}
