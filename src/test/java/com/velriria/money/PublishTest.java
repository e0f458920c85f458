/*
 * Robolectric tests of task publishing against the stub server. The hall's publish button first
 * shows gate dialogs, for deposit, real name and invite, each cleared here by changing the store,
 * before it opens the form. `filledForm` fills the form field by field and checks that each
 * missing part is refused in turn. The remaining tests submit it, which uploads the pictures and
 * then fails at both payment types, and edit an existing task, checking that pictures already on
 * the server keep their relative paths.
 */
package com.velriria.money;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.velriria.money.bean.TaskBean;
import com.velriria.money.ui.me.PayYajinActivity;
import com.velriria.money.ui.task.LimitActivity;
import com.velriria.money.ui.task.PublishTaskActivity;

import org.junit.Test;
import org.mj.zippo.view.ImagePickView;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import stubserver.Store;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PublishTest extends AppTestBase {

    /**
     * Selects the item at `index` in the newest dialog, confirms it, and idles the main looper so
     * the posted result runs; the time pickers show index + 1, e.g. `choose(4)` gives "5".
     */
    private static void choose(int index) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(index);
        dialog.getButton(BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Child i of `stepContainer` is step i; `addOne` appends the next step.
     */
    private static View step(Activity form, int i) {
        return ((LinearLayout) form.findViewById(R.id.stepContainer)).getChildAt(i);
    }

    private void stepPicture(Activity form, int i, String name) throws Exception {
        // Cell 0 of the step's pick view opens the picker, and `answerPicker` returns the named
        // file.
        item(step(form, i).findViewById(R.id.pickView), 0).performClick();
        answerPicker(form, name);
    }

    private static void refused(Activity form, String toast) {
        // The toast is read right after the click, so each refusal must be raised without waiting
        // on the server.
        click(form, R.id.pubshBtn);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private void pickCategory(Activity form, int position) {
        // The category list appears in a popup window, so the test waits for the popup before
        // tapping a row; position 2 shows "关注点赞" and is stored as cate 3.
        click(form, R.id.userName);
        waitUntil(() -> shadowOf(app).getLatestPopupWindow() != null);
        item(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView), position).performClick();
    }

    /** Taps 发布 in the hall, takes the positive button of the dialog titled so; returns the screen it opens. */
    private String gate(MainActivity main, String title) {
        // Reset so that the wait below sees only the dialog raised by this tap.
        ShadowAlertDialog.reset();
        click(main, R.id.pubshIv);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(title, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Returns the class name of the activity that the positive button started.
        return nextIntent().getComponent().getClassName();
    }

    private Store.Task newestTask() {
        // Newest means the largest id.
        return Collections.max(server.state().tasks.values(), (a, b) -> a.id - b.id);
    }

    private String lastPayType() {
        // Returns the payment order last in the map's iteration order.
        return server.state().payOrders.values().stream().reduce((a, b) -> b).get().payType;
    }

    @Test
    public void gatesBeforePublishing() throws Exception {
        Store.User me = server.state().users.get(Integer.valueOf(signedIn("13900000101")));
        MainActivity main = launch(MainActivity.class);
        // The gates come in a fixed order: deposit (`PayYajinActivity`), then real name, then
        // invite (both `LimitActivity`); each check first meets the gate before it.
        assertEquals(PayYajinActivity.class.getName(), gate(main, "缴纳押金"));
        // The flag is changed while holding the store's monitor, so the change is not interleaved
        // with other code that locks the same object.
        synchronized (server.state()) {
            me.issueDeposit = true;
        }
        assertEquals(LimitActivity.class.getName(), gate(main, "实名认证"));
        synchronized (server.state()) {
            me.realName = "李四";
        }
        assertEquals(LimitActivity.class.getName(), gate(main, "邀请好友"));

        // A second user registered with this user's code as inviter meets the invite gate.
        register("13900000102", me.userCode);
        click(main, R.id.pubshIv);
        // With every gate met, the tap starts the form directly and no dialog appears.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("发布任务", next(PublishTaskActivity.class).titlebar.getCenterTextView().getText().toString());
    }

    /** Fills user 1's form, meeting each refusal in the code's order. */
    private PublishTaskActivity filledForm() throws Exception {
        SPUtils.getInstance().put("userid", "1");
        // An empty extras Bundle opens a new, blank form, unlike `open(bean)` in
        // `editingKeepsServerPictures`.
        PublishTaskActivity form = launch(new Intent(app, PublishTaskActivity.class).putExtras(new Bundle()),
                PublishTaskActivity.class);
        // Refusals come in this order: each step's picture, then its text, then 接 time, 展示 time,
        // title, category and cover; money and count are typed last and never refused here.
        refused(form, "请先选择步骤1图片");
        stepPicture(form, 0, "step-a.png");
        refused(form, "请输入步骤1文字内容");
        ((EditText) step(form, 0).findViewById(R.id.task_stepDesc)).setText("下载APP");
        click(form, R.id.addOne);
        refused(form, "请先选择步骤2图片");
        stepPicture(form, 1, "step-b.png");
        ((EditText) step(form, 1).findViewById(R.id.task_stepDesc)).setText("截图注册页");
        refused(form, "请选择接任务时效");
        click(form, R.id.time);
        // Index 4 is the sixth item, shown as "5".
        choose(4);
        assertEquals("5", text(form, R.id.time));
        refused(form, "请选择展示任务时效");
        click(form, R.id.day);
        choose(1);
        assertEquals("2", text(form, R.id.day));
        refused(form, "请输入标题");
        type(form, R.id.title, "试玩新游戏");
        refused(form, "请选择类别");
        pickCategory(form, 2);
        assertEquals("关注点赞", text(form, R.id.userName));
        // The cover uses its own picker button, `ui`, not a step's pick view.
        refused(form, "请选择任务封面");
        click(form, R.id.ui);
        answerPicker(form, "cover.png");
        // Money 1.5 and count 4 complete the form, so the next `pubshBtn` tap submits.
        type(form, R.id.taskMoney, "1.5");
        type(form, R.id.taskNum, "4");
        return form;
    }

    @Test
    public void formRefusesMissingPartsInOrder() throws Exception {
        int tasks = server.state().tasks.size();
        filledForm();
        // However far the form got, none of the refusals created a task.
        assertEquals(tasks, server.state().tasks.size());
    }

    @Test
    public void submitUploadsAndAsksForPayment() throws Exception {
        PublishTaskActivity form = filledForm();
        click(form, R.id.pubshBtn);
        waitForToast("请支付金额");
        Store.Task task = newestTask();
        // Position 2 became cate 3, `time` "5" became 5 hours and `day` "2" became 48 hours (2 ×
        // 24); step texts are joined with "@".
        assertEquals("试玩新游戏 3 5 48 下载APP@截图注册页",
                task.title + " " + task.cate + " " + task.jieHours + " " + task.zhanHours + " " + task.stepTexts);
        // Both step pictures and the cover were uploaded and stored under server-made names, not
        // the local file names.
        assertTrue(task.cover.matches("/upload/u\\d+\\.png"));
        assertTrue(task.stepImages.matches("/upload/u\\d+\\.png,/upload/u\\d+\\.png"));

        // The first confirm uses the default pay type "1" and ends in "支付失败".
        click(form, R.id.confim_pay);
        waitForToast("支付失败");
        assertEquals("1", lastPayType());
        // Choosing the other option disables the first one and sends pay type "2"; the task stays
        // unpaid after both attempts.
        form.findViewById(R.id.weixinzhifu).performClick();
        assertFalse(form.findViewById(R.id.aliIv).isEnabled());
        click(form, R.id.confim_pay);
        waitForToast("不支持微信支付");
        assertEquals(Store.UNPAID, task.status);
        assertEquals("2", lastPayType());
    }

    @Test
    public void editingKeepsServerPictures() throws Exception {
        SPUtils.getInstance().put("userid", "1");
        // Task type 4 lists user 1's rejected rewards; the first one, "高额返利注册任务", is opened for
        // editing.
        PublishTaskActivity.open(new Gson().fromJson(post("api/user/users_reward", "user_id", "1", "task_type", "4")
                .getAsJsonArray("data").get(0), TaskBean.class));
        PublishTaskActivity form = next(PublishTaskActivity.class);
        waitUntil(() -> text(form, R.id.title).equals("高额返利注册任务"));
        assertEquals("8.00 注册 返利 注册后充值即可返利。 充值并截图", text(form, R.id.taskMoney) + " " + text(form, R.id.keyword)
                + " " + text(form, R.id.content) + " " + text(step(form, 1), R.id.task_stepDesc));
        // Server pictures show up in the picker as full URLs, the server base plus the stored
        // relative path.
        assertEquals(server.url() + "/img/step2.png",
                ((ImagePickView) step(form, 1).findViewById(R.id.pickView)).getDatas().get(0));

        // Changing the count, both times and the category still leaves the pictures untouched.
        type(form, R.id.taskNum, "2");
        click(form, R.id.time);
        choose(0);
        click(form, R.id.day);
        choose(0);
        pickCategory(form, 1);
        click(form, R.id.pubshBtn);
        waitForToast("请支付金额");
        Store.Task task = newestTask();
        // The saved task keeps the original relative picture paths with the base URL stripped, and
        // keeps the unchanged step texts.
        assertEquals("/img/task3.png /img/step1.png,/img/step2.png 注册账号@充值并截图",
                task.cover + " " + task.stepImages + " " + task.stepTexts);
    }
}
