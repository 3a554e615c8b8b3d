/*
 * Checks the guided tours. Setting's show_tours button clears every screen's tour flag in the
 * default SharedPreferences, and Home then plays its tour. Each step is passed by tapping its
 * target through the TapTargetView overlay, and the tour ends with a dialog that has a step of its
 * own. The helpers find the overlay by walking the view tree and tap by sending touch events in
 * the overlay's own coordinates. A second Home shows no tour because opening the first one set its
 * flag again.
 */
package com.fendavio.TeacherApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.fendavio.PortalTestCase;
import com.fendavio.R;
import com.getkeepsafe.taptargetview.TapTargetView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TourTest extends PortalTestCase {

    /**
     * Searches the view tree depth first for the first TapTargetView, or returns null. It idles
     * first so an overlay added by a posted task is attached before the search.
     */
    private static TapTargetView tour(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        if (view instanceof TapTargetView) return (TapTargetView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TapTargetView found = tour(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the overlay at a point given in screen coordinates. */
    private static void tap(TapTargetView tour, float x, float y) {
        // Screen points are made overlay-local by subtracting the overlay's screen origin. For
        // example, a tap at (100, 200) on an overlay at (0, 24) is sent at (100, 176).
        int[] origin = new int[2];
        tour.getLocationOnScreen(origin);
        long now = SystemClock.uptimeMillis();
        // A down and then an up at the same time and point make one tap.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            tour.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x - origin[0], y - origin[1], 0));
        }
    }

    private static void tap(TapTargetView tour, View target) {
        int[] at = new int[2];
        target.getLocationOnScreen(at);
        // Taps the centre of the target view in screen coordinates.
        tap(tour, at[0] + target.getWidth() / 2f, at[1] + target.getHeight() / 2f);
    }

    @Test
    public void settingRearmsTheToursAndHomesTourStepsToItsFinish() {
        signIn();
        offline();
        Robolectric.buildActivity(Setting.class).setup().get().findViewById(R.id.show_tours).performClick();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        for (String flag : new String[]{"flagHome", "flagAttendance", "flagHomework", "flagStudyMaterial", "flagSyllabus",
                "flagLibrary", "flagMarks", "flagNotice"}) {
            // The default is true, so a flag that was never written also fails; each flag must be
            // stored as false.
            assertFalse(flag, prefs.getBoolean(flag, true));
        }
        assertEquals("Each screen will show its tour again the next time it opens", ShadowToast.getTextOfLatestToast());

        Home home = Robolectric.buildActivity(Home.class).setup().get();
        View screen = home.getWindow().getDecorView();
        // Opening Home sets flagHome at once, which is why the Home opened at the end shows no
        // tour.
        assertTrue(prefs.getBoolean("flagHome", false));
        assertEquals("Hello, world!", tour(screen).getContentDescription());
        tap(tour(screen), home.findViewById(R.id.main_toolbar_title));

        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // The navigation button has no id, so the loop takes the toolbar's last ImageButton child.
        View navigation = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) navigation = toolbar.getChildAt(i);
        }
        assertEquals("This is the Navigation button", tour(screen).getContentDescription());
        tap(tour(screen), navigation);
        assertEquals("This is a punchin button", tour(screen).getContentDescription());
        tap(tour(screen), home.findViewById(R.id.btnPunch));
        assertEquals("This is a punchout icon", tour(screen).getContentDescription());
        tap(tour(screen), home.findViewById(R.id.btnPunchOut));
        assertEquals("Oh look!", tour(screen).getContentDescription());
        Drawable droid = ContextCompat.getDrawable(home, R.drawable.ic_android_black_24dp);
        // The last step has no view to look up, so the tap point is the screen centre offset by
        // the drawable's intrinsic width and height. After this tap the overlay is gone.
        tap(tour(screen), screen.getWidth() / 2f + droid.getIntrinsicWidth(), screen.getHeight() / 2f + droid.getIntrinsicHeight());
        assertNull(tour(screen));

        // Finishing the steps shows an AlertDialog that carries its own tour overlay.
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        assertEquals("Congratulations!", tour(done.getWindow().getDecorView()).getContentDescription());
        // Tapping the positive button through the dialog's overlay dismisses the dialog.
        tap(tour(done.getWindow().getDecorView()), done.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(done.isShowing());

        // With flagHome now true, a new Home shows no tour.
        assertNull(tour(Robolectric.buildActivity(Home.class).setup().get().getWindow().getDecorView()));
    }
}
