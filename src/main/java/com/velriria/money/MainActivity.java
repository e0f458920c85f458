/*
 * Hosts the main screen for a logged-in user: a five-page pager driven by a bottom tab strip,
 * under a title bar that follows the selected tab. onCreate sends users without a stored "userid"
 * to login; otherwise it binds views, builds the tabs and pager, asks for runtime permissions and
 * checks for an upgrade. The title bar's right text view is shared state: it is captured once in
 * onCreate, configured by showFirstTv and hidden again by the tab listener on every page except
 * the first.
 */
package com.velriria.money;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.velriria.money.net.AdminNetManager;
import com.velriria.money.ui.login.LoginActivity;
import com.velriria.money.ui.mainFragment.FriendCircleFragment;
import com.velriria.money.ui.mainFragment.FriendFragment;
import com.velriria.money.ui.mainFragment.HallFragment;
import com.velriria.money.ui.mainFragment.IndexFragment;
import com.velriria.money.ui.mainFragment.MeFragment;
import com.velriria.money.ui.mainFragment.VIPRechargeActivity;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.common.BaseActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.view.NoScrollViewPager;
import org.mj.zippo.view.SpecialTab;

public class MainActivity extends BaseActivity {
    /**
     * Consulted by the pager adapter before it builds a fragment; positions with no entry fall
     * back to getFragment.
     */
    SparseArray<Fragment> fragments = new SparseArray<>(4);
    @BindView(R.id.tab)
    PageNavigationView tab;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;

    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    /**
     * Must match the five items added in initView and the five cases in getFragment, since the
     * adapter reports this many pages.
     */
    final int pageCount = 5;

    private TextView rightTextView;

    @BindView(R.id.container)
    LinearLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty or missing stored user id means no session, so login opens and this activity
        // closes without inflating its layout.
        if (TextUtils.isEmpty(SPUtils.getInstance().getString("userid"))) {
            LoginActivity.open();
            finish();
        } else {
            setContentView(R.layout.activity_main);
            // Binding must come before any titlebar use below, and rightTextView must be captured
            // before initView, whose showFirstTv call dereferences it.
            ButterKnife.bind(this);
            setSwipeBackEnable(false);
            titlebar.getCenterTextView().setText("首页");
            titlebar.getLeftTextView().setVisibility(View.GONE);
            rightTextView = titlebar.getRightTextView();
            initView();
            requestPerssion();
            loadData();
        }

    }

    private void loadData() {
        // Sends the current app version code as a string plus the fixed argument "1"; results are
        // observed on the main thread because onSuccess may show a dialog.
        RetrofitManager.getInstance().create(AdminNetManager.class).is_upgrade(AppUtils.getAppVersionCode() + "", "1")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new CommonObserver2<CommonResonseBean<String>>() {
            @Override
            public void onSuccess(CommonResonseBean<String> value) {
                // Only code 201 produces a prompt, titled with the server message; both buttons
                // just dismiss it, and any other code is ignored.
                if (value.getCode() == 201) {
                    new AlertDialog.Builder(MainActivity.this)
                            .setTitle(value.getMsg())
                            .setPositiveButton("确定",
                                    (dialog1, which) -> dialog1.dismiss())
                            .setNegativeButton("取消",
                                    (dialog1, which) -> dialog1.dismiss()).show();
                }
            }
        });
    }

    private void requestPerssion() {
        // Requests storage, location, contacts and camera together; granting does nothing more,
        // while a denial closes the activity.
        AndPermission.with(this).permission(Permission.WRITE_EXTERNAL_STORAGE,
                Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION, Permission.READ_CONTACTS, Permission.CAMERA)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {

                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        finish();
                    }
                })
                .start();
    }


    private void initView() {
        // Item order sets the tab indices used below: 0 home, 1 reward hall, 2 invite friends, 3
        // welfare circle, 4 me.
        NavigationController navigationController = tab.custom()
                .addItem(newItem(R.mipmap.home001, R.mipmap.home002, "首页"))
                .addItem(newItem(R.mipmap.task001, R.mipmap.task002, "悬赏大厅"))
                .addItem(newItem(R.mipmap.friends001, R.mipmap.friends002, "邀请好友"))
                .addItem(newItem(R.mipmap.welfare001, R.mipmap.welfare002, "福利圈"))
                .addItem(newItem(R.mipmap.my001, R.mipmap.my002, "我的"))
                .build();
        PagerAdapter pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // A position with no cached fragment gets a new instance from getFragment.
                Fragment fragment = fragments.get(position);
                if (fragment == null) {
                    fragment = getFragment(position);
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return pageCount;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to pageCount keeps all five pages alive once created, so switching tabs
        // does not rebuild them.
        viewPager.setOffscreenPageLimit(pageCount);
        // Links the tab strip and pager, so selecting a tab changes the page and the listener
        // below updates the title bar.
        navigationController.setupWithViewPager(viewPager);
        // Run once here because the first page is shown initially and no selection event fires for
        // it.
        showFirstTv();
        navigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                String itemTitle = navigationController.getItemTitle(index);
                // The title copies the selected tab's label, for example "悬赏大厅" when index 1 is
                // picked.
                titlebar.getCenterTextView().setText(itemTitle);
                titlebar.getLeftTextView().setVisibility(View.GONE);
                // Index 4 is the "我的" page, which shows without the shared title bar.
                if (index == 4) {
                    titlebar.setVisibility(View.GONE);
                } else {
                    titlebar.setVisibility(View.VISIBLE);
                }
                // Returning to index 0 reapplies the recharge text and click handler; on every
                // other tab the right text view is made invisible.
                if (index == 0) {
                    showFirstTv();
                } else {
                    rightTextView.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onRepeat(int index) {

            }
        });
    }

    /**
     * Sets the right text view to the blue "会员充值" label that opens VIP recharge when clicked, but
     * leaves it invisible.
     */
    private void showFirstTv() {
        rightTextView.setVisibility(View.INVISIBLE);
        rightTextView.setText("会员充值");
        rightTextView.setTextColor(ContextCompat.getColor(this, R.color.blue_text));
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VIPRechargeActivity.open();
            }
        });
    }

    /**
     * Maps a page index to a fresh fragment; an index outside 0 to 4 yields null.
     */
    private Fragment getFragment(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = IndexFragment.newInstance();
                break;
            case 1:
                fragment = HallFragment.newInstance();
                break;
            case 2:
                fragment = FriendFragment.newInstance("", "");
                break;
            case 3:
                fragment = FriendCircleFragment.newInstance("", "");
                break;
            case 4:
                fragment = MeFragment.newInstance("", "");
                break;
        }
        return fragment;
    }

    /**
     * Builds one tab showing the first icon when unselected and the second when checked, with the
     * label colored textColorPrimary normally and colorPrimary when checked.
     */
    private BaseTabItem newItem(int drawable, int checkedDrawable, String text) {
        SpecialTab mainTab = new SpecialTab(this);
        mainTab.initialize(drawable, checkedDrawable, text);
        mainTab.setTextDefaultColor(getResources().getColor(R.color.textColorPrimary));
        mainTab.setTextCheckedColor(getResources().getColor(R.color.colorPrimary));
        return mainTab;
    }


    /**
     * Starts this activity with an empty bundle.
     */
    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, MainActivity.class);
    }

    /**
     * Moves the pager to page i; valid values are 0 to pageCount - 1.
     */
    public void setCurrent(int i) {
        viewPager.setCurrentItem(i);
    }

}
