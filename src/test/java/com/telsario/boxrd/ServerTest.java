package com.telsario.boxrd;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.telsario.boxrd.getui.PushExtras;
import com.telsario.boxrd.model.local.ConfigPrefs;
import com.telsario.boxrd.model.remote.repo.UserService;
import com.telsario.boxrd.ui.bookdetail.BookDetailActivity;
import com.telsario.boxrd.ui.home.MainActivity;
import com.telsario.boxrd.utils.manager.UserManager;
import com.telsario.boxreader.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the tests that run the app against the server stand-in, started in-process, and the steps they share. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected static StubServer server;

    /** One port for every test class: the app keeps the first base URL it builds, as statics live on between classes. */
    private static int port;

    protected static final List<ActivityController<?>> screens = new ArrayList<>();
    /** The launcher screen the test started last. */
    protected static MainActivity main;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(port);
        port = server.port();
        System.setProperty("boxrd.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The app's background (io) work under way, from its hand-over to its end. */
    private static final AtomicInteger working = new AtomicInteger();
    private static final ExecutorService threads = Executors.newCachedThreadPool();

    @Before
    public void countBackgroundWork() {
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(work -> {
            working.incrementAndGet();
            threads.execute(() -> {
                try {
                    work.run();
                } finally {
                    working.decrementAndGet();
                }
            });
        }));
    }

    /**
     * A device ends the app's process after each test, with the answers still under way; here its
     * threads live on, so a test ends once they have landed, and the screens it opened end with it.
     */
    @After
    public void endProcess() {
        settle();
        for (ActivityController<?> screen : screens) {
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        screens.clear();
    }

    /** The host's part: runs each service that the app started (Robolectric starts none). */
    @SuppressWarnings("unchecked")
    public static void runStartedServices() throws ClassNotFoundException {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        }
    }

    /** Runs the steps with the server stopped, as when the network fails mid-use. */
    public static void whileServerDown(Runnable steps) {
        int port = server.port();
        server.stop();
        try {
            steps.run();
        } finally {
            server = StubServer.start(port);
        }
    }

    /** Runs the main looper and started services until the condition holds, while network threads answer. */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                runStartedServices();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in 10 s");
    }

    /** As await, with the main looper's clock moving on as on a device, so delayed posts run. */
    public static void awaitTimed(Callable<Boolean> condition) {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.call();
        });
    }

    /** Lets the app run that long, for what must not happen in it. */
    public static void runFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        await(() -> System.currentTimeMillis() > end);
    }

    /** Runs the main looper until the app's background work is done and its answers have landed. */
    public static void settle() {
        await(() -> working.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    public static void idle() {
        await(() -> true);
    }

    /** A click with the main looper run before and after: ButterKnife's debounced clicks need both. */
    public static void click(View view) {
        idle();
        view.performClick();
        idle();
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

    /** Starts the launcher screen with the permissions it asks for already granted. */
    public static MainActivity start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        return main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The launcher screen of an install whose agreement was given at an earlier start. */
    public static MainActivity startAgain() {
        ConfigPrefs.getInstance().setFirstLaunchDone();
        return start();
    }

    /** The book a push names, opened as MainActivity opens it. */
    public static BookDetailActivity openFromPush(String bookId) {
        PushExtras.type = 2;
        PushExtras.target = bookId;
        start();
        return started(BookDetailActivity.class);
    }

    /** The book's detail with the book and its comments shown. */
    public static BookDetailActivity openLoaded(String bookId) {
        BookDetailActivity detail = openFromPush(bookId);
        await(() -> ((TextView) detail.findViewById(R.id.tvBookName)).length() > 0 && count(detail.findViewById(R.id.rvComment)) > 0);
        return detail;
    }

    /** An activity of another screen, to start screens from, as their callers do. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The next screen the app started (past the platform's permission requests), checked against the expected class. */
    public static Intent next(Class<?> screen) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** Builds the screen the app started next. */
    public static <T extends Activity> T started(Class<T> type) {
        ActivityController<T> screen = Robolectric.buildActivity(type, next(type)).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Signed in as the server's user of that name, with the record the server's login returns; null signs out. */
    public static void login(String userName) {
        UserManager.getInstance().clearUser();
        BoxrdApplication.isLogin = false;
        if (userName != null) {
            UserManager.getInstance().setUserInfo(UserService.getInstance().fetchUserDetail(userName).blockingFirst());
        }
    }

    public static void logout() {
        login(null);
    }

    /** The text of the latest toast, plain or with the app's icon view. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        TextView text = toast.getView() == null ? null : toast.getView().findViewById(R.id.tvToastContent);
        return text == null ? ShadowToast.getTextOfLatestToast() : text.getText().toString();
    }

    public static DialogFragment dialog(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ContentValues");
    }

    /** In the open prop dialog, picks the prop at that row and gives it. */
    public static void giveProp(FragmentActivity screen, int row) {
        await(() -> dialog(screen) != null && dialog(screen).getView() != null);
        RecyclerView props = dialog(screen).getView().findViewById(R.id.rvProp);
        await(() -> props.findViewHolderForAdapterPosition(row) != null);
        click(props.findViewHolderForAdapterPosition(row).itemView);
        click(dialog(screen).getView().findViewById(R.id.tvGiveProp));
    }

    public static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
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

    /** The screen's visible text, once it shows each of those parts. */
    public static String shown(Activity screen, String... parts) {
        View root = screen.getWindow().getDecorView();
        await(() -> {
            for (String part : parts) {
                if (!texts(root).contains(part)) return false;
            }
            return true;
        });
        return texts(root);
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

    /** The shelf's tile of that book, or null. */
    public static View tile(RecyclerView shelf, String title) {
        for (int i = 0; i < shelf.getChildCount(); i++) {
            TextView name = shelf.getChildAt(i).findViewById(R.id.tvTitle);
            if (name != null && title.contentEquals(name.getText())) return shelf.getChildAt(i).findViewById(R.id.rlBooks);
        }
        return null;
    }
}
