package com.fendavio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.fendavio.Api.Constants;
import com.fendavio.TeacherApp.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command: runs the manifest's launcher activity under Robolectric, follows the
 * screens it opens and saves a picture of the last one as target/start.png. -Dportal=URL points
 * the app at a server; -Dlogin=code/username/password also signs in there, runs the services that
 * sign-in starts and opens Home.
 * Not part of the test run (surefire excludes it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
    static {
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Test
    public void start() throws Exception {
        if (System.getProperty("portal") != null) {
            Constants.login = System.getProperty("portal");
        }
        Activity screen = open(Robolectric.buildActivity(Launcher.class).setup().get());
        String login = System.getProperty("login");
        if (login != null) {
            String[] fields = login.split("/");
            ((EditText) screen.findViewById(R.id.institute_code)).setText(fields[0]);
            ((EditText) screen.findViewById(R.id.username)).setText(fields[1]);
            ((EditText) screen.findViewById(R.id.password)).setText(fields[2]);
            screen.findViewById(R.id.loginButton).performClick();
            screen = open(open(screen));
        }
        View view = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Reached " + screen.getClass().getSimpleName() + ": picture in target/start.png");
    }

    /**
     * Waits up to 40 s for the screen to open another one, running the services it starts, and
     * opens it as the system would.
     */
    private Activity open(Activity from) throws Exception {
        for (int i = 0; i < 2000 && shadowOf(from).peekNextStartedActivity() == null; i++) {
            Intent service;
            while ((service = shadowOf(from.getApplication()).getNextStartedService()) != null) {
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                        .create().startCommand(0, 1);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return from;
        }
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
    }
}
