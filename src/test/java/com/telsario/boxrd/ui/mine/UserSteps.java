package com.telsario.boxrd.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

    /** The visible text of a screen, in view order. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** The visible view showing that text. */
    public static TextView withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    public static String nextStartedClass() {
        return nextStarted().getComponent().getClassName();
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Builds the activity the app last started. */
    public static <T extends Activity> T started(Class<T> type) {
        return Robolectric.buildActivity(type, nextStarted()).setup().get();
    }
}
