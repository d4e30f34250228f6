/*
 * Abstract base for vlayout DelegateAdapter sections, holding the context, the LayoutHelper, a row
 * count and a template of layout params. getItemCount returns the stored count whatever data
 * holds. onBindViewHolder casts each holder to MainViewHolder and calls bindMainItem. Subclasses
 * override it and call super first so every row gets its own copy of the layout params.
 */
package com.telsario.boxrd.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.telsario.boxrd.model.bean.ListData;

public abstract class UserDetailAdapter<T> extends DelegateAdapter.Adapter implements View.OnClickListener{
    /**
     * The only source for getItemCount. It is changed only by the constructors and setCount.
     */
    private int                            count        = 0;
    private Context                        context;
    private LayoutHelper                  layoutHelper;
    private VirtualLayoutManager.LayoutParams layoutParams;
    /**
     * Stored by setData and returned by getData. Nothing in this class reads it while binding.
     */
    private ListData<T>                    data;

    public UserDetailAdapter(Context context, LayoutHelper layoutHelper, int count){
        // Default params: full parent width with wrap-content height.
        this(context, layoutHelper, count, new VirtualLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public UserDetailAdapter(Context context, LayoutHelper layoutHelper, int count,
                             @NonNull VirtualLayoutManager.LayoutParams layoutParams){
        this.context      = context;
        this.layoutHelper = layoutHelper;
        this.count        = count;
        this.layoutParams = layoutParams;
    }

    public void setData(ListData<T> data){
        this.data = data;
    }

    public ListData<T> getData(){
        return data;
    }

    public Context getContext(){
        return context;
    }

    /**
     * Does not notify; the caller must refresh the adapter for the new count to take effect.
     */
    public void setCount(int count){
        this.count = count;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper(){
        // The same helper instance is returned on every call.
        return layoutHelper;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        // Throws ClassCastException if a subclass creates a holder that does not extend
        // MainViewHolder.
        bindMainItem((MainViewHolder)holder, position);
    }

    public void bindMainItem(MainViewHolder holder, int position){
        // A fresh copy per bind, so rows never share one mutable params object.
        holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(layoutParams));
    }

    @Override
    public int getItemCount(){
        return this.count;
    }


    public static class MainViewHolder extends RecyclerView.ViewHolder{

        public MainViewHolder(View itemView){
            super(itemView);
        }
    }
}
