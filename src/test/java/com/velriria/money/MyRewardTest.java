/*
 * Robolectric tests of the publisher's "my rewards" screens, signed in as user 1, run against a
 * stub server whose store (`server.state()`) the tests fill through backend posts and then
 * inspect. `myRewards` opens one of the four state lists from the main screen, and `loaded` waits
 * until a list has left its loading state. `task` and `orders` create the tasks and doer orders
 * that a test needs, and `subList` and `review` walk from a passed task to its sub-task grid and
 * on to the review screen. The tests cover the state lists, revoking from the swipe menu, passing
 * and rejecting submissions, and reopening rejected or ended tasks in the publish form.
 */
package com.velriria.money;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.classic.common.MultipleStatusView;
import com.velriria.money.ui.me.AdviseActivity;
import com.velriria.money.ui.me.MyRewardActivity;
import com.velriria.money.ui.me.MyRewardSubActivity;
import com.velriria.money.ui.me.RewardListActivity;
import com.velriria.money.ui.me.RewardSubListActivity;
import com.velriria.money.ui.me.ShenheActivity;
import com.velriria.money.ui.task.LookTaskBaseActivity;
import com.velriria.money.ui.task.PublishTaskActivity;

import org.junit.Test;
import org.mj.zippo.common.MultiStatusActivity;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyRewardTest extends AppTestBase {

    private static View row(Activity activity, int position) {
        return item(activity.findViewById(R.id.recyclerView), position);
    }

    /**
     * Counts through the adapter, not the laid-out children, so rows that are off screen are
     * included; the scroll checks compare these totals.
     */
    private static int count(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    /** Scrolls the list to its end in a short window, as a finger would, and waits for replies. */
    private static void scrollToEnd(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The list gets a 200-pixel window so that the rows overflow it and a scroll has somewhere
        // to go.
        layOut(list, 200);
        // 10000 is far past the content height, so the scroll stops at the last row.
        list.scrollBy(0, 10000);
        settle();
    }

    /**
     * Bound to `MultiStatusActivity` so that `multipleStatusView` is reachable; the caller gets
     * the screen once it shows content, empty or error.
     */
    private <A extends MultiStatusActivity> A loaded(Class<A> type) {
        A list = next(type);
        waitUntil(() -> list.multipleStatusView.getViewStatus() != MultipleStatusView.STATUS_LOADING);
        return list;
    }

    /** 我的 → 我的悬赏 → one of its four entries, as user 1. */
    private RewardListActivity myRewards(int entry) {
        // Set before `MainActivity` starts, so every screen opened afterwards runs as user 1.
        SPUtils.getInstance().put("userid", "1");
        MainActivity main = launch(MainActivity.class);
        // A score other than "0" shows that the user's data reply has been applied; tapping before
        // that would race the load.
        waitUntil(() -> main.findViewById(R.id.rightScore) != null && !"0".equals(text(main, R.id.rightScore)));
        click(main, R.id.wodexuanshang);
        // `entry` is the id of one of the four buttons on `MyRewardActivity`.
        click(next(MyRewardActivity.class), entry);
        return loaded(RewardListActivity.class);
    }

    /** A task of user 1, made through the backend (paid only when asked); returns its id. */
    private int task(String title, boolean paid) throws Exception {
        // The task pays 2 per order, takes 5 doers, and has 2 and 48 as its two time limits; only
        // the order number is read back from `data`.
        String number = post("api/index/task_add", "title", title, "cate", "1", "content", "c", "keyword", "k",
                "task_money", "2", "task_num", "5", "task_jietime", "2", "task_zhantime", "48", "task_images",
                "/img/task1.png", "task_xqcon", "s", "task_xqimg", "/img/step1.png", "task_uid", "1")
                .getAsJsonObject("data").get("ordernumber").getAsString();
        // Without `markPaid` the task stays unpaid, and `listsByState` then finds it at the head
        // of the 未审核 list.
        if (paid) {
            server.markPaid(number);
        }
        // The count is used as the new id, which holds only while the store numbers tasks 1, 2, 3…
        // without gaps; callers then look the task up with `tasks.get(id)`.
        return server.state().tasks.size();
    }

    /** Orders of new doers on a paid task; each doer i submits proof when submitted[i]. */
    private Store.Order[] orders(String title, boolean... submitted) throws Exception {
        int task = task(title, true);
        Store.Order[] orders = new Store.Order[submitted.length];
        for (int i = 0; i < submitted.length; i++) {
            // Phones run from "13900000300" upward, so at most ten doers fit in 11 digits; for i =
            // 2 the user shows as "用户0302", the last four digits.
            String doer = register("1390000030" + i, "");
            // The doer's deposit order is created and marked paid before the doer takes the task.
            server.markPaid(post("api/user/pay_deposit", "user_id", doer, "money", "99", "type", "2")
                    .getAsJsonObject("data").get("ordernumber").getAsString());
            post("api/index/receipt_task", "task_id", "" + task, "user_id", doer);
            // Relies on orders being keyed 1..n, so the newest one sits at key `size()`.
            orders[i] = server.state().orders.get(server.state().orders.size());
            // Doers whose flag is false stay merely signed up, which `reviewSubTasks` relies on
            // for its 未完成 row.
            if (submitted[i]) {
                post("api/index/task_examine", "order_id", "" + orders[i].id,
                        "order_images", "/img/step2.png,/img/step3.png", "order_content", "已完成第" + i + "单");
            }
        }
        return orders;
    }

    @Test
    public void listsByState() throws Exception {
        // The unpaid task is the newest, so it heads the 未审核 list.
        task("待支付任务", false);
        // The three arrays run in parallel: entry i opens the list titled "我的悬赏" + `states[i]`,
        // whose first row is `firstRows[i]`, mostly taken from the seeded data.
        int[] entries = {R.id.yiwancheng, R.id.weiwancheng, R.id.weishenhe, R.id.weitongguo};
        String[] states = {"已完成", "已通过", "未审核", "未通过"};
        String[] firstRows = {"体验新版APP(已结束)", "关注公众号并点赞文章", "待支付任务", "高额返利注册任务"};
        for (int i = 0; i < 4; i++) {
            RewardListActivity list = myRewards(entries[i]);
            assertEquals("我的悬赏" + states[i], title(list));
            assertEquals(firstRows[i], text(row(list, 0), R.id.titleTv));
        }
        // Row 0 is a running task with its tips hidden; row 4 is the ended task.
        RewardListActivity passed = myRewards(R.id.weiwancheng);
        assertEquals(View.GONE, row(passed, 0).findViewById(R.id.tips).getVisibility());
        View ended = row(passed, 4);
        // Seeded task 7 is the ended one: it heads 已完成 and sits at row 4 of 已通过.
        Store.Task seven = server.state().tasks.get(7);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Store times are seconds, scaled by 1000 to milliseconds; the four views are joined by
        // spaces and checked in one assert.
        assertEquals("体验新版APP(已结束) ¥2.50元 已结束 起始时间:" + format.format(seven.addtime * 1000) + "-"
                + format.format(seven.endTime() * 1000), text(ended, R.id.titleTv) + " " + text(ended, R.id.moneyTv)
                + " " + text(ended, R.id.tips) + " " + text(ended, R.id.wanchengshijian));
        int rows = count(passed);
        scrollToEnd(passed);
        // An unchanged count after reaching the end shows that no further page was added.
        assertEquals(rows, count(passed));
    }

    /** Swipes the row left; returns how far its menu opened. */
    private static int swipe(View row) {
        // All events share one timestamp. The finger goes down at x 400, moves five times (380,
        // 310, 240, 170, 100) and lifts at 100, a 300-pixel drag to the left.
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 20, 0));
        for (int x = 380; x >= 100; x -= 70) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 20, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 20, 0));
        // A positive scroll means the row slid aside to show its menu; 0 means it did not move.
        return row.getScrollX();
    }

    @Test
    public void revokeFromSwipeMenu() throws Exception {
        int id = task("要撤回的任务", false);
        RewardListActivity unpaid = myRewards(R.id.weishenhe);
        View row = row(unpaid, 0);
        // The unpaid task is row 0 of 未审核 because it is the only task in that state.
        assertTrue(swipe(row) > 0);
        row.findViewById(R.id.btnDelete).performClick();
        waitForToast("撤回成功");
        // The task is looked up by the id that `task` returned.
        assertEquals(Store.REVOKED, server.state().tasks.get(id).status);
        // The list turning empty shows that the revoked task was its only row.
        waitUntil(() -> unpaid.multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_EMPTY);

        RewardListActivity passed = myRewards(R.id.weiwancheng);
        assertTrue(swipe(row(passed, 0)) > 0);
        // Row 4, the ended task, does not slide open, while a running task does.
        assertEquals(0, swipe(row(passed, 4)));
    }

    /** The newest 已通过 task → its sub-task grid → the list of the state in this cell. */
    private RewardSubListActivity subList(int cell) {
        // Row 0 of 已通过 is the newest passed task, so it is the one that `orders` just created when
        // a test calls it first.
        row(myRewards(R.id.weiwancheng), 0).findViewById(R.id.contentItem).performClick();
        MyRewardSubActivity grid = next(MyRewardSubActivity.class);
        assertEquals("我的悬赏子任务", title(grid));
        // Cells used here: 0 = completed, 1 = 子任务未完成, 2 = rejected, 3 = 子任务未审核, as the titles and
        // counts in `reviewSubTasks` show.
        row(grid, cell).performClick();
        return loaded(RewardSubListActivity.class);
    }

    private ShenheActivity review() {
        RewardSubListActivity waiting = subList(3);
        assertEquals("子任务未审核", title(waiting));
        row(waiting, 0).findViewById(R.id.contentItem).performClick();
        ShenheActivity review = next(ShenheActivity.class);
        // The content text fills in only when the order detail arrives, so an empty text means it
        // is still loading.
        waitUntil(() -> text(review, R.id.conentTv).length() > 0);
        return review;
    }

    @Test
    public void reviewSubTasks() throws Exception {
        // Three doers: the first two submit proof, the third only signs up.
        Store.Order[] orders = orders("审核测试任务", true, true, false);
        Store.User doer = server.state().users.get(orders[0].user);
        RewardSubListActivity waiting = subList(3);
        // The count is taken after scrolling, so 2 covers every page, not just the first one.
        scrollToEnd(waiting);
        assertEquals(2, count(waiting));
        RewardSubListActivity open = subList(1);
        assertEquals("子任务未完成", title(open));
        // The third doer, "用户0302", shows with the user code and "已接", since it never submitted.
        assertEquals("用户0302(" + server.state().users.get(orders[2].user).userCode + "),已接",
                text(row(open, 0), R.id.renwushijian));

        // The first waiting row is `orders[0]`, the first doer to submit.
        ShenheActivity review = review();
        assertEquals("完成人: 用户0300 (" + doer.userCode + ")", text(review, R.id.renwushijian));
        assertEquals("完成时间:" + new SimpleDateFormat("yyyy-MM-dd").format(orders[0].submitTime * 1000),
                text(review, R.id.wanchengshijian));
        assertEquals("已完成第0单", text(review, R.id.conentTv));
        assertEquals(2, ((RecyclerView) review.findViewById(R.id.recyclerviewImage)).getAdapter().getItemCount());
        // Passing finishes the review screen and pays the task money: 2 becomes `BigDecimal`
        // "2.00", whose scale must match for `equals`.
        click(review, R.id.passSB);
        waitForToast("提交成功");
        assertTrue(review.isFinishing());
        assertEquals(Store.ORDER_DONE, orders[0].state);
        assertEquals(new BigDecimal("2.00"), doer.money);
        // The newest bill carries the reward remark, and the first profit entry belongs to the
        // doer.
        assertEquals("任务赏金", server.state().bills.get(server.state().bills.size() - 1).remark);
        assertEquals(doer.id, server.state().profits.get(0).user);
        // The completed cell now holds exactly the one passed order.
        assertEquals(1, count(subList(0)));

        // With `orders[0]` passed, the first waiting row is now `orders[1]`.
        ShenheActivity second = review();
        type(second, R.id.noPassContent, "截图不清楚");
        // Clears the earlier "提交成功" toast, so the wait below can only match the one from
        // rejecting.
        ShadowToast.reset();
        click(second, R.id.noSB);
        waitForToast("提交成功");
        assertEquals(Store.ORDER_REJECTED, orders[1].state);
        assertEquals("截图不清楚", orders[1].refusal);
        // The rejected cell then holds the one rejected order.
        assertEquals(1, count(subList(2)));
    }

    @Test
    public void rejectedAndEndedTasksReopenInTheForm() throws Exception {
        // Row 0 of 未通过 is seeded task 6, "高额返利注册任务".
        row(myRewards(R.id.weitongguo), 0).findViewById(R.id.contentItem).performClick();
        LookTaskBaseActivity look = next(LookTaskBaseActivity.class);
        Store.Task six = server.state().tasks.get(6);
        // Waits until the refusal shown equals the store's reason for task 6, which also means the
        // detail has loaded.
        waitUntil(() -> text(look, R.id.weitongguocontent).equals(six.reason));
        assertEquals("审核时间:" + new SimpleDateFormat("yyyy-MM-dd").format(six.reviewTime * 1000),
                text(look, R.id.wanchengshijian));

        // The title bar's right text opens the complaint form, and the complaint is stored with
        // the task id as the string "6".
        look.titlebar.getRightTextView().performClick();
        AdviseActivity advise = next(AdviseActivity.class);
        type(advise, R.id.content, "任务描述已修改");
        click(advise, R.id.submitBtn);
        waitForToast("反馈成功,请等待");
        assertEquals("6", server.state().complaints.get(0).taskId);

        // `sbdetail` reopens the rejected task in the publish form, prefilled with its title.
        click(look, R.id.sbdetail);
        PublishTaskActivity again = next(PublishTaskActivity.class);
        waitUntil(() -> text(again, R.id.title).equals("高额返利注册任务"));

        // The ended task at row 4 also opens in the form, carrying its step text as well.
        row(myRewards(R.id.weiwancheng), 4).findViewById(R.id.contentItem).performClick();
        PublishTaskActivity ended = next(PublishTaskActivity.class);
        waitUntil(() -> text(ended, R.id.title).equals("体验新版APP(已结束)"));
        assertEquals("下载新版APP", text(ended, R.id.task_stepDesc));
    }
}
