package com.velriria.money;

import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.velriria.money.ui.login.ForgetActivity;
import com.velriria.money.ui.login.LoginActivity;
import com.velriria.money.ui.login.RegisterActivity;

import org.junit.Test;
import org.mj.zippo.common.WebViewActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AccountTest extends AppTestBase {

    @Test
    public void startWithoutUserOpensLogin() {
        MainActivity main = launch(MainActivity.class);
        assertTrue(main.isFinishing());
        LoginActivity login = next(LoginActivity.class);
        assertTrue(login.findViewById(R.id.iphone).isShown());
        assertTrue(login.findViewById(R.id.password).isShown());
    }

    @Test
    public void registerThenLogIn() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.registerSb);
        RegisterActivity register = next(RegisterActivity.class);
        type(register, R.id.iphone, "13900000009");
        click(register, R.id.rightTopTv);
        waitForToast("验证码发送成功");
        assertTrue(((TextView) register.findViewById(R.id.rightTopTv)).getText().toString().contains("重新发送"));
        type(register, R.id.newpassword, String.valueOf(server.state().code("13900000009", 1)));
        type(register, R.id.password, "secret1");

        click(register, R.id.registerSb);
        assertEquals("请先同意注册协议", ShadowToast.getTextOfLatestToast());
        int users = server.state().users.size();
        ((android.widget.CheckBox) register.findViewById(R.id.protocol)).setChecked(true);
        click(register, R.id.registerSb);
        waitForToast("注册成功,请登录");
        assertTrue(register.isFinishing());
        assertEquals(users + 1, server.state().users.size());

        type(login, R.id.iphone, "13900000009");
        type(login, R.id.password, "wrong");
        click(login, R.id.loginSb);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null
                && !ShadowToast.getTextOfLatestToast().startsWith("注册"));
        assertFalse(login.isFinishing());
        type(login, R.id.password, "secret1");
        click(login, R.id.loginSb);
        waitForToast("登录成功");
        assertTrue(login.isFinishing());
        assertFalse(SPUtils.getInstance().getString("userid").isEmpty());
        next(MainActivity.class);
    }

    @Test
    public void wrongCodeCreatesNoUser() {
        RegisterActivity register = launch(RegisterActivity.class);
        type(register, R.id.iphone, "13900000008");
        type(register, R.id.newpassword, "000000");
        type(register, R.id.password, "secret1");
        ((android.widget.CheckBox) register.findViewById(R.id.protocol)).setChecked(true);
        int users = server.state().users.size();
        click(register, R.id.registerSb);
        settle();
        assertFalse(register.isFinishing());
        assertEquals(users, server.state().users.size());
    }

    @Test
    public void agreementShowsInWebPage() {
        RegisterActivity register = launch(RegisterActivity.class);
        register.findViewById(R.id.fogetTv).performClick();
        waitUntil(() -> app != null && org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity() != null);
        WebViewActivity page = next(WebViewActivity.class);
        assertEquals("用户协议", page.titlebar.getCenterTextView().getText().toString());
    }

    @Test
    public void resetPassword() throws Exception {
        register("13900000007", "");
        ForgetActivity forget = launch(ForgetActivity.class);
        type(forget, R.id.iphone, "13900000007");
        click(forget, R.id.rightTopTv);
        waitUntil(() -> server.state().code("13900000007", 2) != null);
        type(forget, R.id.codeEt, String.valueOf(server.state().code("13900000007", 2)));
        type(forget, R.id.password, "newpass");
        type(forget, R.id.newpassword, "other");
        click(forget, R.id.registerSb);
        waitForToast("两次输入的密码不一致");
        type(forget, R.id.newpassword, "newpass");
        click(forget, R.id.registerSb);
        waitForToast("密码修改成功");
        assertEquals(200, post("api/user/login", "mobile", "13900000007", "password", "newpass").get("code").getAsInt());
        assertEquals(400, post("api/user/login", "mobile", "13900000007", "password", "123456").get("code").getAsInt());
    }

    @Test
    public void logOut() throws Exception {
        signedIn("13900000006");
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.loginout).performClick();
        waitUntil(() -> SPUtils.getInstance().getString("userid").isEmpty());
        next(LoginActivity.class);
        assertNull(org.robolectric.Shadows.shadowOf(app).getNextStartedActivity());
    }
}
