/*
 * Robolectric tests of the Me tab and the screens it opens: profile edits, wallet and bills,
 * withdrawal after binding WeChat, recharge, deposit, friends' earnings and feedback. meTab builds
 * MainActivity into the main field, switches to tab 4 and waits for the user centre to fill.
 * meView and fromMe depend on that field having been set first. Most tests act as Store user 1
 * and, after the UI flow, check balances, orders and notes in the stub server's Store. shown turns
 * visible texts into one pipe-joined string, so whole rows compare at once.
 */
package com.velriria.money;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.classic.common.MultipleStatusView;
import com.velriria.money.constants.Constants;
import com.velriria.money.ui.mainFragment.MeFragment;
import com.velriria.money.ui.me.*;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Test;
import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.common.WebViewActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.Store;

import static org.junit.Assert.*;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

public class MeTest extends AppTestBase {

    /**
     * Set by meTab or directly by a test, and read by meView, so it must be built before meView
     * runs.
     */
    private ActivityController<MainActivity> main;

    /** A tap, and the main looper run after it (ButterKnife takes no tap until it has run). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The texts the user sees under a view. */
    private static String shown(View v) {
        // A visible TextView ends the recursion with its text and a pipe. A hidden one, or any
        // other leaf, adds nothing.
        if (v instanceof TextView && v.isShown()) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder b = new StringBuilder();
        // Children are visited in order, so a row reads in layout order, for example a name, a
        // pipe, then an id and a pipe.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(shown(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    private static String shown(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }

    private static int status(MultiStatusActivity activity) {
        // getViewStatus tells which state the status view shows, which the tests use to spot an
        // empty list.
        return ((MultipleStatusView) activity.findViewById(R.id.multiple_status_view)).getViewStatus();
    }

    private static View row(Activity activity, int position) {
        // Returns null until the list has laid out that many rows, and the waits rely on this.
        return ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(position);
    }

    private String balance() {
        // User 1's balance as plain decimal text, such as 200.00.
        return server.state().users.get(1).money.toPlainString();
    }

    /** The Me tab of the main screen, once the user centre has loaded. */
    private View meTab(String userid) {
        SPUtils.getInstance().put("userid", userid);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The tab strip's first child holds the tab views, and index 4 is the Me tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.get().findViewById(R.id.tab)).getChildAt(0);
        tap(tabs.getChildAt(4));
        View me = meView();
        // The name filling in shows that the user centre reply was handled.
        waitUntil(() -> !text(me, R.id.userName).isEmpty());
        return me;
    }

    private View meView() {
        // Throws AssertionError when no MeFragment is attached, so a missing tab fails the test at
        // once.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no Me tab");
    }

    private <A extends Activity> A fromMe(String userid, int item, Class<A> type) {
        tap(meTab(userid).findViewById(item));
        return next(type);
    }

    @Test
    public void meTabShowsUserAndOpensFeedback() {
        View me = meTab("1");
        // The main title bar is hidden while the Me tab shows.
        assertEquals(View.GONE, main.get().findViewById(R.id.titlebar).getVisibility());
        assertEquals("悬赏发布者", text(me, R.id.userName));
        assertEquals("0", text(me, R.id.Leftscore));
        assertEquals("5", text(me, R.id.rightScore));
        ImageView avatar = me.findViewById(R.id.userHeaderImage);
        // Glide loads the avatar in the background, so the check waits until a GlideDrawable is
        // set.
        waitUntil(() -> avatar.getDrawable() instanceof GlideDrawable);
        tap(((CommonTitleBar) me.findViewById(R.id.titlebar)).getRightTextView());
        next(AdviseActivity.class);
    }

    @Test
    public void meTabBeforeUserLoadsSaysNoNetwork() {
        // While this block holds the Store's monitor the user has not loaded, so the wallet tap
        // only toasts no-network. Once the block ends, the user loads and the same tap opens the
        // wallet.
        synchronized (server.state()) {
            SPUtils.getInstance().put("userid", "1");
            main = Robolectric.buildActivity(MainActivity.class).setup();
            tap(meView().findViewById(R.id.wodeqianbao));
            assertEquals("无法连接网络", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(app).getNextStartedActivity());
        }
        waitUntil(() -> !text(meView(), R.id.userName).isEmpty());
        tap(meView().findViewById(R.id.wodeqianbao));
        next(MyWalletActivity.class);
    }

    @Test
    public void profileNameAndAvatar() throws Exception {
        PersonActivity person = fromMe("1", R.id.userHeaderImage, PersonActivity.class);
        // The profile begins with 600001, which friendsAndTheirEarnings also uses as user 1's
        // invite code, followed by the nickname label and the name.
        assertTrue(shown(person).contains("600001|昵称|悬赏发布者|"));
        click(person, R.id.nickNameStv);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.userNmaeEt)).setText("新名字");
        // The dialog's positive button uploads the new name, and both the profile and the Store
        // user then show it.
        tap(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
        waitForToast("上传成功");
        assertTrue(shown(person).contains("新名字|"));
        assertEquals("新名字", server.state().users.get(1).username);

        click(person, R.id.myheader);
        // The name upload already raised the same success toast, so toasts are cleared before the
        // avatar upload is awaited.
        ShadowToast.reset();
        answerPicker(person, "face.png");
        waitForToast("上传成功");
        assertTrue(server.state().users.get(1).headpic.startsWith("/upload/"));

        // Pausing and resuming main makes the Me tab reload the user, which brings the new name.
        main.pause().resume();
        View me = meView();
        waitUntil(() -> "新名字".equals(text(me, R.id.userName)));
        tap(me.findViewById(R.id.userHeaderImage));
        assertTrue(shown(next(PersonActivity.class)).contains("新名字|"));
    }

    @Test
    public void walletAndBills() throws Exception {
        String id = signedIn("13900000101");
        MyWalletActivity wallet = fromMe(id, R.id.wodeqianbao, MyWalletActivity.class);
        assertEquals("0.00", text(wallet, R.id.moneyTv));
        click(wallet, R.id.zhanghumingxi);
        AccountDetailActivity bills = next(AccountDetailActivity.class);
        // A new user has no bills, so the list settles on the empty status.
        waitUntil(() -> status(bills) == MultipleStatusView.STATUS_EMPTY);

        // A recharge order marked paid by the stub server adds 30 to the balance and a bill dated
        // today.
        String order = post("api/user/recharge", "user_id", id, "money", "30")
                .getAsJsonObject("data").get("ordernumber").getAsString();
        server.markPaid(order);
        click(wallet, R.id.zhanghumingxi);
        AccountDetailActivity again = next(AccountDetailActivity.class);
        waitUntil(() -> row(again, 0) != null);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // A bill row reads: kind with signed amount, then date, then the balance afterwards.
        assertEquals("充值+30.00|" + today + "|余额 30.00|", shown(row(again, 0)));
        click(wallet, R.id.tixian);
        next(WithDrawActivity.class);
        click(wallet, R.id.chongzhi);
        next(RechargeActivity.class);
    }

    @Test
    public void withdrawAfterBindingWeChat() {
        SPUtils.getInstance().put("userid", "1");
        ActivityController<WithDrawActivity> controller = Robolectric.buildActivity(WithDrawActivity.class).setup();
        WithDrawActivity withdraw = controller.get();
        waitUntil(() -> !text(withdraw, R.id.canDrawMoney).isEmpty());
        // User 1 starts at 200.00, with a minimum of 10 and a 5% fee above 100.
        assertEquals("可提现余额 200.00 (元)", text(withdraw, R.id.canDrawMoney));
        assertEquals("1.最低提现额度10", text(withdraw, R.id.lowDrawMoney));
        assertEquals("3.提现100元以上需收取5%的手续费", text(withdraw, R.id.tv3));
        // Withdrawing while unbound toasts and opens the binding screen.
        click(withdraw, R.id.withDraw);
        assertEquals("请先绑定微信", ShadowToast.getTextOfLatestToast());

        BindAccountActivity bind = next(BindAccountActivity.class);
        type(bind, R.id.name, "张三");
        type(bind, R.id.weixinaccount, "wx_zhangsan");
        type(bind, R.id.phonNum, "13800000001");
        click(bind, R.id.codeTv);
        waitForToast("验证码发送成功");
        // code(mobile, 4) reads the code issued for this binding request.
        type(bind, R.id.code, String.valueOf(server.state().code("13800000001", 4)));
        click(bind, R.id.btn);
        waitForToast("绑定成功");
        assertTrue(bind.isFinishing());
        assertTrue(server.state().users.get(1).wxBound);

        // Resuming the withdraw screen reloads the binding state before the withdrawal.
        controller.pause().resume();
        waitUntil(() -> shown(withdraw.findViewById(R.id.bindStv)).startsWith("支付宝|"));
        // 50 taken from 200.00 leaves 150.00 in the Store, shown both by a reopened screen and by
        // the first bill row.
        type(withdraw, R.id.moneEt, "50");
        click(withdraw, R.id.withDraw);
        waitForStart();
        SuccessActivity success = next(SuccessActivity.class);
        assertEquals("提现成功", success.titlebar.getCenterTextView().getText().toString());
        assertEquals("提现成功", text(success, R.id.successTv));
        assertEquals("现金将在三个工作日内到账", text(success, R.id.tips));
        assertTrue(withdraw.isFinishing());
        assertEquals("150.00", balance());

        WithDrawActivity reopened = launch(WithDrawActivity.class);
        waitUntil(() -> "可提现余额 150.00 (元)".equals(text(reopened, R.id.canDrawMoney)));
        AccountDetailActivity bills = launch(AccountDetailActivity.class);
        waitUntil(() -> row(bills, 0) != null);
        assertTrue(shown(row(bills, 0)).matches("提现-50.00\\|.*\\|余额 150.00\\|"));
    }

    @Test
    public void withdrawRefusesBadAmounts() {
        SPUtils.getInstance().put("userid", "1");
        synchronized (server.state()) {
            server.state().users.get(1).wxBound = true;
        }
        WithDrawActivity withdraw = launch(WithDrawActivity.class);
        waitUntil(() -> !text(withdraw, R.id.canDrawMoney).isEmpty());
        // 10.5 and 0 get different refusal toasts. 500, above the 200.00 balance, opens no success
        // screen and leaves the balance and bills unchanged.
        type(withdraw, R.id.moneEt, "10.5");
        click(withdraw, R.id.withDraw);
        assertEquals("提现金额输入不正确", ShadowToast.getTextOfLatestToast());
        type(withdraw, R.id.moneEt, "0");
        click(withdraw, R.id.withDraw);
        assertEquals("提现金额不正确", ShadowToast.getTextOfLatestToast());
        type(withdraw, R.id.moneEt, "500");
        click(withdraw, R.id.withDraw);
        settle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(withdraw.isFinishing());
        assertEquals("200.00", balance());
        assertTrue(server.state().bills.isEmpty());
    }

    @Test
    public void rechargeIsNotPaid() {
        SPUtils.getInstance().put("userid", "1");
        RechargeActivity recharge = launch(RechargeActivity.class);
        type(recharge, R.id.moneEt, "30");
        click(recharge, R.id.withDraw);
        waitForToast("支付失败");
        // A recharge order of 30.00 exists even though payment failed, and it records method 1.
        Store.PayOrder order = server.state().payOrders.values().iterator().next();
        assertEquals("recharge", order.kind);
        assertEquals(new BigDecimal("30.00"), order.money);
        assertEquals("1", order.payType);

        // Method 2 sets payType 2 with no toast, and no order becomes paid, so the balance stays
        // 200.00.
        click(recharge, R.id.weixinzhifu);
        assertTrue(recharge.findViewById(R.id.wexinIv).isEnabled());
        ShadowToast.reset();
        click(recharge, R.id.withDraw);
        waitUntil(() -> server.state().payOrders.values().stream().anyMatch(p -> "2".equals(p.payType)));
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().payOrders.values().stream().noneMatch(p -> p.paid));
        assertEquals("200.00", balance());
    }

    @Test
    public void emptyOrBadInputsSendNothing() {
        SPUtils.getInstance().put("userid", "1");
        RechargeActivity recharge = launch(RechargeActivity.class);
        // Empty and non-numeric amounts and empty feedback are each refused with a toast, and the
        // Store's pay orders and feedback stay empty.
        click(recharge, R.id.withDraw);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        type(recharge, R.id.moneEt, "abc");
        click(recharge, R.id.withDraw);
        assertEquals("你输入金额不正确", ShadowToast.getTextOfLatestToast());
        // The intent carries an empty extras bundle rather than none.
        AdviseActivity advise = launch(new Intent(app, AdviseActivity.class).putExtras(new Bundle()), AdviseActivity.class);
        click(advise, R.id.submitBtn);
        assertEquals("请输入反馈的内容", ShadowToast.getTextOfLatestToast());
        settle();
        assertTrue(server.state().payOrders.isEmpty());
        assertTrue(server.state().feedback.isEmpty());
    }

    @Test
    public void deposit() {
        // Set before the tab opens, so the payment screen reads 199.00.
        server.state().users.get(1).deposit = new BigDecimal("199.00");
        PaymentActivity payment = fromMe("1", R.id.wodeyajin, PaymentActivity.class);
        assertEquals("199.00", text(payment, R.id.moneyTv));
        tap(payment.titlebar.getRightTextView());
        waitForStart();
        WebViewActivity page = next(WebViewActivity.class);
        assertEquals("说明", page.titlebar.getCenterTextView().getText().toString());
        // The rule is loaded into the WebView as data and compared with the Store's depositRule.
        assertEquals(server.state().depositRule,
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);

        click(payment, R.id.jiaofuyajin);
        PayYajinActivity pay = next(PayYajinActivity.class);
        assertEquals("¥199", text(pay, R.id.yajin));
        // Opening the pay screen from here creates a publishing deposit order for user 1.
        waitUntil(() -> server.state().payOrders.values().stream()
                .anyMatch(p -> "deposit".equals(p.kind) && p.user == 1 && p.depositType == Constants.PUBLISHTASK));
        click(payment, R.id.yajintixian);
        assertFalse(next(WithDrawYajinActivity.class).findViewById(R.id.tixian).isEnabled());
    }

    @Test
    public void friendsAndTheirEarnings() throws Exception {
        // Registers a new friend of user 1 with code 600001. The profit goes to user 2, the first
        // friend row, not to the new user.
        String other = register("13900000102", "600001");
        Store.Profit p = new Store.Profit();
        p.user = 2;
        p.money = new BigDecimal("3");
        p.detail = "完成任务:下载注册体验APP";
        server.state().profits.add(p);
        MyFriendActivity friends = fromMe("1", R.id.wodehaoyou, MyFriendActivity.class);
        waitUntil(() -> row(friends, 1) != null);
        assertEquals("小伙伴(2)|收益明细|", shown(row(friends, 0)));
        // A new user's default name ends with the last four digits of the mobile: 13900000102
        // gives 用户0102.
        assertEquals("用户0102(" + other + ")|收益明细|", shown(row(friends, 1)));
        tap(row(friends, 0).findViewById(R.id.superBtn));
        EarningDetailActivity earnings = next(EarningDetailActivity.class);
        waitUntil(() -> row(earnings, 0) != null);
        assertEquals("获取3.00元|完成任务:下载注册体验APP|", shown(row(earnings, 0)));
        // The new friend has no profits, so the earnings list shows the empty status.
        tap(row(friends, 1).findViewById(R.id.superBtn));
        EarningDetailActivity none = next(EarningDetailActivity.class);
        waitUntil(() -> status(none) == MultipleStatusView.STATUS_EMPTY);
    }

    @Test
    public void feedback() {
        SPUtils.getInstance().put("userid", "1");
        AdviseActivity advise = launch(new Intent(app, AdviseActivity.class).putExtras(new Bundle()), AdviseActivity.class);
        type(advise, R.id.content, "希望增加更多任务分类");
        click(advise, R.id.submitBtn);
        waitForToast("反馈成功");
        assertTrue(advise.isFinishing());
        // The note stores the sender as user 1 along with the typed text.
        Store.Note note = server.state().feedback.get(0);
        assertEquals(1, note.user);
        assertEquals("希望增加更多任务分类", note.content);
    }
}
