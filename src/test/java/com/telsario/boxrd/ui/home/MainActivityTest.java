/*
 * Exercises the main screen. The bottom tabs swap four fragments inside one container. On first
 * launch the agreement dialog opens its two links and leads to the sex choice, and disagreeing
 * exits. The back key asks before exiting. Push messages open the book detail, reader or community
 * screen. shownTab finds the single visible fragment in the content container.
 */
package com.telsario.boxrd.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.telsario.boxrd.ServerTest;
import com.telsario.boxrd.getui.GetuiIntentService;
import com.telsario.boxrd.getui.PushExtras;
import com.telsario.boxrd.model.local.ConfigPrefs;
import com.telsario.boxrd.ui.bookdetail.BookDetailActivity;
import com.telsario.boxrd.ui.bookdetail.community.CommunityCenterActivity;
import com.telsario.boxrd.ui.bookshelf.BookShelfFragment;
import com.telsario.boxrd.ui.choiceness.ChoicenessFragment;
import com.telsario.boxrd.ui.classify.ClassifyFragment;
import com.telsario.boxrd.ui.html.HtmlActivity;
import com.telsario.boxrd.ui.mine.MineFragment;
import com.telsario.boxrd.ui.read.ReadActivity;
import com.telsario.boxrd.view.dialog.AgrementDialog;
import com.telsario.boxreader.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends ServerTest {

    /**
     * Returns null when nothing is shown. Asserting null before each assignment makes two visible
     * fragments fail the test.
     */
    static Fragment shownTab(FragmentManager fm) {
        Fragment shown = null;
        for (Fragment f : fm.getFragments()) {
            if (f.getId() == R.id.rContent && !f.isHidden()) {
                assertEquals(null, shown);
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void bottomTabsSwitchTheFourFragments() {
        // With first launch marked done no agreement dialog appears, so setup lands straight on
        // the tabs.
        ConfigPrefs.getInstance().setFirstLaunchDone();
        // Permissions not granted yet: the version check waits for the request's answer.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fm = main.getSupportFragmentManager();
        assertTrue(shownTab(fm) instanceof BookShelfFragment);
        // Tab ids and fragment classes pair by index, and the bookshelf comes last so the loop
        // ends on the starting tab.
        int[] tabs = {R.id.rbChoiceness, R.id.rbClassify, R.id.rbMe, R.id.rbBookshelf};
        Class<?>[] types = {ChoicenessFragment.class, ClassifyFragment.class, MineFragment.class, BookShelfFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            click(main.findViewById(tabs[i]));
            assertEquals(types[i], shownTab(fm).getClass());
            // Equal widths show the shown fragment fills the content container.
            assertEquals(main.findViewById(R.id.rContent).getWidth(), shownTab(fm).getView().getWidth());
        }
    }

    @Test
    public void firstLaunchAgreementLinksAndSexChoice() {
        MainActivity main = start();
        Dialog agreement = ShadowDialog.getLatestDialog();
        TextView text = agreement.findViewById(R.id.tv1);
        // Spans are taken in text order, so link 0 must open the privacy page and link 1 the
        // agreement, matching the titles by index.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        String[] titles = {"隐私政策", "用户协议"};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(text);
            assertEquals(titles[i], next(HtmlActivity.class).getStringExtra("html_intent_launch_title_key"));
        }
        click(agreement.findViewById(R.id.tvOk));
        // The sex dialog lives in the framework fragment manager, not the support one. Pending
        // transactions are flushed so the lookup by tag finds it.
        main.getFragmentManager().executePendingTransactions();
        android.app.DialogFragment sex = (android.app.DialogFragment) main.getFragmentManager().findFragmentByTag("sexChoose");
        sex.getView().findViewById(R.id.tvBoy).performClick();
        // Choosing the boy option stores true, and accepting clears the first-launch flag.
        assertTrue(ConfigPrefs.getInstance().getSexChoose());
        assertFalse(ConfigPrefs.getInstance().isFirstLaunch());
        start();
        // A second start after accepting must not show the agreement again.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AgrementDialog);
    }

    @Test
    public void disagreeingExits() {
        MainActivity main = start();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvCanle));
        assertTrue(main.isFinishing());
        // The first-launch flag stays set after refusing, so the agreement comes back on the next
        // start.
        assertTrue(ConfigPrefs.getInstance().isFirstLaunch());
    }

    @Test
    public void backKeyAsksBeforeExit() {
        MainActivity main = startAgain();
        // Cancel is tried before OK, so the activity must still be running when OK is tapped.
        for (int button : new int[]{R.id.btnCancel, R.id.btnOK}) {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            main.getSupportFragmentManager().executePendingTransactions();
            // The exit dialog is registered under the tag ContentValues.
            DialogFragment exit = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ContentValues");
            click(exit.getView().findViewById(button));
            assertEquals(button == R.id.btnOK, main.isFinishing());
        }
    }

    @Test
    public void pushOpensBookDetailReaderOrCommunity() throws Exception {
        ConfigPrefs.getInstance().setFirstLaunchDone();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Each payload's leading number pairs by index with the screen it must open.
        String[] payloads = {"2,3", "3,3", "4,1001,3"};
        Class<?>[] screens = {BookDetailActivity.class, ReadActivity.class, CommunityCenterActivity.class};
        for (int i = 0; i < payloads.length; i++) {
            // Each push is delivered while the activity is paused, and the screen is expected only
            // after resume.
            controller.pause();
            GTTransmitMessage message = new GTTransmitMessage("app", "task", "msg" + i, "pkg", "cid", payloads[i].getBytes());
            RuntimeEnvironment.getApplication().startService(new Intent(RuntimeEnvironment.getApplication(), GetuiIntentService.class)
                    .putExtra(GTIntentService.EXTRA_MESSAGE, message));
            runStartedServices();
            controller.resume();
            next(screens[i]);
        }
        // The stored push type must be back to 0 once the last push has been handled.
        assertEquals(0, PushExtras.type);
    }
}
