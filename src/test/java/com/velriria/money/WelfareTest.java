package com.velriria.money;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.velriria.money.ui.PublishFiliActivity;
import com.velriria.money.ui.mainFragment.FuliDetailActivity;
import com.velriria.money.ui.me.EvaluteActivity;

import org.junit.Test;
import org.mj.zippo.ui.PhotoViewActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WelfareTest extends AppTestBase {

    /** The row at a position once the list has laid it out. */
    private static View row(RecyclerView list, int position) {
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Main screen with the 福利圈 tab chosen; returns the tab's (FriendCircleFragment's) view. */
    private static View welfareTab(MainActivity main) {
        ((ViewGroup) main.tab.getChildAt(0)).getChildAt(3).performClick();
        assertEquals("福利圈", main.titlebar.getCenterTextView().getText().toString());
        return (View) main.findViewById(R.id.multiple_status_view).getParent();
    }

    @Test
    public void listShowsPostsAndBanner() {
        SPUtils.getInstance().put("userid", "1");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View tab = welfareTab(main.get());
        RecyclerView list = tab.findViewById(R.id.mainRecyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        Store.Welfare post = server.state().welfare.get(1);
        View first = row(list, 0);
        assertEquals("每日签到领红包", text(first, R.id.title));
        assertEquals("悬赏发布者", text(first, R.id.userName));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(post.addtime * 1000L)), text(first, R.id.time));
        assertEquals(2, ((RecyclerView) first.findViewById(R.id.imageContainerRecyclerView)).getAdapter().getItemCount());
        assertTrue(first.findViewById(R.id.dashazhe).isShown());
        assertEquals(1, ((ViewGroup) first.findViewById(R.id.headerContainer)).getChildCount());
        assertFalse(row(list, 1).findViewById(R.id.dashazhe).isShown());
        main.pause().resume();
        settle();
        assertEquals(1, ((RecyclerView) item(list, 0).findViewById(R.id.imageContainerRecyclerView)).getItemDecorationCount());
        ViewPager banner = (ViewPager) ((ViewGroup) tab.findViewById(R.id.convenientBanner)).getChildAt(0);
        waitUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
    }

    @Test
    public void detailCountsReadsAndOpensPicture() {
        SPUtils.getInstance().put("userid", "2");
        FuliDetailActivity.open("1");
        FuliDetailActivity detail = next(FuliDetailActivity.class);
        waitUntil(() -> text(detail, R.id.readCountTv).equals("阅读13"));
        assertEquals("每日签到领红包", text(detail, R.id.titleTv));
        assertEquals("悬赏发布者", text(detail, R.id.userNameTv));
        assertTrue(text(detail, R.id.content).startsWith("每天打开App签到"));
        assertEquals("此福利以为发布者带来1.00元赞赏", text(detail, R.id.zanshangcount));
        assertEquals("赏1.00元", text(row(detail.findViewById(R.id.zanshangRecyclerView), 0), R.id.tvcontent));
        assertEquals("已经签到三天了,谢谢分享!", text(row(detail.findViewById(R.id.recyclerView), 0), R.id.evaluteContentTv));

        row(detail.findViewById(R.id.imageContainer), 1).performClick();
        assertEquals(server.url() + "/img/welfare2.png", next(PhotoViewActivity.class).getIntent().getStringExtra("imageUrl"));
    }

    @Test
    public void commentShowsBackOnDetail() {
        SPUtils.getInstance().put("userid", "2");
        FuliDetailActivity.open("2");
        ActivityController<FuliDetailActivity> detail = Robolectric.buildActivity(FuliDetailActivity.class, nextIntent()).setup();
        waitUntil(() -> text(detail.get(), R.id.titleTv).equals("新人做任务攻略"));
        click(detail.get(), R.id.writeEvaTv);
        detail.pause();
        EvaluteActivity evalute = next(EvaluteActivity.class);
        assertEquals("新人做任务攻略", text(evalute, R.id.titletV));
        assertEquals("悬赏发布者", text(evalute, R.id.userNameTv));
        ((EditText) evalute.findViewById(R.id.content)).setText("攻略很有用");
        click(evalute, R.id.submitBtn);
        waitForToast("评价成功");
        assertTrue(evalute.isFinishing());
        assertEquals("攻略很有用", server.state().welfare.get(2).comments.get(0).content);

        detail.resume();
        RecyclerView comments = detail.get().findViewById(R.id.recyclerView);
        waitUntil(() -> comments.getAdapter().getItemCount() == 1);
        assertEquals("攻略很有用", text(row(comments, 0), R.id.evaluteContentTv));
    }

    @Test
    public void unpaidRewardAddsNothing() {
        SPUtils.getInstance().put("userid", "2");
        FuliDetailActivity.open("2");
        click(next(FuliDetailActivity.class), R.id.shang);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.moneyEt)).setText("5");
        dialog.findViewById(R.id.confirmBtn).performClick();
        waitForToast("支付失败");
        Store.PayOrder order = server.state().payOrders.values().iterator().next();
        assertEquals("reward", order.kind);
        assertEquals(2, order.target);
        assertEquals("5.00", order.money.setScale(2).toString());
        assertFalse(order.paid);
        assertTrue(server.state().welfare.get(2).rewards.isEmpty());
    }

    @Test
    public void publishedPostShowsOnList() throws Exception {
        signedIn("13900000151");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View tab = welfareTab(main.get());
        RecyclerView list = tab.findViewById(R.id.mainRecyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        tab.findViewById(R.id.pubshIv).performClick();
        main.pause();
        PublishFiliActivity publish = next(PublishFiliActivity.class);
        ((EditText) publish.findViewById(R.id.title)).setText("周末签到");
        ((EditText) publish.findViewById(R.id.content)).setText("周末签到双倍红包");
        row(publish.findViewById(R.id.pickView), 0).performClick();
        answerPicker(publish, "post.png");
        click(publish, R.id.publishBtn);
        waitForToast("发布成功");
        assertTrue(publish.isFinishing());
        assertEquals("周末签到", server.state().welfare.get(3).title);
        assertTrue(server.state().welfare.get(3).images.startsWith("/upload/"));

        main.resume();
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("周末签到", text(row(list, 0), R.id.title));
    }

    @Test
    public void publishRefusesMissingTitleOrContent() throws Exception {
        signedIn("13900000152");
        PublishFiliActivity publish = launch(PublishFiliActivity.class);
        click(publish, R.id.publishBtn);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.title)).setText("只有标题");
        click(publish, R.id.publishBtn);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        settle();
        assertFalse(publish.isFinishing());
        assertEquals(2, server.state().welfare.size());
    }
}
