/*
 * Shows a feed of posts under a rotating image banner, with a MultipleStatusView switching between
 * the empty state and the content. onCreateView binds the views and builds the list adapter over
 * dataList, and onResume then calls loadData. loadData fetches the posts and the banner images on
 * an IO thread and handles the replies on the main thread. The posts are copied into dataList, the
 * same list the adapter reads, and the banner image paths go to setViewPagerData. Each row shows
 * the author, the post time, an image grid and the avatars of rewarded users, and a tap on the row
 * or on an image opens the post's detail screen by its welfare id.
 */
package com.velriria.money.ui.mainFragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.allen.library.CircleImageView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.classic.common.MultipleStatusView;
import com.velriria.money.R;
import com.velriria.money.bean.BannerBean;
import com.velriria.money.bean.FriendCircleBean;
import com.velriria.money.bean.LimitBean;
import com.velriria.money.constants.Constants;
import com.velriria.money.net.AdminNetManager;
import com.velriria.money.ui.PublishFiliActivity;
import com.velriria.money.ui.me.PayYajinActivity;
import com.velriria.money.ui.task.ImageAdapter;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.itemdivider.DividerGridItemDecoration;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.rxlife.RxFragment;
import org.mj.zippo.utils.PromptDialogUtils;
import org.mj.zippo.view.LocalImageHolderView;

/**
 * 好友圈
 */
public class FriendCircleFragment extends RxFragment {
    /**
     * Bundle keys under which newInstance stores its two arguments and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    @BindView(R.id.mainRecyclerView)
    RecyclerView mainRecyclerView;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; the bound view fields
     * must not be touched after that.
     */
    Unbinder unbinder;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.pubshIv)
    ImageView pubshIv;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    /**
     * Backing list shared with commonAdapter: it is created once in initView and afterwards only
     * cleared and refilled, so the adapter keeps reading the same object.
     */
    private ArrayList<FriendCircleBean> dataList;
    private CommonAdapter<FriendCircleBean> commonAdapter;

    public FriendCircleFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FriendCircleFragment.
     */
    public static FriendCircleFragment newInstance(String param1, String param2) {
        // The arguments travel in a Bundle rather than in fields so the system can restore them
        // when it recreates the fragment through the empty constructor.
        FriendCircleFragment fragment = new FriendCircleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor instead of
        // newInstance, and both fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_friend_circle, container, false);
        // Binding has to come before initView, which uses the bound RecyclerView.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loaded on every resume, so a post published meanwhile shows on coming back.
        loadData();
    }


    /**
     * Starts two independent requests, one for the posts and one for the banner, each tied to the
     * fragment's lifecycle by bindToLifecycle; neither waits for the other, so their replies may
     * arrive in either order.
     */
    private void loadData() {
        // Runs on every resume; dataList is cleared before the posts are added, so none shows
        // twice.
        RetrofitManager.getInstance().create(AdminNetManager.class).welfare()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver2<CommonResonseBean<List<FriendCircleBean>>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<List<FriendCircleBean>> value) {
                        // A reply with any code other than 200 changes nothing, so the list and
                        // the status view keep their previous state.
                        if (value.getCode() == 200) {
                            List<FriendCircleBean> data = value.getData();
                            // A null or empty list shows the empty state; posts show the content.
                            if (data != null && !data.isEmpty()) {
                                multipleStatusView.showContent();
                                dataList.clear();
                                dataList.addAll(data);
                                // The whole list was replaced, so every row is redrawn rather than
                                // a single range.
                                commonAdapter.notifyDataSetChanged();
                            } else {
                                multipleStatusView.showEmpty();
                            }
                        }
                    }
                });
        RetrofitManager.getInstance().create(AdminNetManager.class).bannerImageList("6")
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean<List<BannerBean>>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<List<BannerBean>> value) {
                        if (value.getCode() == 200) {
                            List<BannerBean> data = value.getData();
                            // A null banner list leaves the banner as it was.
                            if (data != null) {
                                setViewPagerData(data);
                            }
                        }
                    }
                });
    }


    /**
     * Must run before loadData touches dataList and commonAdapter; onCreateView calls it, and the
     * fragment lifecycle places that ahead of onResume.
     */
    private void initView() {
        // With nested scrolling off, the list stops coordinating its scrolling with a scrolling
        // parent such as the bound NestedScrollView.
        mainRecyclerView.setNestedScrollingEnabled(false);
        mainRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        dataList = new ArrayList<>();

        commonAdapter = new CommonAdapter<FriendCircleBean>(getContext(), R.layout.friend_circle_item, dataList) {
            @Override
            protected void convert(ViewHolder holder, FriendCircleBean o, int position) {
                holder.setText(R.id.title, o.getTitle());
                // The pattern gives minute precision, for example a post shown as year-month-day
                // followed by hours and minutes in 24-hour form.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // getAddtime is read as seconds and multiplied by 1000L to get the milliseconds
                // Date expects; for example 90 becomes 90000 ms. The long literal makes the
                // product long, so large second counts do not overflow an int.
                holder.setText(R.id.time, formatter.format(new Date(o.getAddtime() * 1000L)));

                // Without a user object, name and avatar are cleared, so a recycled row does not
                // keep the previous post's.
                if (o.getUsers() != null) {
                    holder.setText(R.id.userName, o.getUsers().getUsername());

                    // The avatar URL is the shared picture base plus the user's headpic path; if
                    // the load fails Glide shows face_one instead.
                    Glide.with(mContext)
                            .load(RetrofitManager.picbaseUrl + o.getUsers().getHeadpic())
                            .error(R.mipmap.face_one)
                            .into((ImageView) holder.getView(R.id.userHeaderImage));
                } else {
                    holder.setText(R.id.userName, "");
                    // Clearing first cancels any avatar load still pending from the row's earlier
                    // post, so a late result cannot overwrite the placeholder set next.
                    Glide.clear(holder.<ImageView>getView(R.id.userHeaderImage));
                    holder.setImageResource(R.id.userHeaderImage, R.mipmap.face_one);
                }

                //设置图片adapter
                RecyclerView recyclerView = holder.getView(R.id.imageContainerRecyclerView);
                // Every bind installs a fresh grid layout with CIRCLE_IMAGE_SIZE columns whose
                // vertical scrolling is off, so the grid never scrolls on its own inside the row.
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, Constants.CIRCLE_IMAGE_SIZE) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });

                String images = o.getImages();
                // TextUtils.isEmpty treats null and an empty string alike, so either one hides the
                // grid.
                if (!TextUtils.isEmpty(images)) {
                    // The images field holds comma-separated paths; for "a.jpg,b.jpg" the split
                    // gives two entries and the grid shows two cells.
                    String[] split = images.split(",");
                    recyclerView.setVisibility(View.VISIBLE);
                    ImageAdapter adapter = new ImageAdapter(mContext, Arrays.asList(split));
                    // A new ImageAdapter is set on every bind, so the grid always shows the
                    // current post's images.
                    recyclerView.setAdapter(adapter);

                    // The decoration is added once, so a recycled row does not stack dividers.
                    if (recyclerView.getItemDecorationCount() == 0) {
                        Drawable drawable = getResources().getDrawable(R.drawable.border);
                        recyclerView.addItemDecoration(new DividerGridItemDecoration(drawable));
                    }

                    adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            // A tap on any image opens the same detail screen as a tap on the row,
                            // whichever image was hit.
                            FuliDetailActivity.open(o.getWelfareid());
                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                            // Returning false leaves long presses unhandled.
                            return false;
                        }
                    });

                } else {
                    recyclerView.setVisibility(View.GONE);
                }


                List<FriendCircleBean.RewardBean> reward = o.getReward();
                LinearLayout headerContainer = holder.getView(R.id.headerContainer);
                // Old children are removed first because the row may be recycled; otherwise
                // avatars from earlier posts would pile up in it.
                headerContainer.removeAllViews();
                //如果大神数量不为空,添加大神
                if (reward != null && reward.size() != 0) {

                    // The dashazhe view is visible only when at least one reward entry exists.
                    holder.getView(R.id.dashazhe).setVisibility(View.VISIBLE);
                    // Adds one CircleImageView per reward entry in list order; three entries give
                    // three avatars in a line.
                    for (int i = 0; i < reward.size(); i++) {
                        CircleImageView child = new CircleImageView(getContext());
                        headerContainer.addView(child);
                        // getDimension returns pixels as a float and the cast drops the fraction,
                        // for example 40.5 becomes 40; override then asks Glide for a square image
                        // of that size.
                        int dimension = (int) getContext().getResources().getDimension(R.dimen.headerSize);
                        // Unlike the author avatar, these loads use the fragment as Glide's
                        // lifecycle owner.
                        Glide.with(FriendCircleFragment.this)
                                .load(RetrofitManager.picbaseUrl + reward.get(i).getHeadpic())
                                .override(dimension, dimension)
                                .into(child);
                    }

                } else {
                    holder.getView(R.id.dashazhe).setVisibility(View.GONE);
                }


                // The listener is set again on every bind, replacing the one from the row's
                // earlier post, so a tap opens the post the row now shows.
                holder.getView(R.id.rootCl).setOnClickListener(v -> {
                    FuliDetailActivity.open(o.getWelfareid());
                });

            }
        };

        mainRecyclerView.setAdapter(commonAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * Turns each banner item's img path into a full URL by prefixing the picture base, then hands
     * the list to the banner, which draws each page through LocalImageHolderView.
     */
    private void setViewPagerData(List<BannerBean> images) {

        ArrayList<Object> objects = new ArrayList<>();

        for (int i = 0; i < images.size(); i++) {
            String img = images.get(i).getImg();
            objects.add(RetrofitManager.picbaseUrl + img);
        }
        // Every call passes a fresh page list built from the current reply, with the page
        // indicator centred horizontally.
        convenientBanner.setPages(() -> new LocalImageHolderView(), objects)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        // Pages turn on their own every 5000 ms, and each slide between pages is set to take 3000
        // ms.
        convenientBanner.startTurning(5000);
        convenientBanner.setScrollDuration(3000);

        convenientBanner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }

    /**
     * The publish icon opens the publishing screen directly.
     */
    @OnClick(R.id.pubshIv)
    public void onViewClicked() {
        PublishFiliActivity.open();
    }

    /**
     * Asks the server about the stored user's deposit state while a loading dialog shows; the
     * dialog is handed to the observer along with the request.
     */
    private void checkLimitState() {
        PromptDialog prompDialog = PromptDialogUtils.getPrompDialog(getActivity());
        prompDialog.showLoading("请等待");
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .judgment(SPUtils.getInstance().getString("userid"), 2)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<CommonResonseBean<LimitBean>>(prompDialog) {
                    @Override
                    public void onSuccess(CommonResonseBean<LimitBean> value) {
                        if (value.getCode() == 200) {
                            LimitBean data = value.getData();
                            // A zero issuetask_deposit brings up a dialog whose positive button
                            // opens the deposit screen with PUBLISHTASK; any other value opens the
                            // publishing screen at once.
                            if (data.getIssuetask_deposit() == 0) {
                                new AlertDialog.Builder(getContext())
                                        .setTitle("缴纳押金")
                                        .setMessage("用户缴纳押金后才能发布任务")
                                        .setPositiveButton("交押金", (dialog, which) -> {
                                            PayYajinActivity.open(Constants.PUBLISHTASK);
                                        })
                                        .setNegativeButton("取消", null)
                                        .show();
                            } else {
                                PublishFiliActivity.open();
                            }
                        } else {
                            // A non-200 reply shows the server's message as a short toast.
                            ToastUtils.showShort(value.getMsg());
                        }


                    }
                });


    }

}
