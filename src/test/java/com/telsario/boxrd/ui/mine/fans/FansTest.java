package com.telsario.boxrd.ui.mine.fans;

import android.content.Intent;
import android.view.View;

import com.telsario.boxrd.ServerTest;
import com.telsario.boxrd.ui.comment.CommentDetailActivity;
import com.telsario.boxrd.ui.userdetail.UserDetailActivity;
import com.telsario.boxreader.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.telsario.boxrd.ui.mine.UserSteps.click;
import static com.telsario.boxrd.ui.mine.UserSteps.host;
import static com.telsario.boxrd.ui.mine.UserSteps.nextStarted;
import static com.telsario.boxrd.ui.mine.UserSteps.nextStartedClass;
import static com.telsario.boxrd.ui.mine.UserSteps.signIn;
import static com.telsario.boxrd.ui.mine.UserSteps.started;
import static com.telsario.boxrd.ui.mine.UserSteps.texts;
import static com.telsario.boxrd.ui.mine.UserSteps.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FansTest extends ServerTest {
    private FansActivity list;

    private String open(String userId, String tag, String shown) {
        FansActivity.start(host(), "reader01", userId, tag);
        list = started(FansActivity.class);
        await(() -> texts(list.getWindow().getDecorView()).contains(shown));
        return texts(list.getWindow().getDecorView());
    }

    private View row(String name) {
        return (View) withText(list.getWindow().getDecorView(), name).getParent().getParent();
    }

    @Test
    public void fansOpenTheirPagesAndAreFollowedAndUnfollowed() {
        signIn("reader01");
        String shown = open("1001", FansActivity.TYPE_FANS, "周一一|");
        assertTrue(shown, shown.contains("粉丝|") && shown.contains("林小川|夜读爱好者。|周一一|只看完本。|已关注|"));
        click(row("周一一"));
        assertEquals(UserDetailActivity.class.getName(), nextStartedClass());

        click(withText(row("周一一"), "已关注"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btCleanOK));
        await(() -> withText(row("周一一"), "关注") != null);
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        click(withText(row("周一一"), "关注"));
        await(() -> withText(row("周一一"), "已关注") != null);
    }

    @Test
    public void messagesOpenTheirComments() {
        signIn("reader01");
        String shown = open("2001", FansActivity.TYPE_INFORMATION, "的评论");
        assertTrue(shown, shown.startsWith("消息|"));
        click((View) list.findViewById(R.id.rvCostRecord).findViewWithTag(0));
        Intent intent = nextStarted();
        assertEquals(CommentDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("commentId") != null);
    }
}
