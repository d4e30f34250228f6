/*
 * Shows recharge options. Each row has an amount converted from hundredths to one decimal place
 * and a brief split at the '§' sign into two description lines. setMoneyList copies a new list
 * into the adapter's own list and redraws, and binding reads one entry per row.
 */
package com.telsario.boxrd.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.telsario.boxrd.base.BaseRecyclerViewAdapter;
import com.telsario.boxrd.base.BaseRecyclerViewHolder;
import com.telsario.boxrd.model.bean.MoneyData;
import com.telsario.boxreader.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 充值界面适配器
 */
public class PayAdapter extends BaseRecyclerViewAdapter {


    private LayoutInflater inflater;

    private Context context4;
    private List<MoneyData> moneyList = new ArrayList<>();

    /**
     * Overwritten on every bind with the entry being bound, so it holds the most recently bound
     * row.
     */
    private MoneyData currentMoney;

    private String tag;

    public PayAdapter(Context context, String payTag) {
        this.context4 = context;
        this.tag = payTag;
        inflater = LayoutInflater.from(context4);
    }

    public void setMoneyList(List<MoneyData> moneyList) {
        // The contents are copied, so the caller's list is not kept.
        this.moneyList.clear();
        this.moneyList.addAll(moneyList);
        notifyDataSetChanged();
    }

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_pay, null);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    protected void onBindItem(BaseRecyclerViewHolder viewHolder, int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        currentMoney = moneyList.get(position);
        // The amount is read through its string form and divided by 100. For example, 1250 shows
        // as "12.5", and 999 becomes 9.99, which the pattern rounds to "10.0".
        double money = Double.parseDouble(String.valueOf(currentMoney.money))/100;
        DecimalFormat decimalFormat=new DecimalFormat("0.0");
        holder.mTvFeeName.setText(decimalFormat.format(money));
        if (!TextUtils.isEmpty(currentMoney.brief)) {
            String[] strs = null;
            Pattern p = Pattern.compile("[§]");
            strs = p.split(currentMoney.brief);
            // For "A§B" the lines are "A" and "B", and in "A§B§C" the "C" is not shown. A brief of
            // only "§" splits into no pieces, so the first line falls back to the raw brief and
            // the second line is empty.
            holder.mTvFeeType.setText(strs.length>=1?strs[0]:currentMoney.brief);
            holder.mTvFeeTypeTwo.setText(strs.length>=2?strs[1]:"");
        }
    }

    @Override
    public int getItemCount() {
        return moneyList.size();
    }


    public class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.tvFeeName)
        public TextView mTvFeeName;
        @BindView(R.id.tvFeeType)
        public TextView mTvFeeType;
        @BindView(R.id.tvFeeTypeTwo)
        public TextView mTvFeeTypeTwo;

        public ViewHolder(View itemView){
            super(itemView);
        }
    }
}
