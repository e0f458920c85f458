package org.mj.zippo.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.mj.zippo.ui.PhotoViewActivity;

/**
 * A grid of images, three to a row, from full image URLs; tapping one opens it in the photo
 * viewer. It does not scroll by itself, so it sits inside a scrolling page.
 */
public class RecyclerViewImage extends RecyclerView {
    private static final int SPAN_COUNT = 3;
    private final List<String> datas = new ArrayList<>();

    public RecyclerViewImage(Context context) {
        this(context, null);
    }

    public RecyclerViewImage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
        setLayoutManager(new GridLayoutManager(context, SPAN_COUNT) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        setAdapter(new ImageGridAdapter());
    }

    public void setData(List<String> urls) {
        datas.clear();
        datas.addAll(urls);
        getAdapter().notifyDataSetChanged();
    }

    private class ImageGridAdapter extends Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // A square cell: as high as it is wide.
            ImageView imageView = new ImageView(parent.getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                }
            };
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
            imageView.setPadding(padding, padding, padding, padding);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return new ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final String url = datas.get(position);
            ImageView imageView = (ImageView) holder.itemView;
            Glide.with(getContext()).load(url).into(imageView);
            imageView.setOnClickListener(v -> PhotoViewActivity.open(url));
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }
}
