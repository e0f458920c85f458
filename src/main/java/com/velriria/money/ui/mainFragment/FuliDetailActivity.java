/*
 * Shows the detail screen for one welfare post, identified by the "welfareid" extra that open()
 * puts in the launch bundle. onCreate binds the views and builds two list adapters once over lists
 * the activity keeps. Every onResume calls loadData, which fetches the post and refills those same
 * lists in place, so returning from the reward dialog or the comment screen shows fresh data. The
 * last loaded post is kept in data, and the comment button passes it on.
 */
package com.velriria.money.ui.mainFragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.velriria.money.R;
import com.velriria.money.bean.CommentBean;
import com.velriria.money.bean.FriendCircleBean;
import com.velriria.money.constants.Constants;
import com.velriria.money.net.AdminNetManager;
import com.velriria.money.ui.dialog.ShangDialog;
import com.velriria.money.ui.me.EvaluteActivity;
import com.velriria.money.ui.task.ImageAdapter;
import com.velriria.money.ui.task.RewardAdapter;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.itemdivider.DividerGridItemDecoration;
import org.mj.zippo.oberver.CommonObserver2;

public class FuliDetailActivity extends MultiStatusActivity {

    @BindView(R.id.userNameTv)
    TextView userNameTv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.readCountTv)
    TextView readCountTv;
    @BindView(R.id.userHeader)
    CircleImageView userHeader;
    @BindView(R.id.imageContainer)
    RecyclerView imageContainer;
    @BindView(R.id.shang)
    ImageView shang;
    @BindView(R.id.writeEvaTv)
    TextView writeEvaTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.content)
    TextView content;


    /**
     * Post id read in onCreate and reused by every fetch and by the reward dialog.
     */
    private String welfareid;
    @BindView(R.id.zanshangcount)
    TextView zanshangcount;
    @BindView(R.id.zanshangRecyclerView)
    RecyclerView zanshangRecyclerView;

    /**
     * Backing list owned by rewardAdapter; it is mutated in place, never replaced, so the adapter
     * keeps seeing it.
     */
    private ArrayList<FriendCircleBean.RewardBean> rewardAdapterArrayList;
    private RewardAdapter rewardAdapter;
    private CommonAdapter<CommentBean> commonAdapter;
    private ArrayList<CommentBean> dataList;
    /**
     * Set only by a successful load; writeEvaTv hands whatever is here to the comment screen.
     */
    private FriendCircleBean data;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // getExtras() is only non-null when the launcher supplied a bundle, as open() does.
        welfareid = getIntent().getExtras().getString("welfareid");

        initTitleBarView(titlebar, "福利详情");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate refreshes counts, rewards and comments after any
        // screen on top of this one closes.
        loadData();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off so the list scrolls with its parent instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);
        dataList = new ArrayList<>();
        commonAdapter = new CommonAdapter<CommentBean>(this, R.layout.fuli_item, dataList) {
            @Override
            protected void convert(ViewHolder holder, CommentBean o, int position) {
                holder.setText(R.id.userNameTv, o.getUsername());
                holder.setText(R.id.evaluteContentTv, o.getContent());
                // addtime is in seconds; the L suffix makes the product a long, so 1,600,000,000 s
                // becomes 1,600,000,000,000 ms instead of overflowing int arithmetic.
                holder.setText(R.id.timeTv, TimeUtils.millis2String(o.getAddtime() * 1000L));
                // Avatar URL is the base URL plus the stored path; if loading fails, the demo_one
                // image is shown.
                Glide.with(mContext).load(RetrofitManager.picbaseUrl + o.getHeadpic()).error(R.mipmap.demo_one).into((ImageView) holder.getView(R.id.userHeader));
            }
        };
        recyclerView.setAdapter(commonAdapter);

        zanshangRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        rewardAdapterArrayList = new ArrayList<>();
        zanshangRecyclerView.setNestedScrollingEnabled(false);
        rewardAdapter = new RewardAdapter(this, rewardAdapterArrayList);
        zanshangRecyclerView.setAdapter(rewardAdapter);
    }

    private void loadData() {
        // The response is delivered on the main thread so the views can be touched directly, and
        // bindToLifecycle ties the subscription to this activity's lifecycle.
        RetrofitManager.getInstance().create(AdminNetManager.class).fulidetail(welfareid).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonObserver2<CommonResonseBean<FriendCircleBean>>() {
            @Override
            public void onSuccess(CommonResonseBean<FriendCircleBean> value) {
                // Only code 200 fills the screen; any other code leaves the old contents and shows
                // the server message in a toast.
                if (value.getCode() == 200) {
                    data = value.getData();
                    titleTv.setText(data.getTitle());
                    Glide.with(FuliDetailActivity.this).load(RetrofitManager.picbaseUrl + data.getHeadpic()).into(userHeader);
                    userNameTv.setText(data.getUsername());
                    timeTv.setText(TimeUtils.millis2String(data.getAddtime() * 1000L));
                    readCountTv.setText("阅读" + data.getRed());
                    content.setText(data.getContent());
                    zanshangcount.setText(String.format("此福利以为发布者带来%s元赞赏", data.getReward_money()));
                    // Wraps the image array as a fixed-size list for the grid adapter.
                    List<String> strings = Arrays.asList(data.getImageArray());
                    imageContainer.setLayoutManager(new GridLayoutManager(FuliDetailActivity.this, Constants.CIRCLE_IMAGE_SIZE));
                    // loadData runs on every resume, so without this check each reload would add
                    // another divider decoration and the borders would stack.
                    if (imageContainer.getItemDecorationCount() == 0) {
                        Drawable drawable = getResources().getDrawable(R.drawable.border);
                        imageContainer.addItemDecoration(new DividerGridItemDecoration(drawable));
                    }
                    // A new adapter is set on every load, so the grid reflects the latest image
                    // array.
                    imageContainer.setAdapter(new ImageAdapter(FuliDetailActivity.this, strings));

                    List<FriendCircleBean.RewardBean> welfare_reward = data.getWelfare_reward();
                    // A null reward list leaves the previously shown rewards in place.
                    if (welfare_reward != null) {
                        rewardAdapterArrayList.clear();
                        rewardAdapterArrayList.addAll(welfare_reward);
                        rewardAdapter.notifyDataSetChanged();
                    }
                    List<CommentBean> welfare_comment = data.getWelfare_comment();
                    // Clear-then-add on the same list the adapter holds, followed by
                    // notifyDataSetChanged, is what refreshes the comments; no list means none.
                    dataList.clear();
                    if (welfare_comment != null) {
                        dataList.addAll(welfare_comment);
                    }
                    commonAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort("加载失败" + value.getMsg());
                }
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_fuli_detail;
    }

    public static void open(String welfareid) {
        Bundle bundle = new Bundle();
        bundle.putString("welfareid", welfareid);
        // Starts this activity with the id under the same key that onCreate reads.
        ActivityUtils.startActivity(bundle, FuliDetailActivity.class);
    }


    @OnClick({R.id.shang, R.id.writeEvaTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shang:
                ShangDialog shangDialog = new ShangDialog(this);
                shangDialog.setWelfareid(welfareid);
                shangDialog.show();
                break;
            case R.id.writeEvaTv:
                // Passes the last loaded post object to the comment screen.
                EvaluteActivity.open(data);
                break;
        }
    }
}
