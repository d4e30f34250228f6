package com.telsario.boxrd.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.telsario.boxrd.BoxrdApplication;
import com.telsario.boxrd.model.bean.UserInfo;
import com.telsario.boxrd.model.remote.repo.UserService;
import com.telsario.boxrd.utils.manager.UserManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Steps the user-screen tests share. */
public class UserSteps {

    /** A click with the main looper run before and after: ButterKnife's debounced clicks need both. */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What login leaves behind (UserManager lives on from one test to the next, as statics do). */
    public static void login(String userName, String userId) {
        UserInfo user = new UserInfo();
        user.userName = userName;
        user.userId = userId;
        UserManager.getInstance().setUserInfo(user);
    }

    /** Signed in as the server's user of that name, with the record the server's login returns. */
    public static UserInfo signIn(String userName) {
        UserInfo user = UserService.getInstance().fetchUserDetail(userName).blockingFirst();
        UserManager.getInstance().setUserInfo(user);
        return user;
    }

    /** An activity of another screen, to start this area's screens from, as their callers do. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    public static void logout() {
        UserManager.getInstance().clearUser();
        BoxrdApplication.isLogin = false;
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Builds the activity the app last started. */
    public static <T extends Activity> T started(Class<T> type) {
        return Robolectric.buildActivity(type, nextStarted()).setup().get();
    }
}
