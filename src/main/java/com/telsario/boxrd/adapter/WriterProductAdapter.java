/*
 * RecyclerView adapter for a writer's book list. setProducts replaces the list and addProducts
 * appends to it, and both refresh. Each row inflates product_list_item into a ViewHolder whose
 * fields are bound by WriterProductAdapter$ViewHolder_ViewBinding. onBindItem fills the cover,
 * title and author, tag chips split from a semicolon-separated string, favourite and hit counts
 * scaled to thousands, and the last update time, using the context inherited from
 * BaseRecyclerViewAdapter.
 */
package com.telsario.boxrd.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.boxrd.base.BaseRecyclerViewAdapter;
import com.telsario.boxrd.base.BaseRecyclerViewHolder;
import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxrd.utils.StringUtils;
import com.telsario.boxreader.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class WriterProductAdapter extends BaseRecyclerViewAdapter {

    private List<Books> products;

    /**
     * 设数据
     */
    public void setProducts(List<Books> products) {
        this.products = products;
        this.notifyDataSetChanged();
    }

    /**
     * Appends into whatever list setProducts stored, or into a new one if none was set. The
     * argument must be non-null, because addAll is called on it directly.
     */
    public void addProducts(List<Books> products) {
        if (this.products == null) {
            this.products = new ArrayList<>();
        }
        this.products.addAll(products);
        this.notifyDataSetChanged();
    }

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater context, ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row's root layout parameters from the XML are not
        // applied.
        return new ViewHolder(context.inflate(
                R.layout.product_list_item, null));
    }

    @Override
    protected void onBindItem(BaseRecyclerViewHolder baseRecyclerViewHolder, int i) {
        ViewHolder viewHolder = (ViewHolder) baseRecyclerViewHolder;
        Books product = products.get(i);
        // Null entries are skipped and leave the holder's views as they were.
        if (product != null) {

            viewHolder.ivCover.setImageURI(Uri.parse(product.smallCover));

            viewHolder.tvAuthor.setText(product.author);
            viewHolder.tvTitle.setText(product.bookTitle);

            //清空类型标签容器
            viewHolder.llCategory.removeAllViews();
            //标签
            if (!StringUtils.isEmpty(product.tags)) {
                // Splits on ';'. "A;B" gives two chips, "A;;B" gives three with an empty middle
                // chip, and trailing empty pieces such as the one after "A;" are dropped.
                String[] tags = Pattern.compile("[;]").split(product.tags);
                if (tags != null && tags.length > 0) {
                    //设置间距
                    int px_14 = context.getResources().getDimensionPixelSize(com.telsario.reader.R.dimen.writerproduct_tv_padingLeft) - 3;//padding横向
                    int px_10 = context.getResources().getDimensionPixelSize(com.telsario.reader.R.dimen.writerproduct_tv_padingTop) - 3;//padding纵向
                    //设置外边距
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    linearParams.leftMargin = px_10;
                    linearParams.rightMargin = px_10;

                    for (int o = 0; o < tags.length; o++) {
                        TextView textView = new TextView(context);
                        textView.setBackgroundResource(R.drawable.round_stroke_white_bg);
                        textView.setPadding(px_14, px_10, px_14, px_10);
                        textView.setTextColor(0xFF9B9B9B);
                        textView.setText(tags[o]);
                        // The size is in scaled pixels, 14sp.
                        textView.setTextSize(14);
                        viewHolder.llCategory.addView(textView, linearParams);
                    }
                }
            }

            // Shown in thousands with one decimal: favCount "12345" becomes 12.345 before
            // formatDecimal. A null or non-numeric string is shown as 0.
            String count=""+StringUtils.formatDecimal(Double.valueOf(parseCount(product.favCount) / 1000), 1);
            viewHolder.tvCollect.setText(String.format(
                    context.getResources().getString(com.telsario.reader.R.string.bookshelf_count),
                    count));

            // Hits are scaled the same way as favourites: "2500" becomes 2.5.
            String hits = ""+StringUtils.formatDecimal(Double.valueOf(parseCount(product.hits) / 1000), 1);
            viewHolder.tvSee.setText(String.format(
                    context.getResources().getString(com.telsario.reader.R.string.see_count),
                    hits));

            viewHolder.tvUpdatetime.setText(product.lastChapterUpdateTime);
        }
    }

    /**
     * Returns 0 when value is null or is not a number parseDouble accepts. Forms such as "1.5e3"
     * still parse, giving 1500.
     */
    private static double parseCount(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Returns null only when no list has been set; an out-of-range i throws.
     */
    public Books getProduct(int i) {
        if (products != null) {
            return products.get(i);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        // Drives the row count, so an unset list shows an empty list rather than failing.
        if (products != null) {
            return products.size();
        } else {
            return 0;
        }
    }

    /**
     * Fields are filled by WriterProductAdapter$ViewHolder_ViewBinding. tvTitle is bound from
     * com.telsario.reader.R, not this module's R.
     */
    public class ViewHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.ivCover)
        com.facebook.drawee.view.SimpleDraweeView ivCover;
        @BindView(com.telsario.reader.R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvAuthor)
        TextView tvAuthor;
        @BindView(R.id.tv_collect)
        TextView tvCollect;
        @BindView(R.id.tv_see)
        TextView tvSee;
        @BindView(R.id.tv_updatetime)
        TextView tvUpdatetime;
        @BindView(R.id.llCategory)
        LinearLayout llCategory;

        public ViewHolder(View view) {
            super(view);
        }
    }

}
