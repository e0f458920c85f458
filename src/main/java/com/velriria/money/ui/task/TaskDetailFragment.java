/*
 * Lists a task's detail steps in a RecyclerView, each row holding a numbered image and a caption.
 * setData takes a detail response, splits its comma-separated image paths and @-separated
 * captions, pairs them by index into TaskItemBean rows and refreshes the adapter. The adapter
 * prefixes each path with the picture base URL and opens it in a photo viewer on tap. setData uses
 * the list and adapter built in initView, so it only works after onCreateView has run.
 */
package com.velriria.money.ui.task;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.velriria.money.R;
import com.velriria.money.bean.TaskDetailBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.bean.TaskItemBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.ui.PhotoViewActivity;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TaskDetailFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TaskDetailFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled from ARG_PARAM1 by onCreate; only set when the fragment was made through newInstance.
     */
    private String taskId;
    private String mParam2;
    Unbinder unbinder;
    @BindView(R.id.taskLl)
    RecyclerView recyclerView;

    public TaskDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TaskDetailFragment.
     */
    public static TaskDetailFragment newInstance(String param1, String param2) {
        TaskDetailFragment fragment = new TaskDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            taskId = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_task_detail, container, false);
        // Kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        initView();
        loadData();
        return view;
    }

    private void loadData() {
    }

    private void bindview(CommonResonseBean<TaskDetailBean> value) {
        TaskDetailBean data = value.getData();
    }

    private CommonAdapter<TaskItemBean> commonAdapter;

    private ArrayList<TaskItemBean> dataList;


    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        dataList = new ArrayList<>();
        recyclerView.setNestedScrollingEnabled(false);
        commonAdapter = new CommonAdapter<TaskItemBean>(getContext(), R.layout.task_detail_item, dataList) {
            @Override
            protected void convert(ViewHolder holder, TaskItemBean o, int position) {
                holder.setText(R.id.indexTv, String.valueOf(position + 1));
                // Placeholder title, replaced below by the item's own title when it has one.
                holder.setText(R.id.title, "没有描述");
                final String imageurl = RetrofitManager.picbaseUrl + o.getUrl();
                Glide.with(TaskDetailFragment.this.getContext()).load(imageurl)
                        .into((ImageView) holder.getView(R.id.imageView));
                holder.setOnClickListener(R.id.imageView, v -> PhotoViewActivity.open(imageurl));
                // The placeholder is set on every bind because row views are recycled; without it
                // a row with no title would keep the previous item's caption.
                if (!TextUtils.isEmpty(o.getTitle())) {
                    holder.setText(R.id.title, o.getTitle());
                }
            }
        };
        recyclerView.setAdapter(commonAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    /**
     * Clearing first means each call replaces the rows instead of adding to them.
     */
    public void setData(CommonResonseBean<TaskDetailBean> value) {
        dataList.clear();

        final String a_img = value.getData().getA_img();

        // The image array defaults to empty while the caption array stays null, and the loop below
        // checks both.
        String[] split = new String[0];
        if (!TextUtils.isEmpty(a_img)) {
            split = a_img.split(",");
        }

        final String task_xqcon = value.getData().getTask_xqcon();
        String[] split1 = null;
        if (!TextUtils.isEmpty(task_xqcon)) {
            split1 = task_xqcon.split("@");
        }

        // Runs to the longer of the two arrays: with a_img "a.png,b.png,c.png" and task_xqcon
        // "one@two" it makes three rows, the third with an empty title that shows the placeholder;
        // Java's split also drops trailing empty pieces, so "a.png,b.png," counts as two.
        for (int i = 0; i < Math.max(split == null ? 0 : split.length, split1 == null ? 0 : split1.length); i++) {
            String url = "";
            String title = "";
            if (split != null && i < split.length) {
                url = split[i];
            }
            if (split1 != null && i < split1.length) {
                title = split1[i];
            }
            // Indices without an image make no row and their caption is dropped, so with
            // "a.png,,b.png" and "x@y@z" the rows are a.png with x and b.png with z.
            if(TextUtils.isEmpty(url)){
                //没有图片
            }else {
                TaskItemBean taskItemBean = new TaskItemBean(url, title);
                dataList.add(taskItemBean);
            }
        }
        commonAdapter.notifyDataSetChanged();
    }
}
