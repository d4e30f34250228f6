/*
 * Renders a list of ChoinessModule entries, each drawn by a holder chosen from the module's type.
 * getItemViewType returns that type, and inflateViewHolder maps 0, 1, 3 and 4 to the vertical,
 * horizontal, banner and image layouts and binders. onBindItem picks the matching bind method from
 * the holder's class. setRedStyle only affects vertical holders created after it is called.
 */
package com.telsario.boxrd.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telsario.boxrd.adapter.binder.ChoinessDetailBannerBinder;
import com.telsario.boxrd.adapter.binder.ChoinessDetailHorBinder;
import com.telsario.boxrd.adapter.binder.ChoinessDetailImageBinder;
import com.telsario.boxrd.adapter.binder.ChoinessDetailVerBinder;
import com.telsario.boxrd.base.BaseRecyclerViewAdapter;
import com.telsario.boxrd.base.BaseRecyclerViewHolder;
import com.telsario.boxrd.model.bean.ChoinessModule;
import com.telsario.boxreader.R;

import java.util.ArrayList;
import java.util.List;

public class ChoinessAdapter extends BaseRecyclerViewAdapter {

    private List<ChoinessModule> modules = new ArrayList<>();
    private boolean redStyle;

    public void clearModules() {
        // Empties the list so the view shows nothing until setModules is called again.
        modules.clear();
        notifyDataSetChanged();
    }

    public void setModules(List<ChoinessModule> modules) {
        this.modules.clear();
        // Entries are copied into the adapter's own list, so later changes to the caller's list do
        // not reach the adapter.
        this.modules.addAll(modules);
        notifyDataSetChanged();
    }

    public void setRedStyle(boolean redStyle) {
        // Read only when a type-0 holder is created, so changing it does not restyle holders that
        // already exist.
        this.redStyle = redStyle;
    }

    @Override
    public int getItemViewType(int position) {
        // The module's type is both the view type and the key for inflateViewHolder. Types other
        // than 0, 1, 3 and 4 leave the holder null.
        return modules.get(position).type;
    }

    @Override
    public int getItemCount() {
        return modules.size();
    }

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder = null;
        View view;
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.item_choiness_ver, parent,false);
                holder = new ChoinessDetailVerBinder(context, inflater, view);
                if (redStyle)
                    ((ChoinessDetailVerBinder) holder).setBackgroundRes(R.drawable.rectangle_red2_bg);
                break;
            case 1:
                view = inflater.inflate(R.layout.item_choiness_hor, parent,false);
                holder = new ChoinessDetailHorBinder(context, inflater,view);
                break;
            case 3:
                view = inflater.inflate(R.layout.item_banner, parent,false);
                holder = new ChoinessDetailBannerBinder(context, view);
                break;
            case 4:
                view = inflater.inflate(R.layout.item_choiness_image, parent,false);
                holder = new ChoinessDetailImageBinder(context,view);
                break;
        }
        return holder;
    }

    @Override
    protected void onBindItem(BaseRecyclerViewHolder holder, int position) {
        // Each branch hands the holder and module to the bind method of the holder's own class. A
        // holder of none of these classes is left unbound.
        ChoinessModule module = modules.get(position);
        if(holder instanceof ChoinessDetailHorBinder){
            ((ChoinessDetailHorBinder) holder).bindModule((ChoinessDetailHorBinder) holder,module);
        }else if(holder instanceof ChoinessDetailVerBinder){
            ((ChoinessDetailVerBinder) holder).bindModule((ChoinessDetailVerBinder) holder,module);
        }else if(holder instanceof ChoinessDetailBannerBinder){
            ((ChoinessDetailBannerBinder) holder).bindBanner((ChoinessDetailBannerBinder) holder,module);
        }else if(holder instanceof ChoinessDetailImageBinder){
            ((ChoinessDetailImageBinder) holder).bindCover((ChoinessDetailImageBinder) holder,module);
        }
    }
}
