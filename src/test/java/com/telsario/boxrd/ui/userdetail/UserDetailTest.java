/*
 * Checks the user detail page on a 2000dp-tall screen. It shows the user's profile, previews, and
 * follow state, and its section titles open their lists. A guest tapping follow is sent to login.
 * open starts the page for a user, keeps it in page, and waits until each given text is shown.
 */
package com.telsario.boxrd.ui.userdetail;

import android.view.View;

import com.telsario.boxrd.ServerTest;
import com.telsario.boxrd.ui.mine.fans.FansActivity;
import com.telsario.boxrd.ui.mine.login.LoginActivity;
import com.telsario.boxrd.ui.mine.personalsetting.PersonalSettingActivity;
import com.telsario.boxrd.ui.userdetail.collected.CollectedActivity;
import com.telsario.boxrd.ui.userdetail.product.ProductListActvity;
import com.telsario.boxrd.ui.userdetail.userFeed.FeedActivity;
import com.telsario.boxreader.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "h2000dp")
public class UserDetailTest extends ServerTest {
    private UserDetailActivity page;

    /** The user's page, once its sections have come in. */
    private String open(String userId, String... parts) {
        // shown waits until every part appears and returns the page's visible text, joined with
        // '|'.
        UserDetailActivity.start(host(), userId);
        page = started(UserDetailActivity.class);
        return shown(page, parts);
    }

    private void tap(String text) {
        click(withText(page.getWindow().getDecorView(), text));
    }

    private void tapRow(String title) {
        // Clicks the parent of the view with that title, which is the whole row.
        click((View) withText(page.getWindow().getDecorView(), title).getParent());
    }

    @Test
    public void pageShowsTheUserAndPreviewsAndFollowsAndUnfollows() {
        login("reader01");
        String shown = open("2002", "周一一|", "动态|2条|", "收藏|2本|");
        assertTrue(shown, shown.contains("周一一|只看完本。|已关注|"));
        assertTrue(shown, shown.contains("动态|2条|"));
        assertTrue(shown, shown.contains("等完本再一口气看完。"));
        assertTrue(shown, shown.contains("锦书寄海棠") && shown.contains("星光落在你肩上"));
        // User "2002" has no works, so the 作品 section is absent.
        assertFalse(shown, shown.contains("作品"));

        tap("已关注");
        // Unfollowing asks for confirmation; btCleanOK accepts.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btCleanOK));
        await(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("关注他", ((android.widget.Button) page.findViewById(R.id.btnAttention)).getText().toString());
        tap("关注他");
        await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(page).contains("已关注|"));
    }

    @Test
    public void titlesAndCountsOpenTheirLists() {
        login("reader01");
        open("2002", "动态|2条|", "收藏|2本|");
        tapRow("动态");
        next(FeedActivity.class);
        tapRow("收藏");
        next(CollectedActivity.class);
        // The leading space matches the fans label as it stands.
        tapRow(" 粉丝");
        next(FansActivity.class);
        tap("更多");
        next(PersonalSettingActivity.class);
        // A second open replaces page with author "1001", who has three works.
        String shown = open("1001", "作品|3本|");
        assertTrue(shown, shown.contains("作品|3本|青灯问剑录|"));
        tapRow("作品");
        next(ProductListActvity.class);
    }

    @Test
    public void followAsksAGuestToLogIn() {
        // Logged out, the follow button opens the login screen instead.
        logout();
        open("1001", "墨白");
        tap("关注他");
        next(LoginActivity.class);
    }
}
