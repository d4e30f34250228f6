package com.telsario.reader.ui.read;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;

import android.support.v7.widget.RecyclerView;

import com.telsario.boxrd.ServerTest;
import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxrd.ui.bookdetail.catalog.ChapterListActivity;
import com.telsario.boxreader.R;
import com.telsario.boxrd.ui.read.ReadActivity;
import com.liulishuo.filedownloader.util.FileDownloadProperties;
import com.telsario.reader.storage.CachePaths;
import com.telsario.reader.util.ChapterCache2;

import stubserver.StubServer;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

/** Reader tests: real text measuring (native graphics), the server stand-in, a logged-in reader. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ReaderTestBase extends ServerTest {

    /** Each test is a new install: no chapter or font cached (the cache paths stay those of the first test). */
    @Before
    public void resetReader() throws IOException {
        // and a server as seeded
        int port = server.port();
        server.stop();
        server = StubServer.start(port);
        ChapterCache2.chapterMap.clear();
        ChapterCache2.chapterLoadState.clear();
        if (new File(CachePaths.rootDir).exists()) {
            try (Stream<Path> files = Files.walk(Paths.get(CachePaths.rootDir))) {
                files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            }
        }
        login("reader01");
        // a device has a screen timeout setting
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);
    }

    /** Back out of the reader: it finishes, and Android then destroys it. */
    static void leave(ReaderActivity a) {
        key(a, KeyEvent.KEYCODE_BACK);
        for (ActivityController<?> screen : screens) {
            if (screen.get() == a && a.isFinishing()) {
                screen.pause().stop().destroy();
            }
        }
    }

    /** The reader opened from the book's catalogue, at the chapter's start. */
    static ReadActivity open(String bookId, String code) {
        Books book = new Books();
        book.bookId = bookId;
        ChapterListActivity.start(RuntimeEnvironment.getApplication(), book);
        RecyclerView rows = started(ChapterListActivity.class).findViewById(R.id.rvChapter);
        int row = Integer.parseInt(code) - 1;
        await(() -> rows.findViewHolderForAdapterPosition(row) != null);
        click(rows.findViewHolderForAdapterPosition(row).itemView);
        return drawn();
    }

    /** The reader the app started, once its first page is drawn. */
    static ReadActivity drawn() {
        ReadActivity a = started(ReadActivity.class);
        // drawn: the page has lines, or the cover was shown
        await(() -> a.pager.getLines() != null || "-1".equals(a.pager.getCurrentChapterCode()) && !a.chapterSelected);
        return a;
    }

    static void key(ReaderActivity a, int code) {
        a.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        idle();
    }

    /** Volume-key turns until the reader has left the chapter it is in (five at most). */
    static void turnToNextChapter(ReaderActivity a) {
        String chapter = a.pager.getCurrentChapterCode();
        for (int i = 0; i < 5 && chapter.equals(a.pager.getCurrentChapterCode()); i++) {
            key(a, KeyEvent.KEYCODE_VOLUME_UP);
        }
    }

    /** A finger on the screen from x0 to x1 (fractions of the page's width), at y as a fraction of its height. */
    static void touch(ReaderActivity a, float x0, float x1, float y) {
        float w = a.pageWidget.getWidth(), h = a.pageWidget.getHeight() * y;
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * x0, h, 0));
        if (x0 != x1) {
            a.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, w * (x0 + x1) / 2, h, 0));
            a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, w * x1, h, 0));
        }
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, w * x1, h, 0));
        idle();
    }

    /** Through the controller's catalogue entry, picks the chapter at the given row. */
    static void catalogue(ReaderActivity a, int row) {
        touch(a, 0.5f, 0.5f, 0.5f);
        click(a.readController.findViewById(com.telsario.boxreader.R.id.tvCatalog));
        android.support.v7.widget.RecyclerView list = a.chapterController.findViewById(com.telsario.boxreader.R.id.rvChapters);
        click(list.findViewHolderForAdapterPosition(row).itemView);
    }

    /** The host's part: Robolectric runs one process, so FileDownloader runs its service in the app's. */
    static void downloadsInOneProcess() throws ReflectiveOperationException {
        Field split = FileDownloadProperties.class.getField("processNonSeparate");
        split.setAccessible(true);
        split.set(FileDownloadProperties.getImpl(), true);
    }

    /** The strings the current page draws. */
    static List<String> texts(ReaderActivity a) {
        List<String> texts = new ArrayList<>();
        a.pager.redrawPage(new Canvas(Bitmap.createBitmap(a.pageWidget.nextBitmap)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    /** How many colours the page on screen shows: a blank page has one or two, drawn text many. */
    static int colours(ReaderActivity a) {
        Bitmap page = a.pageWidget.nextBitmap;
        Set<Integer> seen = new HashSet<>();
        for (int x = 0; x < page.getWidth(); x += 2) {
            for (int y = 0; y < page.getHeight(); y += 2) {
                seen.add(page.getPixel(x, y));
            }
        }
        return seen.size();
    }
}
