package com.telsario.boxrd.adapter.binder;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.telsario.boxrd.utils.ToastUtils;
import com.telsario.boxrd.utils.config.AppConstants;
import com.telsario.boxreader.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holder for a module shown as a vertical list of up to three book rows. Each row has a cover,
 * title, description, up to three tag chips and an info line. bindModule sets the title, "more"
 * link and spacer, then calls addBookItem once per shown book. addBookItem fills a freshly
 * inflated row and calls addTags for its chips. The info line reads differently for the new-book
 * class ids. setBackgroundRes must be called before binding for its chip style to apply.
 */
public class ChoinessDetailVerBinder extends BaseRecyclerViewHolder {

  @BindView(R.id.tvModuleTitle) TextView mTvModuleTitle;
  @BindView(R.id.tvMore) TextView mTvMore;
  @BindView(R.id.llContent) LinearLayout mLLContent;
  @BindView(R.id.vBlank) View vBlank;

  private Context context;
  private LayoutInflater inflater;
  private String otherLabel;
  private String readLabel;

  /**
   * Background for tag chips. 0 means none was set, and addTags then falls back to a gray
   * rectangle with gray text.
   */
  private int backgroundRes;

  public void setBackgroundRes(int backgroundRes) {
    this.backgroundRes = backgroundRes;
  }

  public ChoinessDetailVerBinder(Context context, LayoutInflater inflater, View itemView) {
    super(itemView);
    this.context = context;
    this.inflater = inflater;
    // Both labels are format strings: readLabel takes the formatted hit count, and otherLabel
    // takes word size and update status. The result is rendered as HTML.
    otherLabel = context.getString(com.telsario.reader.R.string.item_choiness_other);
    readLabel = context.getString(com.telsario.reader.R.string.item_choiness_read);
  }

  public void bindModule(final ChoinessDetailVerBinder holder, final ChoinessModule module) {

    final List<RecommendBooks> books = module.recommendList;

    int size = 0;

    holder.mTvModuleTitle.setText(module.name);

    // The blank spacer appears only for the two new-book class ids.
    if (module.classId.equals(AppConstants.newManIdKey) || module.classId.equals(AppConstants.newGirlIdKey)) {
      holder.vBlank.setVisibility(View.VISIBLE);
    } else {
      holder.vBlank.setVisibility(View.GONE);
    }

    if (StringUtils.isListEmpty(books)) {
      holder.mTvModuleTitle.setVisibility(View.GONE);
      holder.mTvMore.setVisibility(View.GONE);
      holder.mLLContent.setVisibility(View.GONE);
    } else {
      holder.mTvModuleTitle.setVisibility(View.VISIBLE);
      holder.mLLContent.setVisibility(View.VISIBLE);
      // Rows from an earlier bind are removed first, because the holder is recycled.
      holder.mLLContent.removeAllViews();

      size = books.size();
      // At most three rows are shown. For example, 4 books show "more" and add rows 0 to 2.
      if (size > 3) {
        holder.mTvMore.setVisibility(View.VISIBLE);
        size = 3;
      } else {
        holder.mTvMore.setVisibility(View.GONE);
      }

      for (int i = 0; i < size; i++) {
        // classId is passed along because the info line of each row depends on it.
        addBookItem(holder.mLLContent, i, books.get(i), module.classId);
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
  public void addBookItem(LinearLayout parent, int index, final RecommendBooks book, String classId) {

    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    View view = inflater.inflate(R.layout.layout_choiness_ver, null);
    view.setLayoutParams(params);

    SimpleDraweeView ivCover = (SimpleDraweeView) view.findViewById(R.id.ivCover);
    TextView tvBooksName = (TextView) view.findViewById(R.id.tvBookName);
    TextView tvDesc = (TextView) view.findViewById(R.id.tvDesc);
    TextView tvOther = (TextView) view.findViewById(R.id.tvOther);
    LinearLayout llTags = (LinearLayout) view.findViewById(R.id.llTags);

    view.setTag(book.recommendId);
    tvBooksName.setText(book.novelTitle);
    tvDesc.setText(book.recDescription);

    // Tags come as one semicolon-separated string. For example, "a;b;c;d" gives 4 tags, of which
    // addTags shows the first 3; an empty string leaves the tag row hidden.
    List<String> tags = new ArrayList<>();
    if (!StringUtils.isEmpty(book.tags)) {
      String[] strs = book.tags.split(";");
      tags = Arrays.asList(strs);
    }
    if (tags.size() == 0) {
      llTags.setVisibility(View.GONE);
    } else {
      llTags.setVisibility(View.VISIBLE);
      addTags(tags, llTags);
    }

    // By default the info line shows the read count. New-book modules overwrite it below.
    tvOther.setText(Html.fromHtml(String.format(readLabel, StringUtils.formatCount(book.hits))));
    if (classId.equals(AppConstants.newManIdKey) || classId.equals(AppConstants.newGirlIdKey)) {
      // For new-book modules with no word size, only the update status is shown, in green.
      // Otherwise both values are filled into otherLabel.
      if (TextUtils.isEmpty(book.shortWordSize)) {
        tvOther.setText(book.updateStatus);
        tvOther.setTextColor(context.getResources().getColor(R.color.green_84));
      } else {
        tvOther.setText(Html.fromHtml(String.format(otherLabel, book.shortWordSize, book.updateStatus)));
      }
    }

    // The bottom divider is hidden on index 2, the last of at most three rows, and shown on rows 0
    // and 1.
    switch (index) {
      case 2:
        view.findViewById(R.id.vBootomLine).setVisibility(View.GONE);
        break;
      default:
        view.findViewById(R.id.vBootomLine).setVisibility(View.VISIBLE);
        break;
    }

    ivCover.setImageURI(Uri.parse(book.smallCover));

    parent.addView(view);

    // The whole row opens the book detail, not just the cover.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        BookDetailActivity.start(context, book.novelId);
      }
    });
  }

  /**
   * Rebuilds the tag chips: it clears old chips, then adds at most three TextViews. All chips
   * share one params object with a 5dp left margin.
   */
  private void addTags(List<String> tags, LinearLayout llTags) {
    llTags.removeAllViews();
    if (tags != null) {

      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
      params.leftMargin = ToastUtils.dpToPx(context, 5);

	    int size = tags.size() > 3 ? 3 : tags.size();
      for (int i = 0; i < size; i++) {
        TextView textView = new TextView(context);
        textView.setPadding(ToastUtils.dpToPx(context, 6), ToastUtils.dpToPx(context, 3), ToastUtils.dpToPx(context, 6),
            ToastUtils.dpToPx(context, 3));
        textView.setTextColor(context.getResources().getColor(com.telsario.reader.R.color.gray_a2));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        textView.setText(tags.get(i));
        textView.setGravity(Gravity.CENTER);
        textView.setLines(1);
        // backgroundRes decides the chip style: a custom background with red text when set,
        // otherwise a gray rectangle with gray text. This replaces the color set a few lines
        // above.
        if (backgroundRes != 0) {
          textView.setBackgroundResource(backgroundRes);
          textView.setTextColor(context.getResources().getColor(R.color.red_f5a));
        } else {
          textView.setBackgroundResource(R.drawable.rectangle_gray_bg);
          textView.setTextColor(context.getResources().getColor(com.telsario.reader.R.color.gray_a2));
        }
        llTags.addView(textView, params);
      }
    }
  }
}
