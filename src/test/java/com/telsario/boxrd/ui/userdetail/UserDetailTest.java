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

import static com.telsario.boxrd.ui.mine.UserSteps.click;
import static com.telsario.boxrd.ui.mine.UserSteps.host;
import static com.telsario.boxrd.ui.mine.UserSteps.logout;
import static com.telsario.boxrd.ui.mine.UserSteps.nextStartedClass;
import static com.telsario.boxrd.ui.mine.UserSteps.signIn;
import static com.telsario.boxrd.ui.mine.UserSteps.started;
import static com.telsario.boxrd.ui.mine.UserSteps.texts;
import static com.telsario.boxrd.ui.mine.UserSteps.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "h2000dp")
public class UserDetailTest extends ServerTest {
    private UserDetailActivity page;

    private String open(String userId, String shown) {
        UserDetailActivity.start(host(), userId);
        page = started(UserDetailActivity.class);
        await(() -> texts(page.getWindow().getDecorView()).contains(shown));
        return texts(page.getWindow().getDecorView());
    }

    private void tap(String text) {
        click(withText(page.getWindow().getDecorView(), text));
    }

    private void tapRow(String title) {
        click((View) withText(page.getWindow().getDecorView(), title).getParent());
    }

    @Test
    public void pageShowsTheUserAndPreviewsAndFollowsAndUnfollows() {
        signIn("reader01");
        String shown = open("2002", "收藏|2本|");
        assertTrue(shown, shown.contains("周一一|只看完本。|已关注|"));
        assertTrue(shown, shown.contains("动态|2条|"));
        assertTrue(shown, shown.contains("等完本再一口气看完。"));
        assertTrue(shown, shown.contains("锦书寄海棠") && shown.contains("星光落在你肩上"));
        assertFalse(shown, shown.contains("作品"));

        tap("已关注");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btCleanOK));
        await(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("关注他", ((android.widget.Button) page.findViewById(R.id.btnAttention)).getText().toString());
        tap("关注他");
        await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(page.getWindow().getDecorView()).contains("已关注|"));
    }

    @Test
    public void titlesAndCountsOpenTheirLists() {
        signIn("reader01");
        open("2002", "收藏|2本|");
        await(() -> texts(page.getWindow().getDecorView()).contains("动态|2条|"));
        tapRow("动态");
        assertEquals(FeedActivity.class.getName(), nextStartedClass());
        tapRow("收藏");
        assertEquals(CollectedActivity.class.getName(), nextStartedClass());
        tapRow(" 粉丝");
        assertEquals(FansActivity.class.getName(), nextStartedClass());
        tap("更多");
        assertEquals(PersonalSettingActivity.class.getName(), nextStartedClass());
        String shown = open("1001", "作品|3本|");
        assertTrue(shown, shown.contains("作品|3本|青灯问剑录|"));
        tapRow("作品");
        assertEquals(ProductListActvity.class.getName(), nextStartedClass());
    }

    @Test
    public void followAsksAGuestToLogIn() {
        logout();
        open("1001", "墨白");
        tap("关注他");
        assertEquals(LoginActivity.class.getName(), nextStartedClass());
    }
}
