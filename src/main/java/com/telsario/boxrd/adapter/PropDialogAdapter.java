/*
 * Shows a list of Prop items as dialog rows. The caller passes the list and a Context,
 * inflateViewHolder builds a PropHolder for each row, and onBindItem fills it with an icon, the
 * name, a formatted fee and the check state. Rows share the levelImageRes field, and only the
 * binding of row 0 sets it, so the drawable chosen for the first item is used in every row.
 */
package com.telsario.boxrd.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telsario.boxrd.base.BaseRecyclerViewAdapter;
import com.telsario.boxrd.base.BaseRecyclerViewHolder;
import com.telsario.boxrd.model.bean.Prop;
import com.telsario.boxreader.R;

import java.util.List;

public class PropDialogAdapter extends BaseRecyclerViewAdapter {

    private List<Prop> props;
    private Context context;
    /**
     * Drawable id shared by all rows; it holds 0 until row 0 has been bound.
     */
    private int levelImageRes = 0;

    public PropDialogAdapter(Context context, List<Prop> props) {
        this.context = context;
        this.props = props;
    }

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new PropHolder(inflater.inflate(R.layout.listitem_dialog_prop, null));
    }

    @Override
    protected void onBindItem(BaseRecyclerViewHolder holder, int position) {
        PropHolder holder1 = (PropHolder) holder;
        Prop prop = props.get(position);
        // The drawable is chosen from the first prop's name only: a first prop with exactly that
        // name picks prop_iv_level_other, and any other name picks prop_iv_level.
        if (position == 0) {
            if (prop.propName.equals("一桶浆山")){
                levelImageRes = R.drawable.prop_iv_level_other;
            } else {
                levelImageRes = R.drawable.prop_iv_level;
            }
        }
        holder1.ivLeft.setImageResource(levelImageRes);
        // Each row shows the drawable at level position + 1, so the third row (position 2) uses
        // level 3.
        holder1.ivLeft.setImageLevel(position + 1);
        holder1.tvPropName.setText(prop.propName);
        // The fee is put into the item_prop_fee template with String.format, and the result is
        // parsed as HTML, so markup in the template is rendered.
        holder1.tvPropFee.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.item_prop_fee), prop.propFee)));
        // The check view's selected state mirrors prop.isChecked.
        holder1.ivCheck.setSelected(prop.isChecked);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return props != null ? props.size() : 0;
    }

    class PropHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.ivLeft) ImageView ivLeft;
        @BindView(R.id.tvPropName) TextView tvPropName;
        @BindView(R.id.tvPropFee) TextView tvPropFee;
        @BindView(R.id.ivCheck) ImageView ivCheck;

        PropHolder(View view) {
            super(view);
        }

    }
}
