package com.velriria.money;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import butterknife.internal.DebouncingOnClickListener;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.http.RetrofitManager;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test runs the app under Robolectric against the stand-in backend, started in-process
 * on a free port; the app finds it through RetrofitManager's server setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;
    protected Application app;
    /** Errors RxJava could deliver nowhere; on a device, with no handler set, each ends the app. */
    private final List<Throwable> crashes = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("zippo.server", server.url());
        RetrofitManager.picbaseUrl = server.url();
        RetrofitManager.baseUrl = server.url() + "/";
        app = RuntimeEnvironment.getApplication();
        RxJavaPlugins.setErrorHandler(crashes::add);
        // ButterKnife drops taps until a runnable it posts has run; one left unrun when an earlier
        // test's looper was reset would keep every tap off.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA);
    }

    @After
    public void stopServer() {
        server.stop();
        RxJavaPlugins.reset();
        assertEquals("the app crashed", new ArrayList<>(), crashes);
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for a while, for replies that change nothing on the screen. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 1500;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** Waits until the given toast text shows. */
    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <A extends Activity> A launch(Class<A> type) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), type), type);
    }

    protected static <A extends Activity> A launch(Intent intent, Class<A> type) {
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** The next activity the app started, which must be of the given type; it is then launched. */
    protected <A extends Activity> A next(Class<A> type) {
        Intent intent = nextIntent();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(intent, type);
    }

    protected Intent nextIntent() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        return intent;
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Types the text into the EditText of this id. */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text of the TextView of this id under a view. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the TextView of this id on a screen. */
    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text in the middle of a screen's title bar. */
    protected static String title(MultiStatusActivity activity) {
        return activity.titlebar.getCenterTextView().getText().toString();
    }

    /** The texts of the visible TextViews under a view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && view.getVisibility() == View.VISIBLE
                && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The first TextView under a view holding exactly this text (with shownOnly, only one that isShown()), or null. */
    protected static View find(View view, String text, boolean shownOnly) {
        if (view instanceof TextView && (!shownOnly || view.isShown()) && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text, shownOnly);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the view showing the text, or the clickable row holding it. */
    protected static void tap(View root, String text) {
        View view = find(root, text, false);
        assertNotNull(text, view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Runs frames (layout passes) until the condition holds. */
    protected static void until(BooleanSupplier condition) {
        waitUntil(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** Taps a tab of the main screen; returns the view of its fragment. */
    protected static View openTab(MainActivity main, String tab, Class<? extends Fragment> type) {
        tap(main.findViewById(R.id.tab), tab);
        return main.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get().getView();
    }

    /** The window of the latest dialog while it shows, or null. */
    protected static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : dialog.getWindow().getDecorView();
    }

    /** Measures and lays out the window holding the view, 480 wide and this high. */
    protected static void layOut(View view, int height) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, height);
    }

    /** Lays out the window holding the list; returns the item view at this position. */
    protected static View item(View list, int position) {
        layOut(list, 2000);
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits until the app has started an activity. */
    protected static void waitForStart() {
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    /** Answers the picker the screen has just started with a copy of step1.png of this name; returns the file. */
    protected static File answerPicker(Activity activity, String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.copy(Paths.get("stubs/server/data/img/step1.png"), file.toPath());
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(getMainLooper()).idle();
        return file;
    }

    /** Calls an endpoint of the backend as the app would, returning the reply's envelope. */
    protected JsonObject post(String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(server.url() + "/" + path).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /** Registers a user (password 123456) through the backend; returns its user id. */
    protected String register(String mobile, String inviteCode) throws Exception {
        String code = post("api/user/get_verify", "mobile", mobile, "type", "1").get("data").getAsString();
        post("api/user/reg", "mobile", mobile, "code", code, "password", "123456", "inviter", inviteCode);
        return post("api/user/login", "mobile", mobile, "password", "123456")
                .getAsJsonObject("data").get("userid").getAsString();
    }

    /** A registered user, stored as the app stores it after logging in. */
    protected String signedIn(String mobile) throws Exception {
        String userid = register(mobile, "");
        SPUtils.getInstance().put("userid", userid);
        return userid;
    }
}
