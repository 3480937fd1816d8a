/*
 * Feeds a looping banner list to a RecyclerView. The count is padded by loopMode positions, and
 * toRealPosition maps each adapter position back to an index in items before binding. Creating and
 * binding holders is left to the subclass through BannerHolderCallback. Each bound item view
 * carries its data and real index as view tags, and clicks reach the OnItemClickListener through
 * those tags or through a per-bind lambda.
 */
package com.belrezo.helmet.base.banner.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belrezo.helmet.base.banner.holder.BannerHolderCallback;
import com.belrezo.helmet.base.banner.listener.OnItemClickListener;
import com.belrezo.helmet.base.banner.util.BannerUtils;
import com.belrezo.helmet.common.ViewIds;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBannerAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> implements BannerHolderCallback<T, VH> {

    protected List<T> items = new ArrayList<>();

    private OnItemClickListener<T> itemClickListener;
    private VH currentHolder;
    /**
     * Number of extra pad positions added to the count; toRealPosition passes looping as true only
     * when this is 2.
     */
    private int loopMode = 2;

    private void dispatchItemClick(Object tag, int tagPosition, View view) {
        itemClickListener.onItemClick((T) tag, tagPosition);
    }

    /**
     * Click path installed at creation. It reads the data and real index stored by the latest
     * bind, so a recycled holder reports its current item.
     */
    private void dispatchTagClick(RecyclerView.ViewHolder holder, View view) {
        if (itemClickListener != null) {
            Object tag = holder.itemView.getTag(ViewIds.banner_data_key);
            int tagPosition = (int) holder.itemView.getTag(ViewIds.banner_pos_key);
            itemClickListener.onItemClick((T) tag, tagPosition);
        }
    }

    public int getRealCount() {
        return items == null ? 0 : items.size();
    }

    public int toRealPosition(int position) {
        return BannerUtils.getRealPosition(loopMode == 2, position, getRealCount());
    }

    /**
     * A null list becomes an empty one, so getRealCount and getItemCount then return 0.
     */
    public void setItems(List<T> data) {
        this.items = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void setLoopMode(int loopMode) {
        this.loopMode = loopMode;
    }

    public void setOnItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // Pads only when there is more than one item: 3 items with loopMode 2 give 5 positions, 1
        // item gives 1, and none gives 0.
        return getRealCount() > 1 ? getRealCount() + loopMode : getRealCount();
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        currentHolder = holder;
        // map the adapter position to an index in items
        int realPosition = toRealPosition(position);
        T data = items.get(realPosition);
        // associate holder with data & position
        holder.itemView.setTag(ViewIds.banner_data_key, data);
        holder.itemView.setTag(ViewIds.banner_pos_key, realPosition);

        this.bindHolder(holder, items.get(realPosition), realPosition, getRealCount());
        if (itemClickListener != null) {
            // When a listener is set, this lambda replaces the tag-reading one from
            // onCreateViewHolder and captures this bind's data and index.
            holder.itemView.setOnClickListener(view -> dispatchItemClick(data, realPosition, view));
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH holder = createHolder(parent, viewType);
        holder.itemView.setOnClickListener(view -> dispatchTagClick(holder, view));
        return holder;
    }
}
