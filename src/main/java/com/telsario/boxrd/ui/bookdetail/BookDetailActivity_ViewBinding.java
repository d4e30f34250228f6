/*
 * Connects a BookDetailActivity to the views in its layout. The constructor looks up each id in
 * source, checks the view's type and stores it in the matching activity field. For clickable views
 * it also attaches a debouncing listener that forwards the click to the activity's onClick or
 * onSelectedChanged. Each view that gets a listener is kept in a private field, so that unbind can
 * later detach every listener and null every activity field; unbind may run only once per binding,
 * and a second call throws.
 */
package com.telsario.boxrd.ui.bookdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.boxrd.view.ExpandableTextView;
import com.telsario.boxrd.view.ObservableScrollView;
import com.telsario.boxreader.R;

public class BookDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is non-null from construction until unbind, and unbind uses its null
   * value to detect a repeated call.
   */
  private BookDetailActivity target;

  /**
   * This field and the view fields below hold views that got a click listener; they are kept only
   * so unbind can reach them and set the listener back to null.
   */
  private View viewIvBack;

  private View viewIvRight;

  private View viewTvAuthor;

  private View viewTvDetail;

  private View viewTvComment;

  private View viewTvReward;

  private View viewBtnAdd;

  private View viewBtnRead;

  private View viewTvTopDetail;

  private View viewTvTopComment;

  private View viewTvTopReward;

  private View viewTvNewChapter;

  private View viewTvChaper;

  private View viewTvGoToReward;

  private View viewTvTodo;

  private View viewTvToDoSpecial;

  private View viewTvGoToComment;

  private View viewTvGiveProp;

  /**
   * Must run on the UI thread with source already holding the layout. Every lookup is required: a
   * missing id or a view of the wrong class throws, which aborts the constructor and leaves only
   * the fields assigned before the failure set on the activity.
   */
  @UiThread
  public BookDetailActivity_ViewBinding(BookDetailActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each view that needs both a field and a listener. It is
    // reassigned before every setOnClickListener, so no step can be moved without its preceding
    // lookup.
    View view;
    // The quoted text is used only in the exception message, naming the field and method that
    // needed this id; castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.ivBack, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener lets one click through and ignores further clicks on any debounced
    // view until a re-enable posted to the view runs. A double tap on ivBack, for example, reaches
    // onClick once: the first tap disables clicks, posts the re-enable and calls doClick, and the
    // second tap arrives before the post runs and is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous class captures target, so the view holds a reference to the activity until
        // unbind removes this listener.
        target.onClick(v);
      }
    });
    // This id comes from com.telsario.reader.R rather than this module's R. It must still match the id
    // in the inflated layout, or the lookup throws.
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.telsario.reader.R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    // The id ivRight fills the field mIvShare, and the description names the field, so an error
    // for this id mentions mIvShare.
    view = Utils.findRequiredView(source, R.id.ivRight, "field 'mIvShare' and method 'onClick'");
    target.mIvShare = Utils.castView(view, R.id.ivRight, "field 'mIvShare'", ImageView.class);
    viewIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views bound without a listener are assigned straight to the activity and get no private
    // field in this class.
    target.mIvBookCoverBg = Utils.findRequiredViewAsType(source, R.id.ivBookCoverBg, "field 'mIvBookCoverBg'", ImageView.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'mIvCover'", SimpleDraweeView.class);
    target.mTvBookName = Utils.findRequiredViewAsType(source, R.id.tvBookName, "field 'mTvBookName'", TextView.class);
    // Author clicks go to the same onClick as back and share, and that method receives the clicked
    // view as its only argument.
    view = Utils.findRequiredView(source, R.id.tvAuthor, "field 'mTvAuthor' and method 'onClick'");
    target.mTvAuthor = Utils.castView(view, R.id.tvAuthor, "field 'mTvAuthor'", TextView.class);
    viewTvAuthor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvWords = Utils.findRequiredViewAsType(source, R.id.tvWords, "field 'mTvWords'", TextView.class);
    target.mTvClick = Utils.findRequiredViewAsType(source, R.id.tvClick, "field 'mTvClick'", TextView.class);
    // The info-type container also uses a com.telsario.reader.R id, so the same matching rule
    // applies to it.
    target.mRlBookDetailInfoType = Utils.findRequiredViewAsType(source, com.telsario.reader.R.id.rlBookDetailInfoType, "field 'mRlBookDetailInfoType'", RelativeLayout.class);
    // The three inline tabs and the three top tabs below all go to onSelectedChanged rather than
    // onClick and pass only the clicked view, so any choice between the six tabs must come from
    // that view.
    view = Utils.findRequiredView(source, R.id.tvDetail, "field 'mTvDetail' and method 'onSelectedChanged'");
    target.mTvDetail = Utils.castView(view, R.id.tvDetail, "field 'mTvDetail'", TextView.class);
    viewTvDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectedChanged(v);
      }
    });
    // Another com.telsario.reader.R id, used for both the lookup and the cast check.
    view = Utils.findRequiredView(source, com.telsario.reader.R.id.tvComment, "field 'mTvComment' and method 'onSelectedChanged'");
    target.mTvComment = Utils.castView(view, com.telsario.reader.R.id.tvComment, "field 'mTvComment'", TextView.class);
    viewTvComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectedChanged(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvReward, "field 'mTvReward' and method 'onSelectedChanged'");
    target.mTvReward = Utils.castView(view, R.id.tvReward, "field 'mTvReward'", TextView.class);
    viewTvReward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectedChanged(v);
      }
    });
    // Bound with findRequiredView and no cast, so any view class is accepted under vMoving; the
    // same holds for vTopMoving and vBottomCutLine.
    target.mVMoving = Utils.findRequiredView(source, R.id.vMoving, "field 'mVMoving'");
    target.mRlDetail = Utils.findRequiredViewAsType(source, R.id.rlDetail, "field 'mRlDetail'", RelativeLayout.class);
    target.mRlComment = Utils.findRequiredViewAsType(source, R.id.rlComment, "field 'mRlComment'", RelativeLayout.class);
    target.mLlReward = Utils.findRequiredViewAsType(source, R.id.llReward, "field 'mLlReward'", LinearLayout.class);
    // The add and read views must be Button instances or subclasses in the layout, or castView
    // throws.
    view = Utils.findRequiredView(source, R.id.btnAdd, "field 'mBtnAdd' and method 'onClick'");
    target.mBtnAdd = Utils.castView(view, R.id.btnAdd, "field 'mBtnAdd'", Button.class);
    viewBtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRead, "field 'mBtnRead' and method 'onClick'");
    target.mBtnRead = Utils.castView(view, R.id.btnRead, "field 'mBtnRead'", Button.class);
    viewBtnRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The layout must use ObservableScrollView or a subclass under svBookDetail; a plain
    // ScrollView fails the type check.
    target.mSvBookDetail = Utils.findRequiredViewAsType(source, R.id.svBookDetail, "field 'mSvBookDetail'", ObservableScrollView.class);
    // This top bar repeats the detail, comment and reward tabs with their own ids, fields,
    // listeners and unbind entries, so each set of tabs is bound independently.
    target.mRlTopBookDetailInfoType = Utils.findRequiredViewAsType(source, R.id.rlTopBookDetailInfoType, "field 'mRlTopBookDetailInfoType'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvTopDetail, "field 'mTvTopDetail' and method 'onSelectedChanged'");
    target.mTvTopDetail = Utils.castView(view, R.id.tvTopDetail, "field 'mTvTopDetail'", TextView.class);
    viewTvTopDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectedChanged(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTopComment, "field 'mTvTopComment' and method 'onSelectedChanged'");
    target.mTvTopComment = Utils.castView(view, R.id.tvTopComment, "field 'mTvTopComment'", TextView.class);
    viewTvTopComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectedChanged(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTopReward, "field 'mTvTopReward' and method 'onSelectedChanged'");
    target.mTvTopReward = Utils.castView(view, R.id.tvTopReward, "field 'mTvTopReward'", TextView.class);
    viewTvTopReward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectedChanged(v);
      }
    });
    target.mVTopMoving = Utils.findRequiredView(source, R.id.vTopMoving, "field 'mVTopMoving'");
    // tvDesc must be this app's ExpandableTextView; a plain TextView under that id fails the cast.
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'mTvDesc'", ExpandableTextView.class);
    target.mIvDescMore = Utils.findRequiredViewAsType(source, R.id.ivDescMore, "field 'mIvDescMore'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvNewChapter, "field 'mTvNewChapter' and method 'onClick'");
    target.mTvNewChapter = Utils.castView(view, R.id.tvNewChapter, "field 'mTvNewChapter'", TextView.class);
    viewTvNewChapter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvNewChapterTime = Utils.findRequiredViewAsType(source, R.id.tvNewChapterTime, "field 'mTvNewChapterTime'", TextView.class);
    // Recycler views are checked against the support library RecyclerView class imported here, so
    // the layout must use that class or a subclass.
    target.mRvChapter = Utils.findRequiredViewAsType(source, R.id.rvChapter, "field 'mRvChapter'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvChaper, "field 'mTvChaper' and method 'onClick'");
    target.mTvChaper = Utils.castView(view, R.id.tvChaper, "field 'mTvChaper'", TextView.class);
    viewTvChaper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlLike = Utils.findRequiredViewAsType(source, R.id.llLike, "field 'mLlLike'", LinearLayout.class);
    target.mRvLike = Utils.findRequiredViewAsType(source, R.id.rvLike, "field 'mRvLike'", RecyclerView.class);
    target.mTvCopyright = Utils.findRequiredViewAsType(source, R.id.tvCopyright, "field 'mTvCopyright'", TextView.class);
    target.mVBottomCutLine = Utils.findRequiredView(source, R.id.vBottomCutLine, "field 'mVBottomCutLine'");
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'mRlContent'", RelativeLayout.class);
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rvComment, "field 'mRvComment'", RecyclerView.class);
    target.mRvReward = Utils.findRequiredViewAsType(source, R.id.rvReward, "field 'mRvReward'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvGoToReward, "field 'mTvGoToReward' and method 'onClick'");
    target.mTvGoToReward = Utils.castView(view, R.id.tvGoToReward, "field 'mTvGoToReward'", TextView.class);
    viewTvGoToReward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field mIvUserHeader is filled from the id ivHead, so the id and the field name do not
    // match here.
    target.mIvUserHeader = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'mIvUserHeader'", ImageView.class);
    target.mTvTotalFee = Utils.findRequiredViewAsType(source, R.id.tvTotalFee, "field 'mTvTotalFee'", TextView.class);
    // The id llNodata differs in letter case from the field mLlNoData and must be written exactly
    // as declared in R.
    target.mLlNoData = Utils.findRequiredViewAsType(source, R.id.llNodata, "field 'mLlNoData'", LinearLayout.class);
    target.mIvNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'mIvNoData'", ImageView.class);
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'mTvNoData'", TextView.class);
    // tvTodo and tvToDoSpecial both forward to onClick, like the other action views.
    view = Utils.findRequiredView(source, R.id.tvTodo, "field 'mTvTodo' and method 'onClick'");
    target.mTvTodo = Utils.castView(view, R.id.tvTodo, "field 'mTvTodo'", TextView.class);
    viewTvTodo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvToDoSpecial, "field 'mTvToDoSpecial' and method 'onClick'");
    target.mTvToDoSpecial = Utils.castView(view, R.id.tvToDoSpecial, "field 'mTvToDoSpecial'", TextView.class);
    viewTvToDoSpecial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlTags = Utils.findRequiredViewAsType(source, R.id.llTags, "field 'mLlTags'", LinearLayout.class);
    // tvGoToComment and tvGiveProp get a listener but no activity field, so the description names
    // only the method and unbind clears only their listeners.
    view = Utils.findRequiredView(source, R.id.tvGoToComment, "method 'onClick'");
    viewTvGoToComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGiveProp, "method 'onClick'");
    viewTvGiveProp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be collected even while the activity instance is still
    // referenced.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvShare = null;
    target.mIvBookCoverBg = null;
    target.mIvCover = null;
    target.mTvBookName = null;
    target.mTvAuthor = null;
    target.mTvWords = null;
    target.mTvClick = null;
    target.mRlBookDetailInfoType = null;
    target.mTvDetail = null;
    target.mTvComment = null;
    target.mTvReward = null;
    target.mVMoving = null;
    target.mRlDetail = null;
    target.mRlComment = null;
    target.mLlReward = null;
    target.mBtnAdd = null;
    target.mBtnRead = null;
    target.mSvBookDetail = null;
    target.mRlTopBookDetailInfoType = null;
    target.mTvTopDetail = null;
    target.mTvTopComment = null;
    target.mTvTopReward = null;
    target.mVTopMoving = null;
    target.mTvDesc = null;
    target.mIvDescMore = null;
    target.mTvNewChapter = null;
    target.mTvNewChapterTime = null;
    target.mRvChapter = null;
    target.mTvChaper = null;
    target.mLlLike = null;
    target.mRvLike = null;
    target.mTvCopyright = null;
    target.mVBottomCutLine = null;
    target.mRlContent = null;
    target.mRvComment = null;
    target.mRvReward = null;
    target.mTvGoToReward = null;
    target.mIvUserHeader = null;
    target.mTvTotalFee = null;
    target.mLlNoData = null;
    target.mIvNoData = null;
    target.mTvNoData = null;
    target.mTvTodo = null;
    target.mTvToDoSpecial = null;
    target.mLlTags = null;

    // Each listener is removed before its field is nulled, because the field is the only way left
    // to reach the view. The listener captured the activity, so a view that outlived the binding
    // would otherwise keep the activity reachable.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
    viewTvAuthor.setOnClickListener(null);
    viewTvAuthor = null;
    viewTvDetail.setOnClickListener(null);
    viewTvDetail = null;
    viewTvComment.setOnClickListener(null);
    viewTvComment = null;
    viewTvReward.setOnClickListener(null);
    viewTvReward = null;
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
    viewBtnRead.setOnClickListener(null);
    viewBtnRead = null;
    viewTvTopDetail.setOnClickListener(null);
    viewTvTopDetail = null;
    viewTvTopComment.setOnClickListener(null);
    viewTvTopComment = null;
    viewTvTopReward.setOnClickListener(null);
    viewTvTopReward = null;
    viewTvNewChapter.setOnClickListener(null);
    viewTvNewChapter = null;
    viewTvChaper.setOnClickListener(null);
    viewTvChaper = null;
    viewTvGoToReward.setOnClickListener(null);
    viewTvGoToReward = null;
    viewTvTodo.setOnClickListener(null);
    viewTvTodo = null;
    viewTvToDoSpecial.setOnClickListener(null);
    viewTvToDoSpecial = null;
    viewTvGoToComment.setOnClickListener(null);
    viewTvGoToComment = null;
    viewTvGiveProp.setOnClickListener(null);
    viewTvGiveProp = null;
  }
}
