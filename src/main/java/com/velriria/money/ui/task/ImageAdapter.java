/*
 * Binds a list of image path strings to a RecyclerView, loading each one into the sq view through
 * Glide, and opens the tapped image in PhotoViewActivity. Both loading and opening prefix the path
 * with the shared picture base URL, so the list is expected to hold paths relative to that base.
 */
package com.velriria.money.ui.task;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velriria.money.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.ui.PhotoViewActivity;

public class ImageAdapter extends CommonAdapter<String> implements MultiItemTypeAdapter.OnItemClickListener {
    public ImageAdapter(Context context, List<String> datas) {
        super(context, R.layout.image, datas);
        // The adapter registers itself as its own click listener; onItemLongClick returns false,
        // so long clicks are not consumed.
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(ViewHolder holder, String s, int position) {
        View view = holder.getView(R.id.sq);
        Glide.with(mContext).load(RetrofitManager.picbaseUrl+s).into((ImageView) view);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        PhotoViewActivity.open(RetrofitManager.picbaseUrl+mDatas.get(position));
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
