/*
 * The base constructor drives setup: initViews wires both tabs, both lists and their click
 * handlers, then initAnimators loads the bottom slide animations. Chapters are pulled from the
 * hosting context through refreshLayout each time toggle opens the panel, while bookmarks arrive
 * only when the caller pushes them through showBookMarks or showEmptyBookmarks. Selections go out
 * through the read interface as a chapter code plus start position, and opening, closing and
 * bookmark deletion go out through the panel listener.
 */
package com.telsario.reader.view.operate;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.telsario.reader.R;
import com.telsario.reader.adapter.BookMarksListAdapter;
import com.telsario.reader.adapter.ReadChapterListAdapter;
import com.telsario.reader.model.BooksMarkLocal;
import com.telsario.reader.model.ReadChapter;
import com.telsario.reader.ui.read.ReadContract;
import com.telsario.reader.util.ChapterCache2;

import java.util.ArrayList;
import java.util.List;

/**
 * The catalogue and bookmark panel. On opening it lists the reading screen's chapters, all of them
 * selectable and the one being read highlighted, and asks for the bookmarks. A chapter row opens
 * that chapter at its start, a bookmark row opens the bookmark's page, a bookmark's delete icon
 * deletes it.
 */
public class BaseReadChapterController extends BaseCommonController {
    private View root;
    private TextView tabCatalog;
    private TextView tabBookmark;
    private RecyclerView chapterList;
    private RecyclerView bookmarkList;
    private View emptyBookmarks;
    private ReadChapterListAdapter chapterAdapter;
    private BookMarksListAdapter bookMarksAdapter;
    private Animation inAnimation;
    private Animation outAnimation;
    /**
     * Receives chapter code and start position for chapter and bookmark selections; while null,
     * taps on rows are ignored.
     */
    private ReadChapterListAdapter.OnChapterSelectListener readInterface;
    private ReadChapterPanelListener panelListener;

    public BaseReadChapterController(Context context) {
        this(context, null, 0);
    }

    public BaseReadChapterController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseReadChapterController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutViewId() {
        return R.layout.layout_read_chapter;
    }

    @Override
    public int getLayoutViewIdH() {
        return R.layout.layout_read_chapter;
    }

    @Override
    public void initViews() {
        root = contentView.findViewById(R.id.llChapterRoot);
        tabCatalog = (TextView) contentView.findViewById(R.id.tvTabCatalog);
        tabBookmark = (TextView) contentView.findViewById(R.id.tvTabBookmark);
        chapterList = (RecyclerView) contentView.findViewById(R.id.rvChapters);
        bookmarkList = (RecyclerView) contentView.findViewById(R.id.rvBookmarks);
        emptyBookmarks = contentView.findViewById(R.id.tvEmptyBookmarks);
        tabCatalog.setOnClickListener(this);
        tabBookmark.setOnClickListener(this);

        chapterAdapter = new ReadChapterListAdapter(true);
        chapterAdapter.setItemClickListener((view, position) -> {
            ReadChapter chapter = chapterAdapter.getChapter(position);
            // A tap acts only when a chapter exists at that position, a read interface is set and
            // the row's name view is enabled; offset 0 opens the chapter at its start.
            if (chapter != null && readInterface != null && view.findViewById(R.id.tvChapterName).isEnabled()) {
                readInterface.onChapterSelected(chapter.getChapterCode(), 0);
            }
        });
        chapterList.setLayoutManager(new LinearLayoutManager(context));
        chapterList.setAdapter(chapterAdapter);

        bookMarksAdapter = new BookMarksListAdapter(null, id -> {
            if (panelListener != null) {
                // The id is only forwarded; the shown list changes only when the caller pushes a
                // new one through showBookMarks.
                panelListener.onBookmarkDeleted(id);
            }
        });
        bookMarksAdapter.setItemClickListener((view, position) -> {
            // The position indexes the adapter's current list, so it matches whatever
            // showBookMarks last set.
            BooksMarkLocal mark = bookMarksAdapter.getBookMarks().get(position);
            if (readInterface != null) {
                readInterface.onChapterSelected(mark.chapterCode, mark.startPosition);
            }
        });
        bookmarkList.setLayoutManager(new LinearLayoutManager(context));
        bookmarkList.setAdapter(bookMarksAdapter);
        // The catalogue tab is the one shown first.
        showCatalogTab(true);
    }

    @Override
    public void initAnimators() {
        inAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_in_from_bottom_read);
        outAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_out_from_bottom_read);
        inAnimation.setAnimationListener(this);
        outAnimation.setAnimationListener(this);
    }

    /**
     * Lists the reading screen's chapters and scrolls to the one being read.
     */
    @Override
    public void refreshLayout() {
        // The hosting context must implement ReadContract.View2 or this cast throws
        // ClassCastException; a null list leaves the previous chapters and scroll in place.
        List<ReadChapter> chapters = ((ReadContract.View2) context).getChapterList();
        if (chapters == null) {
            return;
        }
        List<String> codes = new ArrayList<>();
        int current = 0;
        for (int i = 0; i < chapters.size(); i++) {
            codes.add(chapters.get(i).getChapterCode());
            // The current chapter is the last whose code equals ChapterCache2.basePath; with codes
            // a, b, c and basePath b, current is 1, and with no match it stays 0, the top of the
            // list.
            if (chapters.get(i).getChapterCode().equals(ChapterCache2.basePath)) {
                current = i;
            }
        }
        // Every listed code is passed as enabled, so no chapter in the list is left unselectable.
        chapterAdapter.setEnabledChapterCodes(codes);
        chapterAdapter.setChapters(chapters);
        ((LinearLayoutManager) chapterList.getLayoutManager()).scrollToPositionWithOffset(current, 0);
    }

    @Override
    public void expand() {
        setVisibility(VISIBLE);
        // The panel is made visible before the in animation starts on the inner root, so the
        // animation is seen.
        root.startAnimation(inAnimation);
        if (panelListener != null) {
            // onPanelReady fires as the animation starts, not when it ends.
            panelListener.onPanelReady();
        }
    }

    @Override
    public void collapse() {
        // The panel is not hidden here; BaseCommonController.onAnimationEnd sets it GONE once the
        // out animation ends.
        root.startAnimation(outAnimation);
        if (panelListener != null) {
            panelListener.onPanelClosed();
        }
    }

    @Override
    public void setVisibilityAfterAnimation(int visibility) {
        setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        // Only the two tabs have this as their click listener, so any id other than the catalogue
        // tab means the bookmark tab.
        showCatalogTab(v.getId() == R.id.tvTabCatalog);
    }

    private void showCatalogTab(boolean catalog) {
        tabCatalog.setSelected(catalog);
        tabBookmark.setSelected(!catalog);
        chapterList.setVisibility(catalog ? VISIBLE : GONE);
        // With the bookmark tab shown, exactly one of the list and the empty message is visible,
        // chosen by the adapter's item count.
        bookmarkList.setVisibility(!catalog && bookMarksAdapter.getItemCount() > 0 ? VISIBLE : GONE);
        emptyBookmarks.setVisibility(!catalog && bookMarksAdapter.getItemCount() == 0 ? VISIBLE : GONE);
    }

    public void showBookMarks(List<BooksMarkLocal> bookMarks) {
        bookMarksAdapter.setBookMarks(bookMarks);
        // Re-applying the selected tab refreshes the list or empty message for the new count
        // without switching tabs.
        showCatalogTab(tabCatalog.isSelected());
    }

    public void showEmptyBookmarks() {
        bookMarksAdapter.setBookMarks(new ArrayList<BooksMarkLocal>());
        showCatalogTab(tabCatalog.isSelected());
    }

    public void setReadInterface(ReadChapterListAdapter.OnChapterSelectListener readInterface) {
        this.readInterface = readInterface;
    }

    public void setBaseReadChapterControllerInterface(ReadChapterPanelListener panelListener) {
        this.panelListener = panelListener;
    }

    public interface ReadChapterPanelListener {
        void onPanelReady();

        void onPanelClosed();

        void onBookmarkDeleted(Long bookmarkId);
    }
}
