/*
 * Robolectric tests of the main screen and the task lists it leads to. They cover the upgrade
 * dialog, tab switching with the title bar, the home list with categories and banner,
 * pull-to-refresh, and the hall's sort and category popups. They also cover search and opening a
 * task once a deposit is paid. Lists fill from the stub server, so every check first waits with
 * until for the expected rows. titles and bannerPages read item titles and banner page counts, and
 * pull plays a refresh gesture by hand.
 */
package com.velriria.money;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.velriria.money.ui.HallActivity;
import com.velriria.money.ui.mainFragment.HallFragment;
import com.velriria.money.ui.mainFragment.IndexFragment;
import com.velriria.money.ui.mianDetail.TaskDetailActivity;
import com.velriria.money.ui.search.SearchActivity;
import com.velriria.money.ui.search.SearchResultActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestBase {

    /**
     * One title per child view the RecyclerView has created, in child order. Rows that were never
     * laid out are absent.
     */
    static List<String> titles(RecyclerView list) {
        return IntStream.range(0, list.getChildCount()).mapToObj(i -> text(list.getChildAt(i), R.id.titleTv)).collect(toList());
    }

    static int bannerPages(View view) {
        // The banner's first child is its ViewPager, and the count comes from the adapter rather
        // than from created page views.
        return ((ViewPager) ((ViewGroup) view.findViewById(R.id.convenientBanner)).getChildAt(0)).getAdapter().getCount();
    }

    /** A finger pulling down; the spinner's animation end (from a drawn frame, which Robolectric lacks) starts the refresh. */
    static void pull(ViewGroup view) throws Exception {
        // All events share one down time and are 10 ms apart, as one gesture stream needs.
        long t = SystemClock.uptimeMillis();
        // Each step is 30 dp in pixels, and x stays at the centre.
        float x = view.getWidth() / 2f, step = 30 * view.getResources().getDisplayMetrics().density;
        for (int i = 0; i <= 11; i++) {
            // Twelve events: a down at i 0, moves for i 1 to 10 and an up at 11. Because y is
            // capped at 10 steps, the up lands where the last move did, 5 px plus 300 dp.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, x, 5 + Math.min(i, 10) * step, 0));
        }
        for (int i = 0; i < view.getChildCount(); i++) {
            // onAnimationEnd is called on every ImageView child, and the spinner is among them.
            // setAccessible lets the method run even when its class is not public.
            if (view.getChildAt(i) instanceof ImageView) {
                java.lang.reflect.Method end = view.getChildAt(i).getClass().getMethod("onAnimationEnd");
                end.setAccessible(true);
                end.invoke(view.getChildAt(i));
            }
        }
    }

    @Test
    public void mainScreenTabsAndUpgrade() throws Exception {
        signedIn("13900000101");
        // Set before launch, so the version check on start sees a newer version and raises the
        // dialog.
        server.state().version = 1000; // before the app runs
        MainActivity main = launch(MainActivity.class);
        until(() -> dialogView() != null);
        assertTrue(texts(dialogView()).contains("发现新版本,请及时更新"));
        tap(dialogView(), "确定");
        assertEquals("首页", main.titlebar.getCenterTextView().getText().toString());
        String[] tabs = {"首页", "悬赏大厅", "邀请好友", "福利圈", "我的"};
        // Tabs are tapped from last to first, so every tap changes the page, including the tap on
        // tab 0. The Me tab at index 4 hides the title bar.
        for (int i = tabs.length - 1; i >= 0; i--) {
            tap(main.tab, tabs[i]);
            assertEquals(i, main.viewPager.getCurrentItem());
            assertEquals(tabs[i], main.titlebar.getCenterTextView().getText().toString());
            assertEquals(i == 4 ? View.GONE : View.VISIBLE, main.titlebar.getVisibility());
        }
    }

    @Test
    public void homeTab() throws Exception {
        signedIn("13900000102");
        MainActivity main = launch(MainActivity.class);
        View home = openTab(main, "首页", IndexFragment.class);
        RecyclerView list = home.findViewById(R.id.mainRecyclerView);
        RecyclerView cats = home.findViewById(R.id.categoryRecyclerView);
        until(() -> list.getChildCount() == 5 && cats.getChildCount() == 4);
        // The list is laid out in an 854 px tall window, and its top must then fall inside that
        // window.
        layOut(list, 854);
        int[] onScreen = new int[2];
        list.getLocationOnScreen(onScreen);
        assertTrue("task list below the window", onScreen[1] < 854);
        List<String> rows = texts(list);
        assertEquals("新手任务:完善个人资料", rows.get(0));
        // The flattened row texts start with the first title. Indices 3 to 5 hold a later row's
        // title, count and reward.
        assertEquals(Arrays.asList("关注公众号并点赞文章", "0人已赚剩200个", "¥0.50"), rows.subList(3, 6));
        RecyclerView.Adapter adapter = list.getAdapter();
        // A holder bound to position 1 and then rebound to position 0 must clear its content text,
        // or a recycled row would keep the other task's text.
        RecyclerView.ViewHolder recycled = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(recycled, 1);
        adapter.bindViewHolder(recycled, 0);
        assertEquals("", text(recycled.itemView, R.id.content));
        assertEquals(Arrays.asList("下载APP", "注册认证", "关注点赞", "更多分类"), texts(cats));
        // The number of banner pages equals the size of the Store's banner list under key 1.
        assertEquals(server.state().banners.get("1").size(), bannerPages(home));

        // The edit runs under the Store's monitor, so it does not interleave with other code
        // synchronized on the Store.
        synchronized (server.state()) {
            server.state().tasks.get(3).title = "关注公众号(新)";
        }
        // The pull reloads the list from the server, which then shows the changed title.
        pull(home.findViewById(R.id.smartRefreshLayout));
        until(() -> titles(list).contains("关注公众号(新)"));

        // More categories switches to the hall tab in place, while a single category starts
        // HallActivity filtered to it.
        tap(cats, "更多分类");
        assertEquals("悬赏大厅", main.titlebar.getCenterTextView().getText().toString());
        tap(cats, "下载APP");
        HallActivity hall = next(HallActivity.class);
        assertEquals("下载APP", hall.titlebar.getCenterTextView().getText().toString());
        until(() -> titles(hall.findViewById(R.id.mainRecyclerView)).equals(Arrays.asList("下载注册体验APP")));
    }

    @Test
    public void hallSortAndCategory() throws Exception {
        signedIn("13900000103");
        View hall = openTab(launch(MainActivity.class), "悬赏大厅", HallFragment.class);
        RecyclerView list = hall.findViewById(R.id.mainRecyclerView);
        until(() -> list.getChildCount() == 4);
        assertEquals(Arrays.asList("关注公众号并点赞文章", "下载注册体验APP", "参与投票助力", "填写问卷调查"), titles(list));
        assertEquals(2, bannerPages(hall));

        tap(hall, "排序");
        // The sort menu is a PopupWindow, and its contents are reached through Robolectric's
        // application shadow.
        View sort = shadowOf(app).getLatestPopupWindow().getContentView();
        until(() -> texts(sort).equals(Arrays.asList("赏金最多", "最新发布")));
        tap(sort, "赏金最多");
        // Sorting by highest reward reorders all four tasks.
        until(() -> titles(list).equals(Arrays.asList("下载注册体验APP", "填写问卷调查", "参与投票助力", "关注公众号并点赞文章")));
        assertEquals("赏金最多", text(hall, R.id.sortTv));

        tap(hall, "全部分类");
        // The category popup lists six entries. Picking one filters the list to its tasks and
        // shows the name in the header.
        until(() -> texts(shadowOf(app).getLatestPopupWindow().getContentView()).size() == 6);
        tap(shadowOf(app).getLatestPopupWindow().getContentView(), "投票助力");
        until(() -> titles(list).equals(Arrays.asList("参与投票助力")));
        assertEquals("投票助力", text(hall, R.id.chooseCategory));
    }

    @Test
    public void searchShowsMatchingTasks() throws Exception {
        signedIn("13900000104");
        openTab(launch(MainActivity.class), "悬赏大厅", HallFragment.class).findViewById(R.id.searcheIv).performClick();
        SearchActivity search = next(SearchActivity.class);
        ((EditText) search.findViewById(R.id.searchEt)).setText("投票");
        click(search, R.id.searchBtn);
        RecyclerView list = next(SearchResultActivity.class).findViewById(R.id.recyclerView);
        until(() -> titles(list).equals(Arrays.asList("参与投票助力")));
    }

    @Test
    public void taskWithDepositOpensDetail() throws Exception {
        String id = signedIn("13900000105");
        // A paid doing deposit of 99 with type 2 lets a hall task open its detail straight away.
        server.markPaid(post("api/user/pay_deposit", "user_id", id, "money", "99", "type", "2")
                .getAsJsonObject("data").get("ordernumber").getAsString());
        RecyclerView list = openTab(launch(MainActivity.class), "悬赏大厅", HallFragment.class)
                .findViewById(R.id.mainRecyclerView);
        until(() -> list.getChildCount() == 4);
        tap(list, "参与投票助力");
        // The wait lasts until the detail's start has been recorded, and only then is it taken.
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        TaskDetailActivity detail = next(TaskDetailActivity.class);
        until(() -> text(detail.getWindow().getDecorView(), R.id.taskTitle).equals("参与投票助力"));
    }

    // ---- error paths

    @Test
    public void noUpgradeDialogWhenCurrent() throws Exception {
        // With the Store's version left as it is, no dialog appears even after all work settles.
        signedIn("13900000106");
        launch(MainActivity.class);
        settle();
        assertNull(dialogView());
    }

    @Test
    public void emptySearchIsRefused() {
        // An empty query only toasts and starts nothing.
        click(launch(SearchActivity.class), R.id.searchBtn);
        assertEquals("请输入搜索的内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
