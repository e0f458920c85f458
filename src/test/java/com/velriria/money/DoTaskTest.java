/*
 * Robolectric tests of the task-doing flow, which drive real activities against a stub server and
 * read or edit that server's in-memory Store directly. Each test signs in a user through doer,
 * which also sets that user's task-deposit flag. It then opens a task from the home list and
 * checks both the screen texts and the records the server kept: pay orders, sign-up orders and
 * submitted proof. The deposit flag decides where a tapped task leads: without it a dialog leads
 * to the deposit payment screen, and with it the task detail opens.
 */
package com.velriria.money;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.velriria.money.constants.Constants;
import com.velriria.money.ui.me.MyTaskActivity;
import com.velriria.money.ui.me.PayYajinActivity;
import com.velriria.money.ui.me.TaskListActivity;
import com.velriria.money.ui.mianDetail.TaskDetailActivity;
import com.velriria.money.ui.task.SuccessTaskActivity;

import org.junit.Test;
import org.mj.zippo.ui.PhotoViewActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DoTaskTest extends AppTestBase {

    /**
     * Signs in with the mobile number, then overwrites taskDeposit on the Store user before any
     * screen is launched. It returns the id as a string, because the Store keys users by integer
     * while the app passes ids as strings.
     */
    private String doer(String mobile, boolean deposit) throws Exception {
        String userid = signedIn(mobile);
        server.state().users.get(Integer.valueOf(userid)).taskDeposit = deposit;
        return userid;
    }

    /** Home tab of the main screen: taps the task row with this title. */
    private void tapHomeTask(String title) {
        // A fresh MainActivity is launched on each call, and its list fills after a server reply,
        // so the row is looked up only once the wait sees the title.
        RecyclerView list = launch(MainActivity.class).findViewById(R.id.mainRecyclerView);
        waitUntil(() -> find(list, title, true) != null);
        View row = find(list, title, true);
        // The match is the view holding the title text, inside the row item. Walking up the
        // parents to the ancestor with id root reaches the row itself, and clicking that opens the
        // task.
        while (row.getId() != R.id.root) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    @Test
    public void depositForDoingStaysUnpaid() throws Exception {
        // With no task deposit, the tap raises a dialog instead of the detail, and the dialog's
        // positive button leads to the deposit payment screen.
        String userid = doer("13900000101", false);
        tapHomeTask("下载注册体验APP");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForStart();
        PayYajinActivity pay = next(PayYajinActivity.class);
        assertEquals("¥99", text(pay, R.id.yajin));
        // The payment screen requests its order on start. The wait also needs the waiting text to
        // leave the screen, so the order is loaded before any pay button is tapped.
        waitUntil(() -> !server.state().payOrders.isEmpty() && find(pay.getWindow().getDecorView(), "请等待", true) == null);
        Store.PayOrder order = server.state().payOrders.values().iterator().next();
        // The doing deposit is stored as 99.00 on the order but shown as ¥99 on screen.
        assertEquals(Constants.DOTASK + " 99.00", order.depositType + " " + order.money);

        // The first payment method ends in the failure toast. The screen stays open, yet the
        // server has still recorded payType 1 on the same order object.
        click(pay, R.id.alizhifu);
        click(pay, R.id.btn);
        waitForToast("支付失败");
        assertFalse(pay.isFinishing());
        assertEquals("1", order.payType);

        // Clearing the toasts means the null check below sees only what the second attempt showed.
        ShadowToast.reset();
        click(pay, R.id.weixinzhifu);
        click(pay, R.id.btn);
        // Method 2 shows no toast, the order stays unpaid, the screen stays open and the user's
        // taskDeposit is still false, so nothing counts as paid.
        waitUntil(() -> "2".equals(order.payType));
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(order.paid || pay.isFinishing() || server.state().users.get(Integer.valueOf(userid)).taskDeposit);
    }

    @Test
    public void depositWithoutOrderPaysNothing() {
        // The user id is set directly with no sign-in, so the order request ends in the failure
        // text. The screen still shows 199, the amount for the publishing constant passed to open.
        SPUtils.getInstance().put("userid", "999");
        PayYajinActivity.open(Constants.PUBLISHTASK);
        PayYajinActivity pay = next(PayYajinActivity.class);
        assertEquals("¥199", text(pay, R.id.yajin));
        waitUntil(() -> find(pay.getWindow().getDecorView(), "获取订单信息失败", true) != null);
        // Tapping pay without an order only toasts, and the empty payOrders map confirms that no
        // order was created.
        click(pay, R.id.btn);
        assertEquals("无法获取到订单信息", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().payOrders.isEmpty());
    }

    @Test
    public void detailShowsTaskAndSignsUp() throws Exception {
        // The deposit is already set, so tapping the task goes straight to its detail.
        String userid = doer("13900000102", true);
        tapHomeTask("下载注册体验APP");
        waitForStart();
        TaskDetailActivity detail = next(TaskDetailActivity.class);
        waitUntil(() -> !text(detail, R.id.taskTitle).isEmpty());
        // Task 2 is the one tapped above, and the sign-up order later records task 2. Its times
        // are in seconds, hence the multiplication by 1000 before formatting.
        Store.Task task = server.state().tasks.get(2);
        SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd");
        assertEquals("¥3.00", text(detail, R.id.taskMoney));
        assertEquals("悬赏主:悬赏发布者", text(detail, R.id.hostTv));
        assertEquals("0人已赚到赏金      剩余50个", text(detail, R.id.haveZhuanTv));
        assertEquals("任务时间:" + day.format(task.addtime * 1000) + "-" + day.format(task.endTime() * 1000),
                text(detail, R.id.taskTime));
        assertEquals(task.content, text(detail, R.id.taskDetailTv));
        assertEquals(task.keyword, text(detail, R.id.taskKeyWord));
        // The proof picker stays hidden until the user has signed up.
        assertFalse(detail.findViewById(R.id.pickView).isShown());
        RecyclerView steps = detail.findViewById(R.id.dddddd);
        // Three children means all three steps were bound. The second row carries index text 2.
        assertEquals(3, steps.getChildCount());
        View second = steps.getChildAt(1);
        assertEquals("2", ((TextView) second.findViewById(R.id.indexTv)).getText().toString());
        assertTrue(find(second, "手机号注册并登录", true) != null);
        // Tapping a step image hands the photo viewer a URL built from the server base URL plus
        // the step's image path.
        second.findViewById(R.id.imageView).performClick();
        Intent photo = nextIntent();
        assertEquals(PhotoViewActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(server.url() + "/img/step2.png", photo.getStringExtra("imageUrl"));

        // Signing up creates an ORDER_SIGNED order for this user and task. It then opens the
        // success screen, whose tips count down to the task's end, 2 hours 0 minutes here.
        click(detail, R.id.btn);
        waitForStart();
        SuccessTaskActivity success = next(SuccessTaskActivity.class);
        assertEquals("距离任务结束还有\n2小时0分钟", text(success, R.id.tips));
        assertEquals("去做任务", text(success, R.id.btn));
        Store.Order order = server.state().orders.values().iterator().next();
        assertEquals(userid + " 2 " + Store.ORDER_SIGNED, order.user + " " + order.task + " " + order.state);

        // Opened directly with only a message and a task id, the tips line gets no time left, so
        // only the newline and a space follow the label.
        SuccessTaskActivity.open("报名成功", "2");
        assertEquals("距离任务结束还有\n ", text(next(SuccessTaskActivity.class), R.id.tips));
    }

    @Test
    public void platformTaskShowsAdminAsPublisher() throws Exception {
        // A task published by the platform names the admin as publisher instead of a user name.
        doer("13900000103", true);
        tapHomeTask("新手任务:完善个人资料");
        waitForStart();
        TaskDetailActivity detail = next(TaskDetailActivity.class);
        waitUntil(() -> !text(detail, R.id.hostTv).isEmpty());
        assertEquals("悬赏主:管理员", text(detail, R.id.hostTv));
    }

    @Test
    public void proofIsSubmittedForReview() throws Exception {
        String userid = doer("13900000104", true);
        // Signs up for task 3 through the API and passes the server's reply message to the success
        // screen. The detail it leads to then opens in the proof-submission state.
        String reply = post("api/index/receipt_task", "task_id", "3", "user_id", userid).get("data").getAsString();
        MainActivity main = launch(MainActivity.class);
        SuccessTaskActivity.open(reply, "3");
        SuccessTaskActivity success = next(SuccessTaskActivity.class);
        click(success, R.id.btn);
        TaskDetailActivity detail = next(TaskDetailActivity.class);
        // Once signed up, the button switches to the submit-for-review label and the description
        // box becomes visible.
        waitUntil(() -> text(detail, R.id.btn).startsWith("提交审核"));
        assertTrue(detail.findViewById(R.id.task_stepDesc).isShown());

        // Images are checked before text: with no photo the upload-a-photo toast comes first.
        click(detail, R.id.btn);
        assertEquals("请先上传照片", ShadowToast.getTextOfLatestToast());
        RecyclerView picker = detail.findViewById(R.id.pickView);
        picker.getChildAt(0).performClick();
        answerPicker(detail, "proof.png");
        item(picker, 1).performClick();
        // The subdirectory is created so that a second file of the same name can be picked from
        // it. The later check that the two upload paths differ then shows that both files were
        // uploaded, not one file twice.
        new File(detail.getCacheDir(), "other").mkdir();
        answerPicker(detail, "other/proof.png");
        click(detail, R.id.btn);
        assertEquals("请输入文字内容", ShadowToast.getTextOfLatestToast());

        ((EditText) detail.findViewById(R.id.task_stepDesc)).setText("已关注并点赞");
        // Once the text is filled in, the submission passes both checks.
        click(detail, R.id.btn);
        waitForToast("已成功提交审核,请等待");
        // Success finishes both the detail and the success screen beneath it, but leaves the main
        // screen open.
        assertTrue(detail.isFinishing() && success.isFinishing());
        assertFalse(main.isFinishing());
        Store.Order order = server.state().orders.values().iterator().next();
        assertEquals(Store.ORDER_SUBMITTED, order.state);
        assertEquals("已关注并点赞", order.content);
        // The order stores the uploaded paths joined by commas, each a server path of the form
        // /upload/u followed by digits and .png.
        String[] images = order.images.split(",");
        assertTrue(images.length == 2 && images[0].matches("/upload/u\\d+\\.png") && !images[0].equals(images[1]));

        // The submitted task then appears in the pending-review list reached from My Tasks.
        click(launch(MyTaskActivity.class), R.id.weishenhe);
        TaskListActivity list = next(TaskListActivity.class);
        waitUntil(() -> find(list.findViewById(R.id.recyclerView), "关注公众号并点赞文章", true) != null);
    }
}
