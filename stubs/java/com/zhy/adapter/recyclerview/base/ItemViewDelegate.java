// Stand-in for the RecyclerView adapter library (com.zhy.adapter.recyclerview): one kind of item
// in a MultiItemTypeAdapter, from a layout id, with the test for its items and the binding.
package com.zhy.adapter.recyclerview.base;

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
