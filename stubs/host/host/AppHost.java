package host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Host stand-in: Robolectric plays the device. It starts the server stand-in, points the app at it
 * (system property boxrd.server), starts the manifest's launcher activity as Android would, lets
 * the network answer while its clock runs and its frames are drawn, then prints the visible screen's
 * text and writes it as target/screen.png. -Dhost.tap (texts, comma-separated) taps on the way.
 * Run: mvn -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void launch() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("boxrd.server", server.baseUrl());
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        run(root, bitmap);
        // -Dhost.tap=同意,精选 taps, in turn, the shown view with each text in the top window.
        for (String tap : System.getProperty("host.tap", "").split(",")) {
            if (!tap.isEmpty()) {
                withText(top(activity), tap).performClick();
                run(root, bitmap);
            }
        }
        View screen = top(activity);
        StringBuilder text = new StringBuilder();
        collectText(activity.getWindow().getDecorView(), text);
        if (screen != activity.getWindow().getDecorView()) {
            text.append("--- dialog ---\n");
            collectText(screen, text);
        }
        System.out.println("=== " + activity.getClass().getName() + " ===\n" + text);
        root.draw(new Canvas(bitmap));
        if (screen != root) {
            Canvas canvas = new Canvas(bitmap);
            canvas.translate((root.getWidth() - screen.getWidth()) / 2f, (root.getHeight() - screen.getHeight()) / 2f);
            screen.draw(canvas);
        }
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png.getAbsolutePath());
        server.stop();
    }

    /**
     * Three seconds of the app: its clock runs and, as a device's display does, each frame is drawn
     * (a picture fades in over the frames after its first).
     */
    private static void run(View root, Bitmap bitmap) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            root.draw(new Canvas(bitmap));
            Thread.sleep(30);
        }
    }

    private static View top(Activity activity) {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog().getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    private static View withText(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void collectText(View view, StringBuilder text) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), text);
            }
        }
    }
}
