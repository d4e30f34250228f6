/*
 * Shows a confirm dialog that adds a given book to the user's shelf. Cancel closes it and fires
 * the listener. OK first checks the global login flag. If setChapter was called beforehand, OK
 * then stamps that chapter onto the book, and in either case it sends the add request through
 * BookRepository. For any response, and also when the request fails, the dialog posts a
 * shelf-refresh event on EventBus, fires the listener and dismisses itself; the book is saved
 * locally on a "1" retCode and on any error.
 */
package com.telsario.boxrd.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telsario.boxrd.BoxrdApplication;
import com.telsario.boxrd.event.BookEvents;
import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxrd.model.bean.ResultBean;
import com.telsario.boxrd.model.remote.repo.BookRepository;
import com.telsario.boxrd.ui.mine.login.LoginActivity;
import com.telsario.boxreader.R;
import com.telsario.reader.model.ReadChapter;

import org.greenrobot.eventbus.EventBus;

public class AddBookShelfDialog extends Dialog {

    @BindView(R.id.btnCancel)
    Button mBtnCancel;
    @BindView(R.id.btnOK)
    Button mBtnOK;
    /**
     * Passed in by the constructor and changed in place when OK is pressed with a chapter set, so
     * the caller's object ends up carrying the new chapter fields.
     */
    private Books book;
    private Context context;
    private OnBookAddedListener callback;
    /**
     * Stays null unless setChapter is called before OK; only then are the book's chapter fields
     * overwritten.
     */
    private ReadChapter chapter;

    /**
     * Fired after cancel and after the add request finishes either way, but not when OK sends the
     * user to the login screen instead.
     */
    public interface OnBookAddedListener {
        void onFinished();
    }

    public AddBookShelfDialog(Context context, Books book, OnBookAddedListener
            callback) {
        super(context, R.style.BasicDialog);
        this.context = context;
        this.book = book;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_bookshelf);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btnCancel, R.id.btnOK})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                dismiss();
                if (callback != null) {
                    callback.onFinished();
                }
                break;
            case R.id.btnOK:

                // Without a login the login screen opens, no request is sent and the dialog is
                // left showing.
                if (!BoxrdApplication.isLogin) {
                    LoginActivity.start(context);
                    return;
                }

                final Books book = this.book;

                // When a chapter is given, readPosition is always reset to "1" along with the
                // chapter code and id, replacing whatever the book held before.
                if (chapter != null) {
                    book.chapterCode = chapter.getChapterCode();
                    book.chapterId = chapter.getChapterId();
                    book.readPosition = "1";
                }
                // The request runs on the io scheduler and the result comes back on the main
                // thread. The book is captured as a final local so the callbacks can use it.
                BookRepository.getInstance().addBookToShelf(book)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ResultBean>() {
                            @Override
                            public void accept(ResultBean resultBean) throws Exception {
                                // The book is saved locally and success is reported only when
                                // retCode is "1". The shelf refresh, callback and dismiss
                                // happen for every response.
                                if ("1".equals(resultBean.getRetCode())) {
                                    BookRepository.getInstance().saveBook(book);
                                    EventBus.getDefault().post(new BookEvents.BookResultEvent
                                            (true, "加入书架成功"));
                                }
                                EventBus.getDefault().post(new BookEvents.ShelfRefreshEvent(true));
                                if (callback != null) {
                                    callback.onFinished();
                                }
                                dismiss();
                            }
                        }, new Consumer<Throwable>() {

                            // On failure the book is still stored locally and the same
                            // BookResultEvent with the same message is posted as on a "1" retCode,
                            // so event subscribers see both paths alike.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                BookRepository.getInstance().saveBook(book);
                                EventBus.getDefault().post(new BookEvents.BookResultEvent(true, "加入书架成功"));

                                EventBus.getDefault().post(new BookEvents.ShelfRefreshEvent(true));
                                if (callback != null) {
                                    callback.onFinished();
                                }
                                dismiss();
                            }
                        });

                break;
        }
    }

    /**
     * Has an effect only if called before OK is pressed; passing null clears the chapter, and the
     * book is then sent with its own fields.
     */
    public void setChapter(ReadChapter chapter) {
        this.chapter = chapter;
    }
}
