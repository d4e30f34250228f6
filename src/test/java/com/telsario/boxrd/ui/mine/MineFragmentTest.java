/*
 * The mine tab shows a login prompt while logged out, and its entries then lead to the login
 * screen. After login, switching tabs refreshes the name. Each entry must open its own screen, and
 * the history and settings screens get the user name as an extra.
 */
package com.telsario.boxrd.ui.mine;

import android.widget.TextView;

import com.telsario.boxrd.ServerTest;
import com.telsario.boxrd.ui.home.MainActivity;
import com.telsario.boxrd.ui.mine.costrecord.CostRecordActivity;
import com.telsario.boxrd.ui.mine.fans.FansActivity;
import com.telsario.boxrd.ui.mine.login.LoginActivity;
import com.telsario.boxrd.ui.mine.personalsetting.PersonalSettingActivity;
import com.telsario.boxrd.ui.mine.readed.ReadeActivity;
import com.telsario.boxreader.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MineFragmentTest extends ServerTest {

    @Test
    public void loginEntryThenUserAndMineScreens() {
        logout();
        MainActivity main = startAgain();
        click(main.findViewById(R.id.rbMe));
        TextView name = main.findViewById(R.id.tvName);
        assertEquals("点击登录", name.getText().toString());
        click(main.findViewById(R.id.tvReaded));
        next(LoginActivity.class);

        login("reader01");
        // Leaving the tab and coming back makes the fragment show the newly logged-in user.
        click(main.findViewById(R.id.rbBookshelf));
        click(main.findViewById(R.id.rbMe));
        assertEquals("林小川", name.getText().toString());
        click(main.findViewById(R.id.tvReaded));
        assertEquals("reader01", next(ReadeActivity.class).getStringExtra("username"));
        click(main.findViewById(R.id.tvCostRecord));
        next(CostRecordActivity.class);
        click(main.findViewById(R.id.tvMessage));
        // The message entry reuses FansActivity with the information type.
        assertEquals(FansActivity.TYPE_INFORMATION, next(FansActivity.class).getStringExtra("mTag"));
        click(main.findViewById(R.id.tvSetting));
        assertEquals("reader01", next(PersonalSettingActivity.class).getStringExtra("userName"));
    }
}
