/*
 * A four-column grid of picked image paths that ends with an "add" cell until MAX_SIZE images are
 * held. Tapping the add cell opens the Matisse picker through an AvoidOnResult helper fragment and
 * asks only for the remaining slots. The picker callback turns the returned Uris into file paths,
 * appends them to datas and refreshes the adapter. datas is one list shared by the adapter, the
 * picker callback and callers of getDatas.
 */
package org.mj.zippo.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.StreamSupport;

import org.mj.zippo.R;
import org.mj.zippo.utils.AvoidOnResult;
import org.mj.zippo.utils.AvoidOnResultFragment;
import org.mj.zippo.utils.MatisseUtils;
import org.mj.zippo.utils.UriUtils;

public class ImagePickView extends RecyclerView implements MultiItemTypeAdapter.OnItemClickListener {
    /**
     * Upper bound on images. It is set from the pickMaxSize attribute (default 1) or by
     * setMAX_SIZE, which does not refresh the grid.
     */
    public int MAX_SIZE = 1;
    List<String> datas = new ArrayList<>();
    private CommonAdapter<String> commonAdapter;

    public ImagePickView(Context context) {
        super(context);
        initView(null);
    }


    public ImagePickView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public void setMAX_SIZE(int max_size) {
        MAX_SIZE = max_size;
    }

    public int getMAX_SIZE() {
        return MAX_SIZE;
    }

    public ImagePickView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.ImagePickView);
            MAX_SIZE = obtainStyledAttributes.getInteger(R.styleable.ImagePickView_pickMaxSize, 1);
            obtainStyledAttributes.recycle();
        }

        // Four columns; the adapter renders straight from datas, so every change to it must be
        // followed by a notify call.
        setLayoutManager(new GridLayoutManager(getContext(), 4));
        commonAdapter = new CommonAdapter<String>(getContext(), R.layout.pickview_item, datas) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, String o, int position) {
                // The last cell is the "add" button while there is still room
                if (position == getItemCount() - 1 && !isFill()) {
                    holder.setImageResource(R.id.squareImageView,R.mipmap.add);
                } else {
                    Glide.with(mContext).load(datas.get(position)).into(holder.<ImageView>getView(R.id.squareImageView));
                }
            }

            @Override
            public int getItemCount() {
                // There is one extra cell for the add button while room remains, otherwise exactly
                // MAX_SIZE cells. With MAX_SIZE 3, two images give three cells with the add button
                // last, and three images give three image cells.
                return datas.size() < MAX_SIZE ? datas.size() + 1 : MAX_SIZE;
            }
        };
        setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(this);

    }

    private void addView(String image) {
        // Inserts at the front, whereas the picker path and addImage append.
        datas.add(0, image);
        commonAdapter.notifyDataSetChanged();
    }

    public boolean isFill() {
        // Uses >=, so a list grown past MAX_SIZE (or a MAX_SIZE lowered later) counts as full.
        return datas.size() >= MAX_SIZE;
    }

    @Override
    public void onItemClick(View view, ViewHolder holder, int position) {
        if (isWantToPickImage(position)) {
            // The context must be a FragmentActivity or this cast throws. The helper fragment
            // receives the picker result in place of the host activity.
            AvoidOnResult avoidOnResult = new AvoidOnResult((FragmentActivity) getContext());
            AvoidOnResultFragment mAvoidOnResultFragment = avoidOnResult.getmAvoidOnResultFragment();
            AvoidOnResult.Callback callback = new AvoidOnResult.Callback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    addView(MatisseUtils.getImages(data));
                }
            };
            mAvoidOnResultFragment.setCallback(callback);

            // Asks for only the remaining slots, e.g. 2 when MAX_SIZE is 3 and one image is held.
            // The request code comes from the callback's hash, masked to a small non-negative
            // value.
            MatisseUtils.pickImage(mAvoidOnResultFragment, MAX_SIZE - datas.size(), callback.hashCode() & 0x249);
        }
    }

    private boolean isWantToPickImage(int position) {
        // The add cell sits at index datas.size(), the first position after the images.
        return !isFill() && position == datas.size();
    }

    @Override
    public boolean onItemLongClick(View view, ViewHolder holder, int position) {
        return false;
    }

    private void addView(List<Uri> mSelected) {
        // A null list, which getImages returns for a null Intent, leaves datas and the grid
        // unchanged. Each Uri is resolved to a path through UriUtils before it is appended.
        if (mSelected!=null){
            StreamSupport.stream(mSelected)
                    .map(uri -> UriUtils.getRealPathFromURI(getContext(), uri))
                    .forEach(datas::add);
            commonAdapter.notifyDataSetChanged();
        }
    }

    public void addImage(String s) {
        // Once the grid is full the path is dropped without notice.
        if (!isFill()){
            datas.add(s);
            commonAdapter.notifyDataSetChanged();
        }
    }

    @NonNull
    public List<String> getDatas() {
        // Returns the live list, not a copy, so changes made through it show only after something
        // refreshes the adapter.
        return datas;
    }
}
