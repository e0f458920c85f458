/*
 * Robolectric tests of invitations and real-name verification. They cover the invite tab's code,
 * share and link actions, and the friend count after a second user registers with the code. They
 * also cover the LimitActivity checklist that gates publishing and the verification form with its
 * SMS code. Tests read and change the stub server's Store directly, and some drive lifecycles by
 * hand through ActivityController so that a screen can be resumed after another one finishes. The
 * error tests put a user id into SPUtils without signing in.
 */
package com.velriria.money;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.velriria.money.ui.invite.InviteActivity;
import com.velriria.money.ui.mainFragment.FriendFragment;
import com.velriria.money.ui.mainFragment.HallFragment;
import com.velriria.money.ui.mainFragment.MeFragment;
import com.velriria.money.ui.me.MyFriendActivity;
import com.velriria.money.ui.task.AuthoUserActivity;
import com.velriria.money.ui.task.LimitActivity;

import org.junit.Test;
import org.mj.zippo.common.BrowerActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InviteTest extends AppTestBase {

    /**
     * Store users are keyed by integer, while ids travel through the app as strings.
     */
    private Store.User user(String id) {
        return server.state().users.get(Integer.valueOf(id));
    }

    /** The right-hand text of a limit row. */
    private static String state(LimitActivity limit, int row) {
        // Each limit row holds a label and a state text, and index 1 is the state, such as the
        // done text.
        return texts(limit.findViewById(row)).get(1);
    }

    private static ActivityController<LimitActivity> limits(Intent intent) {
        // Null means a direct launch. Otherwise the intent must really target LimitActivity before
        // it is built.
        assertTrue(intent == null || intent.getComponent().getClassName().equals(LimitActivity.class.getName()));
        ActivityController<LimitActivity> c = Robolectric.buildActivity(LimitActivity.class, intent).setup();
        // settle lets the rows' state requests finish before the caller reads the rows.
        settle();
        return c;
    }

    /** Fills the form on AuthoUserActivity after asking for a code (which counts down). */
    private void fill(AuthoUserActivity auth, String mobile, boolean rightCode) {
        // The code is asked for with the mobile already typed. A disabled button showing 60秒
        // confirms that the countdown started.
        type(auth, R.id.iphone, mobile);
        click(auth, R.id.rightTopTv);
        waitForToast("验证码发送成功");
        assertEquals("60秒", text(auth.getWindow().getDecorView(), R.id.rightTopTv));
        assertFalse(auth.findViewById(R.id.rightTopTv).isEnabled());
        type(auth, R.id.userName, "李四");
        type(auth, R.id.idenNum, "110101199202021234");
        // code(mobile, 3) reads what the stub server issued for this mobile. Any other six digits
        // give the wrong-code case.
        type(auth, R.id.codeEt, rightCode ? String.valueOf(server.state().code(mobile, 3)) : "000000");
        click(auth, R.id.authSb);
    }

    @Test
    public void inviteTab() throws Exception {
        String id = signedIn("13900000201");
        String code = user(id).userCode;
        // The share text and both browser paths carry this extension link with the user id in it.
        String link = server.url() + "/api/user/user_extension?uid=" + id;
        View tab = openTab(launch(MainActivity.class), "邀请好友", FriendFragment.class);
        until(() -> text(tab, R.id.inviteTv).equals(code));
        tap(tab, "分享给好友");
        // The started intent is a chooser, and the ACTION_SEND intent sits inside it under
        // EXTRA_INTENT.
        Intent share = nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
        tap(tab, "打开邀请链接");
        // The link goes both to the in-app browser and to an external ACTION_VIEW intent.
        assertEquals(link, next(BrowerActivity.class).getIntent().getStringExtra("url")); // the latest first
        Intent browser = nextIntent();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(link, browser.getDataString());

        // Registering a second user with this user's code makes them a friend, so the count reads
        // 1人.
        String friend = register("13900000202", code);
        MainActivity main = launch(MainActivity.class);
        View again = openTab(main, "邀请好友", FriendFragment.class);
        until(() -> text(again, R.id.yijiTv).equals("1人"));
        View me = openTab(main, "我的", MeFragment.class);
        until(() -> !text(me, R.id.userName).isEmpty());
        me.findViewById(R.id.wodehaoyou).performClick();
        RecyclerView list = next(MyFriendActivity.class).findViewById(R.id.recyclerView);
        until(() -> list.getChildCount() == 1);
        // Each friend row shows the name followed by the id in parentheses.
        assertEquals(user(friend).username + "(" + friend + ")", text(list.getChildAt(0), R.id.userNameTv));
    }

    @Test
    public void limitRowsOpenTheirScreens() throws Exception {
        signedIn("13900000203");
        LimitActivity limit = limits(null).get();
        click(limit, R.id.inviteStv);
        // recreate checks that a restored InviteActivity still holds exactly one FriendFragment
        // and does not add a duplicate.
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class, nextIntent()).setup().recreate().get();
        assertEquals(1, invite.getSupportFragmentManager().getFragments().stream().filter(FriendFragment.class::isInstance).count());
        click(limit, R.id.shimingStv);
        next(AuthoUserActivity.class);
    }

    @Test
    public void realNameVerification() throws Exception {
        String id = signedIn("13900000204");
        // A paid publishing deposit of 199 with type 1 moves the publish gate on to the real-name
        // check.
        server.markPaid(post("api/user/pay_deposit", "user_id", id, "money", "199", "type", "1")
                .getAsJsonObject("data").get("ordernumber").getAsString());
        openTab(launch(MainActivity.class), "悬赏大厅", HallFragment.class).findViewById(R.id.pubshIv).performClick();
        until(() -> dialogView() != null);
        assertTrue(texts(dialogView()).contains("请先实名认证"));
        tap(dialogView(), "去认证");

        // The dialog's button started LimitActivity, and limits builds it from that intent once
        // the target is checked.
        ActivityController<LimitActivity> c = limits(nextIntent());
        click(c.get(), R.id.shimingStv);
        AuthoUserActivity auth = next(AuthoUserActivity.class);
        // The checklist is paused and stopped during verification and then restarted, so its row
        // must refresh on resume to show done.
        c.pause().stop();
        fill(auth, "13900000204", true);
        waitForToast("认证成功");
        assertTrue(auth.isFinishing());
        assertEquals("李四", user(id).realName);
        assertEquals("110101199202021234", user(id).realCardId);
        c.restart().resume();
        until(() -> state(c.get(), R.id.shimingStv).equals("已完成"));

        openTab(launch(MainActivity.class), "悬赏大厅", HallFragment.class).findViewById(R.id.pubshIv).performClick();
        // With verification done, the next gate asks for an invited friend.
        until(() -> dialogView() != null && texts(dialogView()).contains("请先邀请好友"));
    }

    // ---- error paths

    @Test
    public void inviteErrorReplyLeavesTabBlank() {
        // For user 999 the invite request brings no code, so the code text stays empty.
        SPUtils.getInstance().put("userid", "999");
        View tab = openTab(launch(MainActivity.class), "邀请好友", FriendFragment.class);
        settle();
        assertEquals("", text(tab, R.id.inviteTv));
    }

    @Test
    public void doneRowsOnlyToast() {
        // User 1 has both rows done, so the taps only toast. That gives two toasts, the last being
        // the already-verified one, and no activity starts.
        SPUtils.getInstance().put("userid", "1");
        LimitActivity limit = limits(null).get();
        assertEquals("已完成", state(limit, R.id.inviteStv));
        assertEquals("已完成", state(limit, R.id.shimingStv));
        click(limit, R.id.inviteStv);
        click(limit, R.id.shimingStv);
        assertEquals("你已完成认证", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void wrongCodeShowsServerMessage() throws Exception {
        String id = signedIn("13900000205");
        AuthoUserActivity auth = launch(AuthoUserActivity.class);
        // The wrong code brings the server's message as a toast, keeps the form open and leaves
        // realName unset.
        fill(auth, "13900000205", false);
        waitForToast("验证码错误");
        assertFalse(auth.isFinishing());
        assertNull(user(id).realName);
    }
}
