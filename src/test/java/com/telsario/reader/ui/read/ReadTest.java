package com.telsario.reader.ui.read;

import android.app.Application;
import android.content.Intent;

import com.telsario.boxrd.ServerTest;
import com.telsario.boxrd.model.bean.UserInfo;
import com.telsario.boxrd.ui.read.ReadActivity;
import com.telsario.boxrd.utils.manager.UserManager;
import com.telsario.reader.layout.TextLine;
import com.telsario.reader.util.ChapterCache2;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadTest extends ServerTest {

    static ReadActivity open(String bookId, String code, boolean record) {
        Application app = RuntimeEnvironment.getApplication();
        ReadActivity.start(app, bookId, code, "", record);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
    }

    static void login(String name) {
        UserInfo user = new UserInfo();
        user.userName = name;
        UserManager.getInstance().setUserInfo(user);
    }

    @Before
    public void reset() {
        ChapterCache2.chapterMap.clear();
        ChapterCache2.chapterLoadState.clear();
        login("reader01");
    }

    @Test
    public void opensBookAtChapter() {
        ReadActivity a = open("1", "1", false);
        await(() -> a.pager.getLines() != null);
        System.out.println("code " + a.pager.getCurrentChapterCode());
        for (TextLine l : a.pager.getLines()) System.out.println(l.isBigTitle() + " " + l.getLineStr());
        assertEquals("1", a.pager.getCurrentChapterCode());
    }
}
