package com.telsario.boxrd.adapter.binder;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.boxrd.base.BaseRecyclerViewHolder;
import com.telsario.boxrd.model.bean.ChoinessModule;
import com.telsario.boxrd.model.bean.RecommendBooks;
import com.telsario.boxrd.ui.bookdetail.BookDetailActivity;
import com.telsario.boxrd.ui.choiceness.recommendlist.ChoicenessListActivity;
import com.telsario.boxrd.utils.StringUtils;
import com.telsario.boxrd.utils.config.AppConstants;
import com.telsario.boxreader.R;

import java.util.List;

/**
 * Holder for a module shown as a title row with up to three book covers side by side.
 */
public class ChoinessDetailHorBinder extends BaseRecyclerViewHolder {

  @BindView(R.id.tvModuleTitle) TextView mTvModuleTitle;
  @BindView(R.id.tvMore) TextView mTvMore;
  @BindView(R.id.rl) RelativeLayout mRl;
  @BindView(R.id.vBlank) View vBlank;

  private Context context;
  private LayoutInflater inflater;

  public ChoinessDetailHorBinder(Context context, LayoutInflater inflater, View itemView) {
    super(itemView);
    this.context = context;
    this.inflater = inflater;
  }

  public void bindModule(final ChoinessDetailHorBinder holder, final ChoinessModule module) {

    final List<RecommendBooks> books = module.recommendList;

    int size = 0;

    holder.mTvModuleTitle.setText(module.name);

    // The blank spacer appears only for the two sellwell class ids and is hidden for every other
    // module.
    if (module.classId.equals(AppConstants.sellwellManIdKey) || module.classId.equals(AppConstants.sellwellGirlIdKey)) {
      holder.vBlank.setVisibility(View.VISIBLE);
    } else {
      holder.vBlank.setVisibility(View.GONE);
    }

    // With no books, the whole module collapses: title, "more" link and cover row are all hidden.
    if (StringUtils.isListEmpty(books)) {
      holder.mTvModuleTitle.setVisibility(View.GONE);
      holder.mTvMore.setVisibility(View.GONE);
      holder.mRl.setVisibility(View.GONE);
    } else {
      holder.mTvModuleTitle.setVisibility(View.VISIBLE);
      holder.mRl.setVisibility(View.VISIBLE);
      // The holder is recycled, so covers left from an earlier bind are removed before new ones
      // are added.
      holder.mRl.removeAllViews();

      size = books.size();
      // At most three covers are shown. For example, 5 books show "more" and add 3 covers, while 2
      // books hide "more" and add 2.
      if (size > 3) {
        holder.mTvMore.setVisibility(View.VISIBLE);
        size = 3;
      } else {
        holder.mTvMore.setVisibility(View.GONE);
      }

      for (int i = 0; i < size; i++) {
        addBookItem(holder.mRl, i, books.get(i));
      }
    }

    //查看更多
    holder.mTvMore.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ChoicenessListActivity.start(context, module.name, module.classId);
      }
    });
  }


  //添加每一个小说
  public void addBookItem(RelativeLayout parent, final int index, final RecommendBooks book) {

    // RelativeLayout.LayoutParams, because the covers go into a RelativeLayout and are placed by
    // the rules below.
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    View view = inflater.inflate(R.layout.layout_choiness_hor, null);

    // Index 0 goes left and index 1 goes in the centre, aligned to the bottom of the index 0 view
    // by its assigned id. Any other index goes right. Only indexes 0 to 2 are ever passed.
    view.setId(index == 0 ? R.id.rbBookshelf : index == 1 ? R.id.rbChoiceness : R.id.rbClassify);
    params.addRule(index == 0 ? RelativeLayout.ALIGN_PARENT_LEFT : index == 1 ? RelativeLayout.CENTER_IN_PARENT : RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
    if (index == 1) {
      params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rbBookshelf);
    }

    view.setLayoutParams(params);

    SimpleDraweeView ivCover = (SimpleDraweeView) view.findViewById(R.id.ivCover);
    TextView tvBookName = (TextView) view.findViewById(R.id.tvBookName);

    // The tag holds the recommendation id, so the view can be matched to its book later.
    view.setTag(book.recommendId);
    tvBookName.setText(book.novelTitle);
    ivCover.setImageURI(Uri.parse(book.smallCover));

    parent.addView(view);

    // Only the cover image opens the book detail, not the title text.
    ivCover.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        BookDetailActivity.start(context, book.novelId);
      }
    });
  }
}
