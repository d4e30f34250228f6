/*
 * Covers the reading-history screen. Rows open ReadActivity at the recorded chapter, a
 * ReadUpdateEvent moves a row's chapter, and 清空 removes the records both on the server and in
 * local Sugar storage. open logs in, starts the screen, and waits until 雨巷咖啡馆 is shown before each
 * test.
 */
package com.telsario.boxrd.ui.mine.readed;

import android.content.Intent;
import android.view.View;

import com.orm.SugarRecord;
import com.telsario.boxrd.ServerTest;
import com.telsario.boxrd.event.Events;
import com.telsario.boxrd.model.bean.BookReadRecord;
import com.telsario.boxrd.model.remote.repo.UserService;
import com.telsario.boxrd.ui.read.ReadActivity;
import com.telsario.boxreader.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ReadeTest extends ServerTest {
    private ReadeActivity history;

    @Before
    public void open() {
        login("reader01");
        ReadeActivity.start(host(), "reader01");
        history = started(ReadeActivity.class);
        shown(history, "雨巷咖啡馆");
    }

    private Intent openRow(int position) {
        // Rows are found by a tag equal to their adapter position. next returns the intent of the
        // next ReadActivity started.
        click(history.findViewById(R.id.rvCostRecord).findViewWithTag(position));
        return next(ReadActivity.class);
    }

    @Test
    public void recordsOpenInTheReaderAtTheirChapterAndClearOnTheServerAndLocally() {
        assertTrue(shown(history).contains("读过|清空|"));
        Intent read = openRow(0);
        assertEquals("1", read.getStringExtra("bookId"));
        assertEquals("2", read.getStringExtra("chapterCode"));

        // An update for position 0 to chapter "3" must change row 0, so reopening it carries
        // chapterCode "3" and position 0.
        EventBus.getDefault().post(new Events.ReadUpdateEvent(0, "3"));
        read = openRow(0);
        assertEquals("3", read.getStringExtra("chapterCode"));
        assertEquals(0, read.getIntExtra("position", -1));

        // 清空: on the server and locally
        BookReadRecord local = new BookReadRecord();
        local.novelId = "1";
        local.userId = "reader01";
        // Saving a local record first shows that clearing also deletes Sugar rows, whose count
        // must drop to zero.
        local.save();
        click(history.findViewById(R.id.tvRight));
        await(() -> history.findViewById(R.id.ivNoData).getVisibility() == View.VISIBLE);
        assertEquals(0, SugarRecord.count(BookReadRecord.class));
        assertTrue(UserService.getInstance().listReadRecords("reader01", 1, 10).blockingFirst().list.isEmpty());
        // With no records left, the clear action is hidden.
        assertEquals(View.GONE, history.findViewById(R.id.tvRight).getVisibility());
    }
}
