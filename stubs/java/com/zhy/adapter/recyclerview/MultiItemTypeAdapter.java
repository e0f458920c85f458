// Stand-in for the RecyclerView adapter library (com.zhy.adapter.recyclerview): an adapter over a
// list whose items are drawn by item view delegates, with item click and long click.
package com.zhy.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.adapter.recyclerview.base.AbstractItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;
    private final List<ItemViewDelegate<T>> mDelegates = new ArrayList<>();
    protected OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        mDelegates.add(delegate);
        return this;
    }

    /** A subclass may count more cells than items (an add cell): their item is null. */
    @Override
    public int getItemViewType(int position) {
        // A position past the end of the list gets a null item here. The library's adapter reads
        // mDatas.get(position), and a List throws IndexOutOfBoundsException for such an index.
        T item = position < mDatas.size() ? mDatas.get(position) : null;
        for (int i = 0; i < mDelegates.size(); i++) {
            if (mDelegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate for the item at position " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewDelegate<T> delegate = mDelegates.get(viewType);
        ViewHolder holder;
        if (delegate.getItemViewLayoutId() == 0 && delegate instanceof AbstractItemViewDelegate) {
            // This delegate builds its item view in code.
            holder = ViewHolder.createViewHolder(mContext, ((AbstractItemViewDelegate<T>) delegate).getItemView(parent));
        } else {
            holder = ViewHolder.createViewHolder(mContext, parent, delegate.getItemViewLayoutId());
        }
        setListener(holder);
        return holder;
    }

    private void setListener(final ViewHolder holder) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    return mOnItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition());
                }
                return false;
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The delegate comes from the holder's view type, and convert gets the bound position. The
        // library instead picks the first delegate whose isForViewType matches and passes
        // holder.getAdapterPosition().
        mDelegates.get(holder.getItemViewType()).convert(holder, position < mDatas.size() ? mDatas.get(position) : null, position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
