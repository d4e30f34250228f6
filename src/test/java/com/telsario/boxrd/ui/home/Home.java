package com.telsario.boxrd.ui.home;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.telsario.boxrd.BoxrdApplication;
import com.telsario.boxrd.model.bean.UserInfo;
import com.telsario.boxrd.utils.manager.UserManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the home tests share. */
public class Home {

    /** Starts the launcher screen with the permissions it asks for already granted. */
    public static MainActivity start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A click with the main looper run before and after: ButterKnife's debounced clicks need both. */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen started, checked against the expected class. */
    public static Intent next(Class<?> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A finger pull on a refresh layout: down (dy > 0) refreshes, up (dy < 0) loads more. */
    public static void pull(View layout, int dy) {
        long t = SystemClock.uptimeMillis();
        int x = layout.getWidth() / 2, y = dy > 0 ? 10 : layout.getHeight() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** What login leaves behind (UserManager lives on from one test to the next, as statics do). */
    public static void login(String userName, String userId) {
        UserInfo user = new UserInfo();
        user.userName = userName;
        user.userId = userId;
        UserManager.getInstance().setUserInfo(user);
    }

    public static void logout() {
        UserManager.getInstance().clearUser();
        BoxrdApplication.isLogin = false;
    }
}
