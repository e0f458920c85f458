package com.velriria.money;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.classic.common.MultipleStatusView;
import com.velriria.money.ui.mainFragment.VIPRechargeActivity;
import com.velriria.money.ui.me.AccountDetailActivity;
import com.velriria.money.ui.mianDetail.SignUpActivity;
import com.velriria.money.ui.task.DoTaskActivity;
import com.velriria.money.ui.task.SuccessTipsActivity;

import org.junit.Test;
import org.mj.zippo.common.BrowerActivity;
import org.mj.zippo.ui.PhotoViewActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SharedScreensTest extends AppTestBase {

    private static File[] pictures() {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        return files == null ? new File[0] : files;
    }

    /** The WebView that AgentWeb put into the page's root. */
    private static WebView web(BrowerActivity page) {
        ViewGroup root = page.findViewById(R.id.activity_platform_introduce);
        return (WebView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void photoViewerShowsSavesAndCloses() {
        PhotoViewActivity.open(server.url() + "/img/welfare1.png");
        PhotoViewActivity photo = next(PhotoViewActivity.class);
        ImageView view = photo.findViewById(R.id.photo_view);
        Drawable placeholder = view.getDrawable();
        waitUntil(() -> view.getDrawable() != placeholder);
        click(photo, R.id.save);
        waitForToast("图片已保存到相册");
        File[] saved = pictures();
        assertEquals(new File("stubs/server/data/img/welfare1.png").length(), saved[0].length());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
        click(photo, R.id.photo_view);
        assertTrue(photo.isFinishing());
    }

    @Test
    public void photoFromUriHasNothingToSave() {
        PhotoViewActivity.open(Uri.fromFile(new File("stubs/server/data/img/welfare1.png")));
        click(next(PhotoViewActivity.class), R.id.save);
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, pictures().length);
    }

    @Test
    public void vipRechargeOfChosenTierAnswersUnpaid() throws Exception {
        signedIn("13900000161");
        VIPRechargeActivity.open();
        VIPRechargeActivity vip = next(VIPRechargeActivity.class);
        RecyclerView tiers = vip.findViewById(R.id.recyclerView);
        assertEquals(3, ((GridLayoutManager) tiers.getLayoutManager()).getSpanCount());
        assertEquals(5, tiers.getAdapter().getItemCount());
        assertEquals("¥60", ((TextView) tiers.getChildAt(2).findViewById(R.id.moneyTv)).getText().toString());
        assertEquals("¥100", ((TextView) tiers.getChildAt(4).findViewById(R.id.moneyTv)).getText().toString());
        Drawable.ConstantState blue = vip.getResources().getDrawable(R.drawable.border_lin).getConstantState();
        assertEquals(blue, tiers.getChildAt(0).getBackground().getConstantState());
        tiers.getChildAt(2).performClick();
        waitUntil(() -> blue == tiers.getChildAt(2).getBackground().getConstantState());
        assertFalse(blue == tiers.getChildAt(0).getBackground().getConstantState());

        click(vip, R.id.weixinzhifu);
        assertFalse(vip.findViewById(R.id.aliIv).isEnabled());
        click(vip, R.id.alizhifu);
        assertTrue(vip.findViewById(R.id.aliIv).isEnabled());
        click(vip, R.id.btn);
        waitForToast("支付失败");
        Store.PayOrder order = server.state().payOrders.values().iterator().next();
        assertEquals("recharge", order.kind);
        assertEquals("60.00", order.money.setScale(2).toString());
        assertEquals("1", order.payType);
        assertFalse(order.paid);
    }

    @Test
    public void webPagesShowTitleAndInviteLink() throws Exception {
        String invite = server.url() + "/api/user/user_extension?uid=" + signedIn("13900000162");
        MainActivity main = launch(MainActivity.class);
        BrowerActivity.openURL(invite, "邀请说明");
        BrowerActivity page = next(BrowerActivity.class);
        assertEquals("邀请说明", title(page));
        assertEquals(invite, web(page).getUrl());

        ((ViewGroup) main.tab.getChildAt(0)).getChildAt(2).performClick();
        click(main, R.id.shareSb2);
        assertEquals(invite, web(next(BrowerActivity.class)).getUrl());
        Intent outside = nextIntent();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(invite, outside.getDataString());
    }

    @Test
    public void offlineRequestFailsBeforeSending() throws Exception {
        signedIn("13900000164");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AccountDetailActivity bills = launch(AccountDetailActivity.class);
        waitForToast("无法连接网络");
        settle();
        assertEquals("无法连接网络", ShadowToast.getTextOfLatestToast());
        assertEquals(MultipleStatusView.STATUS_ERROR, bills.multipleStatusView.getViewStatus());
    }

    @Test
    public void screensNothingOpensStillOpen() throws Exception {
        signedIn("13900000165");
        assertEquals("报名成功", title(launch(SignUpActivity.class)));
        assertEquals("提交成功", title(launch(SuccessTipsActivity.class)));
        DoTaskActivity.open("2", 0);
        TextView taskTitle = next(DoTaskActivity.class).findViewById(R.id.taskTitle);
        waitUntil(() -> server.state().tasks.get(2).title.equals(taskTitle.getText().toString()));
    }
}
