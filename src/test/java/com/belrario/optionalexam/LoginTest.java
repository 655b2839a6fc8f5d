/*
 * Robolectric tests of sign-in against the test server held by AppTest. They cover password login
 * with an image check code, a wrong password, a user routed to the companion app, and quick login
 * from a cached account. They also cover what the main screen does after login for an expired
 * token, a newer version, a patch download and an employee who has left. Each test drives the real
 * activities by setting texts and clicking, then waits for something it can observe: the next
 * started activity, the latest toast or dialog, or the server's data.
 */
package com.belrario.optionalexam;

import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.optionalexam.bugfix.PatchPreferences;
import com.belrario.optionalexam.manager.checkversion.ui.UpdateActivity;
import com.belrario.optionalexam.ui.main.IndexActivity;
import com.belrario.optionalexam.ui.main.LoginActivity;
import com.belrario.optionalexam.ui.main.QuickLoginActivity;
import com.belrario.optionalexam.widget.MyDialog;
import com.belrario.utils.LoginOut;
import com.belrario.utils.UserInfoUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    /**
     * Requests the check code first and waits until its image is visible, so the code typed from
     * the server is the one just issued. It then clicks login and returns without waiting, leaving
     * the outcome to the caller.
     */
    private LoginActivity typeLogin(String workerNo, String password) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_securityCode).performClick();
        final ImageView code = (ImageView) login.findViewById(R.id.img_code);
        waitFor(() -> code.getVisibility() == View.VISIBLE);
        assertNotNull(code.getDrawable());
        ((EditText) login.findViewById(R.id.et_workerno)).setText(workerNo);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ((EditText) login.findViewById(R.id.et_securitycode)).setText(server.checkCode);
        login.findViewById(R.id.bt_login).performClick();
        return login;
    }

    private boolean loggedIn() {
        return UserInfoUtils.getInstance(RuntimeEnvironment.getApplication()).isLogin();
    }

    @Test
    public void demoAccountLogsInToMainScreen() throws Exception {
        typeLogin("100001", "123456");
        waitFor(() -> IndexActivity.class.getName().equals(nextScreen()));
        assertTrue(loggedIn());
        assertEquals("440300", UserInfoUtils.getInstance(RuntimeEnvironment.getApplication()).getTrainCityId());
        // A successful login also starts a service whose alias extra is the worker number.
        android.content.Intent push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("100001", push.getStringExtra("alias"));
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        typeLogin("100001", "654321");
        waitFor(() -> "密码错误".equals(lastToast()));
        assertFalse(loggedIn());
        // A login request that gets no answer closes the logging-in dialog too.
        server.on("40003", "login", r -> null);
        typeLogin("100001", "123456");
        // The toast changes from the wrong-password text once the second attempt ends, and only
        // then is the dialog checked.
        waitFor(() -> !"密码错误".equals(lastToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(loggedIn());
    }

    @Test
    public void unverifiedUserIsSentToTheCompanionApp() throws Exception {
        typeLogin("100005", "123456");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyDialog);
        String prompt = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString();
        assertTrue(prompt.startsWith("请先下载安装乐办公APP"));
        assertFalse(loggedIn());
    }

    @Test
    public void newEmployeeMessageIsSentOnceAcrossLogins() throws Exception {
        // Sets this user's entry date to today in yyyy-MM-dd form, so both logins happen on the
        // entry day.
        server.user("100002").put("entryDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        AtomicInteger sent = count("40003", "50056"), stateChecks = count("40000", "60001");
        for (int run = 1; run <= 2; run++) {
            typeLogin("100002", "123456");
            waitFor(() -> IndexActivity.class.getName().equals(nextScreen()));
            IndexActivity index = open(IndexActivity.class, null);
            final int started = run;
            // Each run waits until the state-check request has been counted once more before
            // logging out, so both runs reach that point before the single sent message is
            // checked.
            waitFor(() -> stateChecks.get() == started);
            LoginOut.getInstance().logOut(index);
        }
        assertEquals(1, sent.get());
    }

    @Test
    public void quickLoginWithCompanionAppUser() throws Exception {
        // The cached account is written where the app's cache reads it: a file in the public
        // ACache directory named by the decimal hash code of the key userJson. The mounted state
        // lets the app use external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = Environment.getExternalStoragePublicDirectory("ACache");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, String.valueOf("userJson".hashCode())));
        out.write(("{\"workerId\":\"3002\",\"workerNo\":\"100002\",\"workerName\":\"李娜\",\"deptName\":\"销售一部\","
                + "\"token\":\"oa-100002-9a41\"}").getBytes("UTF-8"));
        out.close();
        PackageInfo companion = new PackageInfo();
        companion.packageName = MyApplication.JJR_APP_ID;
        // Registers the companion app's package with the shadow package manager, so the app finds
        // it installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(companion);

        QuickLoginActivity quick = Robolectric.buildActivity(QuickLoginActivity.class).setup().get();
        assertEquals("李娜", ((TextView) quick.findViewById(R.id.tv_name)).getText().toString());
        // The server's token for this user no longer matches the cached one, so the first quick
        // login fails with a toast; restoring the cached value lets the second attempt through.
        server.user("100002").put("oaToken", "oa-100002-renewed");
        quick.findViewById(R.id.bt_login_quick).performClick();
        waitFor(() -> "登录失败，请使用账号密码登录".equals(lastToast()));
        assertFalse(loggedIn());
        server.user("100002").put("oaToken", "oa-100002-9a41");
        quick.findViewById(R.id.bt_login_quick).performClick();
        waitFor(() -> IndexActivity.class.getName().equals(nextScreen()));
        assertTrue(loggedIn());
    }

    @Test
    public void expiredTokenLogsOut() throws Exception {
        loginAs("100001");
        // With a token the server does not accept, opening the main screen must send the user back
        // to login and clear the logged-in state.
        UserInfoUtils.getInstance(RuntimeEnvironment.getApplication()).setToken("expired");
        Robolectric.buildActivity(IndexActivity.class).setup();
        waitFor(() -> LoginActivity.class.getName().equals(nextScreen()));
        assertFalse(loggedIn());
    }

    @Test
    public void newerVersionOpensUpdatePrompt() throws Exception {
        server.data().getJSONObject("version").getJSONObject("latest").put("versionName", "1.5.0");
        loginAs("100001");
        Robolectric.buildActivity(IndexActivity.class).setup();
        android.content.Intent[] next = new android.content.Intent[1];
        // getNextStartedActivity hands out intents one at a time, so polling skips any other
        // activity started first until the UpdateActivity intent comes up.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && UpdateActivity.class.getName().equals(next[0].getComponent().getClassName()));
        UpdateActivity update = open(UpdateActivity.class, next[0]);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View root = (View) dialog.findViewById(R.id.tv_titles).getParent();
        // The prompt's content is expected to be 280 dp wide: 280 times the density in pixels,
        // within 1 px, for example 420 px at density 1.5.
        assertEquals(280 * update.getResources().getDisplayMetrics().density, root.getWidth(), 1);
        dialog.findViewById(R.id.tv_no_tips).performClick();
        assertTrue(update.isFinishing());
    }

    @Test
    public void patchOfTheCurrentVersionIsFetched() throws Exception {
        loginAs("100001");
        // The patch reaches its file while the main thread is busy, so not on that thread.
        CountDownLatch asked = new CountDownLatch(1), sent = new CountDownLatch(1);
        // asked tells the test that the download request has arrived; sent holds the reply until
        // the test releases it while it waits on the main thread.
        server.onPath("/patch/", r -> {
            asked.countDown();
            sent.await();
            return "APATCH".getBytes("UTF-8");
        });
        Robolectric.buildActivity(IndexActivity.class).setup();
        waitFor(() -> asked.getCount() == 0);
        sent.countDown();
        File patch = new File(RuntimeEnvironment.getApplication().getFilesDir(), "apatch/145.apatch");
        // Polls for up to 100 × 50 ms, about 5 s, until all 6 bytes of APATCH are in the file.
        // Sleeping here does not run the main looper, so the write has to happen on another
        // thread.
        for (int i = 0; i < 100 && patch.length() < 6; i++) {
            Thread.sleep(50);
        }
        assertEquals(6, patch.length());
        waitFor(() -> PatchPreferences.getPatchCode(RuntimeEnvironment.getApplication()) == 1);
    }

    @Test
    public void employeeWhoHasLeftIsLoggedOut() throws Exception {
        loginAs("100004");
        Robolectric.buildActivity(IndexActivity.class).setup();
        waitFor(() -> LoginActivity.class.getName().equals(nextScreen()));
        assertEquals("亲，当前员工已离职！", lastToast());
        assertFalse(loggedIn());
    }
}
