/*
 * Checks the start of the app: where the splash sends a logged-out or a logged-in user once
 * permissions are answered, that a denial closes the splash, when the login button enables, and
 * that a tab tap swaps the visible fragment. Each splash test calls splash() first, because
 * permissions can only be answered once the request has been reached.
 */
package com.belrario.optionalexam;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.belrario.optionalexam.ui.classification.fragment.ClassificationFragment;
import com.belrario.optionalexam.ui.main.IndexActivity;
import com.belrario.optionalexam.ui.main.LoginActivity;
import com.belrario.optionalexam.ui.main.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    /** Runs the splash up to its permission request. */
    private WelcomeActivity splash() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // 3500 ms of virtual time carry the splash up to its permission request.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        return welcome;
    }

    @Test
    public void splashRoutesLoggedOutUserToLogin() {
        WelcomeActivity welcome = splash();
        answerPermissions(welcome, true);
        // After granting, another 600 ms let the splash start the next screen and finish itself.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void deniedPermissionClosesSplash() {
        WelcomeActivity welcome = splash();
        // Denying shows the failure toast and finishes the splash with no further idling.
        answerPermissions(welcome, false);
        assertEquals("获取权限失败", ShadowToast.getTextOfLatestToast());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void loginButtonNeedsWorkerNumberAndCheckCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Button button = (Button) login.findViewById(R.id.bt_login);
        EditText workerNo = (EditText) login.findViewById(R.id.et_workerno);
        EditText code = (EditText) login.findViewById(R.id.et_securitycode);
        // A 5-digit worker number keeps the button off with a 4-digit code, a 6-digit one turns it
        // on, and a 3-digit code turns it off again, so both field lengths are checked.
        workerNo.setText("10000");
        code.setText("1234");
        assertFalse(button.isEnabled());
        workerNo.setText("100001");
        assertTrue(button.isEnabled());
        code.setText("123");
        assertFalse(button.isEnabled());
    }

    @Test
    public void loggedInUserReachesMainScreenAndSwitchesTab() {
        loginAs("100001");
        WelcomeActivity welcome = splash();
        answerPermissions(welcome, true);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());

        // The main screen is built from the splash's own intent, so any extras the splash set
        // carry over.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, next).setup().get();
        ViewGroup tabs = (ViewGroup) index.findViewById(R.id.tab_layout);
        assertEquals(5, tabs.getChildCount());
        tabs.getChildAt(1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            // Each fragment must be shown exactly when it is the ClassificationFragment, so
            // tapping tab 1 hides all the others.
            assertEquals(f instanceof ClassificationFragment, !f.isHidden());
        }
    }
}
