package com.fendavio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.fendavio.Api.Constants;
import com.fendavio.Helper.DbHelperAdapter;
import com.fendavio.TeacherApp.SharedPrefs;
import com.fendavio.portal.PortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the portal stand-in (stubs/portal) on a free local port,
 * with its sample data: institute "demo", teacher asha/asha123 (teacher_id 7).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTestCase {
    static {
        // On a device Retrofit delivers its callbacks on the main thread; it chooses that from this
        // property, as Dalvik and ART report it.
        System.setProperty("java.vm.name", "Dalvik");
    }

    protected PortalServer portal;
    protected Application app;
    private NetworkInfo network;

    @Before
    public void startPortal() {
        app = RuntimeEnvironment.getApplication();
        portal = PortalServer.start(0, Paths.get("stubs/portal/sample-data.json"));
        Constants.login = portal.baseUrl();
    }

    @After
    public void stopPortal() {
        portal.stop();
    }

    /** Stores the session that Login stores for the sample teacher. */
    protected void signIn() {
        new SharedPrefs(app).CreateLoginSession("demo", "asha", "asha123", "7", "Asha Menon",
                "12 School Road", "9876543210", "Fendavio Demo School");
    }

    protected DbHelperAdapter db() {
        return new DbHelperAdapter(app);
    }

    /** Takes the network away; online() gives it back. */
    protected void offline() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    protected void online() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
    }

    /** Runs the main looper, where network answers arrive, until the condition holds. */
    protected void waitUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets pending network answers arrive, for checks that nothing more happens. */
    protected void settle() {
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs each service the app has started, the way the system would, including those they start. */
    @SuppressWarnings("unchecked")
    protected void runStartedServices() throws ClassNotFoundException {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> service = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(service, intent).create().startCommand(0, 1);
        }
    }

    /** The activity that the given one started last, opened as the system would open it. */
    protected <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            fail("expected " + expected.getSimpleName() + " to open, got " + next);
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }
}
