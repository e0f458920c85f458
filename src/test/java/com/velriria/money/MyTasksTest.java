/*
 * Robolectric tests of the doer's "my tasks" screens against the stub server. `order` takes one of
 * the seeded tasks as a single signed-in user and carries the order to a chosen state through
 * backend posts. The tests then open each state list from `MyTaskActivity` and check the first
 * row, the empty view, the detail screen for an open and for a rejected order, and the complaint
 * form. Dates on screen are compared with store times given in seconds, formatted as days.
 */
package com.velriria.money;

import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.classic.common.MultipleStatusView;
import com.google.gson.JsonParser;
import com.velriria.money.bean.TaskDetailBean;
import com.velriria.money.ui.me.AdviseActivity;
import com.velriria.money.ui.me.MyTaskActivity;
import com.velriria.money.ui.me.TaskListActivity;
import com.velriria.money.ui.mianDetail.TaskDetailActivity;
import com.velriria.money.ui.task.DoWorkDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MyTasksTest extends AppTestBase {

    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * JUnit creates a new instance for each test, so this is null at the start of every test and
     * is set by the first `order` call; all orders in one test then share this user.
     */
    private String userid;

    /** The user's order for a task: signed up, then (review not null) proof sent, then reviewed ("1" pass, "2" reject). */
    private Store.Order order(String task, String review) throws Exception {
        if (userid == null) {
            userid = signedIn("13900000201");
            // The task deposit is marked paid straight in the store, with no payment flow.
            server.state().users.get(Integer.valueOf(userid)).taskDeposit = true;
        }
        // `data` holds a JSON string, so the order id needs a second parse.
        String data = post("api/index/receipt_task", "task_id", task, "user_id", userid).get("data").getAsString();
        String orderid = new JsonParser().parse(data).getAsJsonObject().get("orderid").getAsString();
        // `review` picks the state: null leaves the order signed up; "" sends proof only; "1" or
        // "2" sends proof and then reviews it, with "截图不清晰" as the refusal text. For example,
        // `order("3", "")` is submitted but not reviewed.
        if (review != null) {
            post("api/index/task_examine", "order_images", "/img/step1.png,/img/step2.png",
                    "order_content", "已完成任务" + task, "order_id", orderid);
        }
        if (review != null && !review.isEmpty()) {
            post("api/user/task_state", "order_id", orderid, "order_type", review, "task_content", "截图不清晰");
        }
        // Orders are keyed by id, so the parsed order id finds the store record.
        return server.state().orders.get(Integer.valueOf(orderid));
    }

    /** 我的任务 → the given state: its list, once the rows have come. */
    private TaskListActivity list(int button) {
        // Each call starts a fresh `MyTaskActivity`, so every list is reached the way a user would
        // reach it.
        MyTaskActivity mine = launch(MyTaskActivity.class);
        click(mine, button);
        TaskListActivity list = next(TaskListActivity.class);
        waitUntil(() -> list.multipleStatusView.getViewStatus() != MultipleStatusView.STATUS_LOADING);
        return list;
    }

    private static View row(TaskListActivity list) {
        // Takes the first laid-out child, i.e. the top visible row, not adapter position 0.
        return ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0);
    }

    private static String rowText(TaskListActivity list, int id) {
        TextView view = row(list).findViewById(id);
        // A view that is not visible reads as null, so the asserts can require a field to be
        // absent.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void listsByState() throws Exception {
        // Each order uses a different seeded task, so each list's first row comes from a known
        // task.
        Store.Order signed = order("2", null);
        Store.Order done = order("4", "1");
        Store.Order rejected = order("5", "2");
        Store.Order submitted = order("3", "");
        // Each entry holds: button, expected title, order, task title, shown money.
        Object[][] lists = {
                {R.id.weishenhe, "未审核的任务", submitted, "关注公众号并点赞文章", "¥0.50元"},
                {R.id.weitongguo, "未通过的任务", rejected, "填写问卷调查", "¥2.00元"},
                {R.id.weiwancheng, "未完成的任务", signed, "下载注册体验APP", "¥3.00元"},
                {R.id.yiwancheng, "已完成的任务", done, "参与投票助力", "¥1.50元"}};
        for (Object[] l : lists) {
            TaskListActivity list = list((Integer) l[0]);
            Store.Order o = (Store.Order) l[2];
            assertEquals(l[1], list.titlebar.getCenterTextView().getText().toString());
            assertEquals(l[3], rowText(list, R.id.titleTv));
            assertEquals("任务时间" + DAY.format(o.signTime * 1000), rowText(list, R.id.renwushijian));
            // Only the completed and the submitted orders show a finish time; the signed and the
            // rejected rows show none.
            assertEquals(o == done || o == submitted ? "完成时间" + DAY.format(o.submitTime * 1000) : null,
                    rowText(list, R.id.wanchengshijian));
            assertEquals(l[4], rowText(list, R.id.moneyTv));
            // The tips view is hidden on the first row of all four lists.
            assertNull(rowText(list, R.id.tips));
        }
    }

    @Test
    public void emptyListShowsEmptyView() throws Exception {
        // A fresh user with no orders, so the 已完成 list has no rows.
        signedIn("13900000202");
        TaskListActivity list = list(R.id.yiwancheng);
        assertEquals(MultipleStatusView.STATUS_EMPTY, list.multipleStatusView.getViewStatus());
    }

    @Test
    public void orderDetailPerState() throws Exception {
        Store.Order signed = order("2", null);
        Store.Order rejected = order("5", "2");

        row(list(R.id.weiwancheng)).findViewById(R.id.contentItem).performClick();
        DoWorkDetailActivity detail = next(DoWorkDetailActivity.class);
        // An empty title means the detail reply has not yet been applied.
        waitUntil(() -> !text(detail, R.id.titleTv).isEmpty());
        assertEquals("未完成任务详情", detail.titlebar.getCenterTextView().getText().toString());
        assertEquals("报名时间" + DAY.format(signed.signTime * 1000), text(detail, R.id.renwushijian));
        // A signed-up order has no result yet, so the result header is kept invisible but still
        // takes up space.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.resultTitle).getVisibility());
        click(detail, R.id.sbdetail);
        // The detail is not started here; only the intent for the next screen is inspected.
        Intent review = nextIntent();
        assertEquals(TaskDetailActivity.class.getName(), review.getComponent().getClassName());
        // The `taskid` extra carries the order's id as a string, and `type` is 1.
        assertEquals(String.valueOf(signed.id), review.getStringExtra("taskid"));
        assertEquals(1, review.getIntExtra("type", 0));

        // The rejected row starts its detail with a `TaskDetailBean` in the extras, and that
        // intent is checked after a Parcel round trip.
        row(list(R.id.weitongguo)).findViewById(R.id.contentItem).performClick();
        // The start goes through a Parcel, as it does between processes.
        Parcel parcel = Parcel.obtain();
        // Rewinding to position 0 lets `CREATOR` read back what was just written.
        nextIntent().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent sent = Intent.CREATOR.createFromParcel(parcel);
        // Without the app's class loader the Bundle could not rebuild the custom Parcelable when
        // `getParcelable` reads it.
        sent.setExtrasClassLoader(TaskDetailBean.class.getClassLoader());
        assertEquals("截图不清晰", ((TaskDetailBean) sent.getExtras().getParcelable("bean")).getRefusal());
        // The detail screen is run from the round-tripped intent, so it sees only what survives
        // parceling.
        DoWorkDetailActivity failed = launch(sent, DoWorkDetailActivity.class);
        waitUntil(() -> !text(failed, R.id.titleTv).isEmpty());
        assertEquals("未通过任务详情", failed.titlebar.getCenterTextView().getText().toString());
        assertEquals("完成时间" + DAY.format(rejected.submitTime * 1000), text(failed, R.id.renwushijian));
        // The two images come from the `order_images` sent in `order`.
        assertEquals(2, ((RecyclerView) failed.findViewById(R.id.imageContainer)).getAdapter().getItemCount());
        assertEquals("已完成任务5", text(failed, R.id.taskContent));
        assertEquals("截图不清晰", text(failed, R.id.weitongguocontent));
    }

    @Test
    public void complaintAboutRejectedTask() throws Exception {
        order("5", "2");
        row(list(R.id.weitongguo)).findViewById(R.id.contentItem).performClick();
        DoWorkDetailActivity detail = next(DoWorkDetailActivity.class);
        TextView complain = detail.titlebar.getRightTextView();
        assertEquals("申诉投诉", complain.getText().toString());
        complain.performClick();
        AdviseActivity advise = next(AdviseActivity.class);

        // Submitting with empty content is refused at once by a toast, and no complaint reaches
        // the store.
        click(advise, R.id.submitBtn);
        assertEquals("请输入反馈的内容", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().complaints.isEmpty());
        ((EditText) advise.findViewById(R.id.content)).setText("我已按要求完成,请重新审核");
        // The second submit carries the text set just above.
        click(advise, R.id.submitBtn);
        waitForToast("反馈成功,请等待");
        assertTrue(advise.isFinishing());
        Store.Note note = server.state().complaints.get(0);
        // The task id, the user and the text are joined by spaces and compared in one assert.
        assertEquals("5 " + userid + " 我已按要求完成,请重新审核", note.taskId + " " + note.user + " " + note.content);
    }
}
