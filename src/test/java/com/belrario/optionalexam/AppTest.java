/*
 * Robolectric base class for the app's UI tests. Before each test it starts a fresh Server and
 * publishes its address in the server.url system property. After each test it closes every screen
 * opened through open(), newest first, then stops the server and clears the property. The helpers
 * stand in for user steps and observations: logging in a demo user, counting requests, running the
 * main looper until a condition holds, and reading toasts, started screens and permission answers.
 */
package com.belrario.optionalexam;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.belrario.entity.LoginInfoBean;
import com.belrario.utils.UserInfoUtils;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import mainremote.Server;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The base of the app's tests: a fresh replacement server for each test, reached through
 * server.url, and the steps a user takes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Server server;

    @Before
    public void startServer() throws Exception {
        server = Server.start(0);
        // The port comes from server.port(), not from the argument passed to start.
        System.setProperty("server.url", "http://127.0.0.1:" + server.port());
    }

    /** The screens the test opened; they register on the shared EventBus, so each is closed after the test. */
    protected final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void stopServer() {
        // Screens are closed before the server stops, so their teardown runs while the server
        // still answers.
        closeScreens();
        server.stop();
        System.clearProperty("server.url");
    }

    /** Counts the requests of a method that reach the server, which still answers them. */
    protected AtomicInteger count(String service, String method) {
        final AtomicInteger n = new AtomicInteger();
        // The lambda forwards each counted request to the handler that on() returns. The one-slot
        // array is needed because that value exists only after the lambda has been built.
        final Server.Api[] real = new Server.Api[1];
        real[0] = server.on(service, method, r -> {
            n.incrementAndGet();
            return real[0].call(r);
        });
        return n;
    }

    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() drives the activity through creation, start and resume before the test touches
        // it.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** The question of the server's bank with this id. */
    protected JSONObject question(long id) {
        // A linear scan in which the first match wins; a missing id fails the test instead of
        // returning null.
        for (Object o : server.data().getJSONArray("questions")) {
            if (((JSONObject) o).getLongValue("id") == id) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError("no question " + id);
    }

    /** Closes the screens the test opened, the last first. */
    protected void closeScreens() {
        // Walks backwards because close() removes entries from this same list.
        for (int i = opened.size() - 1; i >= 0; i--) {
            close(opened.get(i));
        }
    }

    /** Closes a screen the test opened, once. */
    protected void close(ActivityController<?> c) {
        // remove returns false for a screen that is already closed, so a second call does nothing.
        if (opened.remove(c)) {
            c.pause().stop().destroy();
        }
    }

    /**
     * Runs the main looper, 50 ms of its clock at a time, until cond holds (network replies arrive
     * from other threads).
     */
    protected void waitFor(Callable<Boolean> cond) throws Exception {
        // The wait is bounded by 15 seconds of wall time, while the looper clock advances 50 ms
        // per round.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (cond.call()) {
                return;
            }
            // The real sleep gives the network threads wall time to deliver their replies between
            // looper rounds.
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /**
     * Stores the session that a login as this demo user leaves behind.
     */
    protected void loginAs(String workerNo) {
        JSONObject u = server.user(workerNo);
        // The demo user's record is mapped onto the bean, given a token from the server's login,
        // and stored as the app's current user.
        LoginInfoBean bean = u.toJavaObject(LoginInfoBean.class);
        bean.setToken(server.login(u));
        UserInfoUtils.getInstance(RuntimeEnvironment.getApplication()).setUserInfo(bean);
    }

    /**
     * The text of the last toast, plain or with the app's own layout (ToastUtils).
     */
    protected String lastToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // A toast with a custom view is read from its text view; otherwise the shadow's plain
        // toast text is returned.
        android.view.View text = toast == null || toast.getView() == null ? null
                : toast.getView().findViewById(R.id.text);
        return text instanceof android.widget.TextView ? ((android.widget.TextView) text).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    /**
     * The class name of the next screen that was started, or null.
     */
    protected String nextScreen() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Each call consumes one started intent, so a second call returns the screen started after
        // it.
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Answers the permission request that from started, as a user tapping allow (or deny).
     */
    protected void answerPermissions(Activity from, boolean allow) {
        Intent ask = shadowOf(from).getNextStartedActivity();
        PermissionActivity dialog = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        String[] permissions = ask.getStringArrayExtra("permissions");
        // Results start at 0, the platform's granted value; a deny fills them with -1, the denied
        // value.
        int[] results = new int[permissions.length];
        if (allow) {
            // Allow also grants the permissions in the shadow application, so later permission
            // checks pass.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        } else {
            java.util.Arrays.fill(results, -1);
        }
        dialog.onRequestPermissionsResult(1, permissions, results);
    }
}
