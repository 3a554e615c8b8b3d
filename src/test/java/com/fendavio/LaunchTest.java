/*
 * Checks Launcher's routing: with no stored session it opens Login, and once signIn has stored the
 * sample teacher's session it opens Home.
 */
package com.fendavio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fendavio.TeacherApp.Home;
import com.fendavio.TeacherApp.Launcher;
import com.fendavio.TeacherApp.Login;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends PortalTestCase {

    /**
     * Creates, starts and resumes Launcher, then returns the class name of the activity it
     * started.
     */
    private String launch() {
        Robolectric.buildActivity(Launcher.class).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void signedOutOpensLogin() {
        assertEquals(Login.class.getName(), launch());
    }

    @Test
    public void storedSessionOpensHome() {
        signIn();
        assertEquals(Home.class.getName(), launch());
    }
}
