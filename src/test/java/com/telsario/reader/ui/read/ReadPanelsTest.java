package com.telsario.reader.ui.read;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.view.View;
import android.widget.SeekBar;

import com.orm.SugarRecord;
import com.telsario.boxrd.ui.read.ReadActivity;
import com.telsario.boxreader.R;
import com.telsario.reader.model.BooksMarkLocal;
import com.telsario.reader.storage.CachePaths;
import com.telsario.reader.ui.MoreActivity;
import com.telsario.reader.util.ReadConfig;
import com.telsario.reader.view.FlikerProgressBar;

import com.telsario.boxrd.model.remote.repo.BookRepository;
import com.telsario.boxrd.ui.bookdetail.BookDetailActivity;
import com.telsario.boxrd.ui.bookdetail.community.CommunityCenterActivity;
import com.telsario.boxrd.ui.home.Home;
import com.telsario.boxrd.view.dialog.ShareDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: the panels over the page and the settings they apply. */
public class ReadPanelsTest extends ReaderTestBase {

    static View view(ReaderActivity a, int id) {
        return a.findViewById(id);
    }

    static void controller(ReaderActivity a) {
        touch(a, 0.5f, 0.5f, 0.5f);
        assertTrue(a.readController.isExpanded());
    }

    @Test
    public void controllerBookmarkChaptersSeekBarAndDayNight() {
        ReadActivity a = open("2", "1");
        controller(a);
        click(view(a, R.id.mark));
        assertEquals(1, SugarRecord.count(BooksMarkLocal.class));
        assertTrue(view(a, R.id.mark).isSelected());
        click(view(a, R.id.mark));
        assertEquals(0, SugarRecord.count(BooksMarkLocal.class));
        click(view(a, R.id.tvNext));
        await(() -> "2".equals(a.pager.getCurrentChapterCode()) && a.pager.getLines() != null);
        click(view(a, R.id.tvPre));
        await(() -> "1".equals(a.pager.getCurrentChapterCode()) && a.pager.getLines() != null);
        SeekBar seek = a.findViewById(R.id.sbChapter);
        seek.setProgress(3);
        a.readController.onStopTrackingTouch(seek);
        await(() -> "3".equals(a.pager.getCurrentChapterCode()) && a.pager.getLines() != null);
        int day = a.pageWidget.nextBitmap.getPixel(1, 400);
        click(view(a, R.id.tvDayOrNight));
        assertTrue(ReadConfig.getInstance().isNightMode());
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.main_read_bg_dark), a.pageWidget.nextBitmap.getPixel(1, 400));
        click(view(a, R.id.tvDayOrNight));
        assertEquals(day, a.pageWidget.nextBitmap.getPixel(1, 400));
        click(view(a, R.id.tvSetting));
        assertTrue(a.settingController.isExpanded());
    }

    @Test
    public void catalogueAndBookmarksPanel() {
        ReadActivity a = open("5", "2");
        touch(a, 0.9f, 0.9f, 0.5f);
        int page = a.pager.getPageStartPos();
        controller(a);
        click(view(a, R.id.mark));
        touch(a, 0.5f, 0.5f, 0.5f);
        catalogue(a, 0);
        await(() -> "1".equals(a.pager.getCurrentChapterCode()) && a.pager.getLines() != null);
        controller(a);
        click(view(a, R.id.tvCatalog));
        click(a.chapterController.findViewById(R.id.tvTabBookmark));
        android.support.v7.widget.RecyclerView marks = a.chapterController.findViewById(R.id.rvBookmarks);
        idle();
        click(marks.findViewHolderForAdapterPosition(0).itemView);
        await(() -> "2".equals(a.pager.getCurrentChapterCode()) && a.pager.getLines() != null);
        assertEquals(page, a.pager.getPageStartPos());
        controller(a);
        click(view(a, R.id.tvCatalog));
        click(a.chapterController.findViewById(R.id.tvTabBookmark));
        idle();
        click(marks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDelete));
        assertEquals(0, SugarRecord.count(BooksMarkLocal.class));
        await(() -> a.chapterController.findViewById(R.id.tvEmptyBookmarks).isShown());
    }

    @Test
    public void typefaceDownloadsFromTheHostThenIsSelected() throws Exception {
        downloadsInOneProcess();
        ReadActivity a = open("2", "1");
        Typeface before = a.dataProvider.getPaints().getContentPaint().getTypeface();
        controller(a);
        click(view(a, R.id.tvSetting));
        click(view(a, R.id.tvTypeface));
        assertTrue(a.typefaceController.isExpanded());
        FlikerProgressBar song = a.findViewById(R.id.pbSong);
        click(song);
        awaitTimed(song::isFinished);
        assertTrue(new File(CachePaths.typefaceDir + "songti.ttf").length() > 1000);
        click(song);
        assertEquals("songti.ttf", ReadConfig.getInstance().getTypeface());
        assertNotSame(before, a.dataProvider.getPaints().getContentPaint().getTypeface());
    }

    @Test
    public void detailShareCommentAndShelfEntriesOpenTheBookScreens() {
        ReadActivity a = open("2", "1");
        controller(a);
        click(view(a, R.id.ivMore));
        click(view(a, R.id.detail));
        assertEquals("2", Home.next(BookDetailActivity.class).getStringExtra("bookId"));
        click(view(a, R.id.share));
        assertEquals("山海行舟", Home.next(ShareDialog.class).getStringExtra("title"));
        click(view(a, R.id.flComment));
        Intent community = Home.next(CommunityCenterActivity.class);
        assertEquals("1001", community.getStringExtra("authorId"));
        assertEquals("2", community.getStringExtra("bookId"));
        assertTrue(view(a, R.id.tvAddBookshelf).isShown());
        click(view(a, R.id.tvAddBookshelf));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnOK));
        await(() -> !view(a, R.id.tvAddBookshelf).isShown());
        assertTrue(BookRepository.getInstance().isOnShelf("2"));
    }
}
