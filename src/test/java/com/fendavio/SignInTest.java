/*
 * Walks the sign-in path against the portal's sample data: Launcher opens Login, submit fills and
 * clicks the form, and the test runs the main looper until the portal's answer arrives before
 * reading the stored session. Further tests cover refusals, the AfterLogin timer, the services
 * that fill the local store, and how that store holds up after an error answer or an HTML page.
 */
package com.fendavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.fendavio.Services.Service1;
import com.fendavio.Services.Service3;
import com.fendavio.Services.Service5;
import com.fendavio.TeacherApp.AfterLogin;
import com.fendavio.TeacherApp.Launcher;
import com.fendavio.TeacherApp.Login;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

public class SignInTest extends PortalTestCase {

    private Login openLogin() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        return follow(launcher, Login.class);
    }

    /**
     * Only clicks. Network answers arrive later, so callers wait with waitUntil or settle before
     * checking results.
     */
    private void submit(Login login, String code, String username, String password) {
        ((EditText) login.findViewById(R.id.institute_code)).setText(code);
        ((EditText) login.findViewById(R.id.username)).setText(username);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
    }

    /**
     * Reads the same preferences file that holds the app's session, so the assertions see what
     * sign-in wrote.
     */
    private SharedPreferences session() {
        return app.getSharedPreferences("360track", Context.MODE_PRIVATE);
    }

    @Test
    public void sampleTeacherSignsInAndAfterLoginOpens() {
        Login login = openLogin();
        submit(login, "demo", "asha", "asha123");
        // peek leaves the started intent in place, so the assertion below can still take it.
        waitUntil("AfterLogin", () -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(AfterLogin.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(session().getBoolean("IS_LOGIN", false));
        assertEquals("7", session().getString("teacher_id", null));
        assertEquals("demo", session().getString("institute_code", null));
        assertEquals("Fendavio Demo School", session().getString("school_name", null));
        assertNull(session().getString("password", null));
    }

    @Test
    public void leavingAfterLoginEndsItsTimer() {
        // The thread snapshot taken before AfterLogin starts lets the filter find the new thread
        // named the way java.util.Timer names its threads. If AfterLogin starts no such timer, get
        // throws and the test fails.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<AfterLogin> waiting = Robolectric.buildActivity(AfterLogin.class).setup();
        Thread timer = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> !before.contains(t) && t.getName().startsWith("Timer-")).findFirst().get();
        waiting.get().onBackPressed();
        waiting.pause().stop().destroy();
        // Passes only if leaving and destroying the screen make the timer thread exit within
        // waitUntil's ten seconds.
        waitUntil("the timer's end", () -> !timer.isAlive());
    }

    @Test
    public void wrongPasswordIsRefused() {
        Login login = openLogin();
        submit(login, "demo", "asha", "wrong");
        String refused = app.getString(R.string.vald_credentials);
        waitUntil("the refusal", () -> refused.equals(ShadowToast.getTextOfLatestToast()));

        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(session().getBoolean("IS_LOGIN", false));
    }

    @Test
    public void emptyFieldsAreRefusedBeforeSending() {
        Login login = openLogin();
        // These checks run without waiting, so each empty field is refused with its own toast
        // before anything is sent. settle then gives any stray answer time to arrive before the
        // test confirms that nothing opened.
        submit(login, "", "asha", "asha123");
        assertEquals(app.getString(R.string.invalid_institutecode), ShadowToast.getTextOfLatestToast());
        submit(login, "demo", "", "asha123");
        assertEquals(app.getString(R.string.invalid_username), ShadowToast.getTextOfLatestToast());
        submit(login, "demo", "asha", "");
        assertEquals(app.getString(R.string.invalid_password), ShadowToast.getTextOfLatestToast());

        settle();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(session().getBoolean("IS_LOGIN", false));
    }

    private void fillTheStore() {
        signIn();
        Robolectric.buildActivity(AfterLogin.class).setup();
        // Services can start other services, so each pass runs whatever has been started since the
        // last one. The loop ends once the sample data's 7 students, some exams and some routine
        // rows are stored.
        waitUntil("classes, students, exams and routine", () -> {
            try {
                runStartedServices();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            return db().allStudentData().size() == 7 && !db().getallExam().isEmpty()
                    && !db().allClassRoutine().isEmpty();
        });
    }

    @Test
    public void afterLoginServicesFillTheStore() throws Exception {
        fillTheStore();

        assertEquals("[Five, Six]", db().getallclass().toString());
        assertEquals(2, db().getallExam().size());
        // Only the routine rows whose teacher_id is "7" are expected, so the store must hold
        // exactly the sample teacher's share of the portal's routine.
        assertEquals(portal.records("demo", "class_routine").stream().filter(r -> r.get("teacher_id").equals("7")).count(),
                db().allClassRoutine().size());
    }

    @Test
    public void anErrorAnswerOrPageLeavesTheStoreAsItIs() {
        fillTheStore();
        int routine = db().allClassRoutine().size();

        // The portal answers an unknown institute with HTTP 404.
        session().edit().putString("institute_code", "closed").commit();
        Robolectric.buildService(Service1.class).create().startCommand(0, 1);
        Robolectric.buildService(Service3.class).create().startCommand(0, 1);
        settle();
        // A failed answer must leave the routine and exam counts from fillTheStore as they were.
        assertEquals(routine, db().allClassRoutine().size());
        assertEquals(2, db().getallExam().size());

        // Feeds Service5's getObject an HTML page instead of data; the classes and students must
        // stay as before.
        Robolectric.buildService(Service5.class).create().get().getObject("<html><body>Server error</body></html>");
        assertEquals("[Five, Six]", db().getallclass().toString());
        assertEquals(7, db().allStudentData().size());
    }
}
