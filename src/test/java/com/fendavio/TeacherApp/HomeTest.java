/*
 * Tests Home's dashboard, punch in and out, and navigation drawer. Dashboard tests fill the store
 * through AfterLogin's started services and Home's own loads, then compare list titles read by
 * shown with the portal's data. Punch tests plant a GPS fix with locationAt and read the day's row
 * back with todaysRow, checking its sink flag before and after services send it to the portal. The
 * drawer test opens the drawer from the toolbar button, walks every menu item, and uses frame to
 * advance the slide animation between checks.
 */
package com.fendavio.TeacherApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fendavio.Bean.NoticeBean;
import com.fendavio.Bean.TeacherAttendanceBean;
import com.fendavio.PortalTestCase;
import com.fendavio.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class HomeTest extends PortalTestCase {

    private Home openHome() {
        // setup() runs create, start and resume, so Home's loads have started before the caller
        // inspects it.
        return Robolectric.buildActivity(Home.class).setup().get();
    }

    /**
     * Joins with commas the titles of the children laid out in the list; the routine list keeps
     * its text in classSubject and the other lists in title.
     */
    private static String shown(Home home, int list) {
        RecyclerView rv = home.findViewById(list);
        // A hidden list counts as empty, which lets the fallback test tell a hidden list from one
        // with rows.
        if (rv.getVisibility() != View.VISIBLE) return "";
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(list == R.id.todayclassroutine_recyclerview ? R.id.classSubject : R.id.title);
            titles.append(titles.length() == 0 ? "" : ", ").append(t.getText());
        }
        return titles.toString();
    }

    private String today(String pattern) {
        // Formats today's date in the default locale with the given pattern, e.g. yyyy-MM-dd for
        // comparison with stored and portal dates.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    private String punchTime() {
        // Formats the current time as hh:mm a in the GMT+05:30 zone; the punch test calls it
        // before and after the click and accepts either, so a click at 09:59:59.9 read back at
        // 10:00:00.1 still passes with 09:59 AM or 10:00 AM.
        SimpleDateFormat time = new SimpleDateFormat("hh:mm a");
        time.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
        return time.format(new Date());
    }

    private TeacherAttendanceBean todaysRow() {
        // Returns the first row dated today, or null when there is none, which the location test
        // relies on to prove nothing was written.
        return db().allteacherAttendanceData().stream().filter(r -> r.getDate().equals(today("yyyy-MM-dd"))).findFirst().orElse(null);
    }

    private LocationManager locationAt(double latitude, double longitude) {
        // Grants fine location so Home may read the fix; the shadow LocationManager then returns
        // this fix, timestamped now, as the GPS provider's last known location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        return manager;
    }

    private String toast() {
        // Idles the main looper first so a toast posted by the click is shown before the latest
        // one is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lets the drawer slide to its end: its animation steps forward when the screen is drawn. */
    private static void frame(Home home) {
        // Advances a second of looper time, then draws the decor view into an offscreen bitmap so
        // the drawer's animation steps; the last idle runs whatever the draw posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = home.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dashboardListsTodaysNoticeHomeworkAndRoutine() {
        signIn();
        // AfterLogin starts the services that load the routine; the loop below runs them until the
        // store has at least one routine row.
        Robolectric.buildActivity(AfterLogin.class).setup();
        waitUntil("the routine", () -> {
            try {
                runStartedServices();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            return !db().allClassRoutine().isEmpty();
        });
        // The first Home fetches notices and homework into the store; the Home built after the
        // wait lists them from there.
        openHome();
        waitUntil("notices and homework", () -> !db().allNotice().isEmpty() && !db().GetallHomework().isEmpty());

        Home home = openHome();
        // Lowercased long weekday name, matching the day field of the portal's class_routine
        // records.
        String day = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()).toLowerCase();
        // The expected routine comes from the portal's records for teacher 7 on today's weekday,
        // joined in record order, so the test holds on any day; on a day with no routine both
        // sides are the empty string.
        String routine = portal.records("demo", "class_routine").stream()
                .filter(r -> r.get("teacher_id").equals("7") && r.get("day").equals(day))
                .map(r -> r.get("subject")).reduce((a, b) -> a + ", " + b).orElse("");
        assertEquals("PARENT-TEACHER MEETING", shown(home, R.id.today_notice_recyclerview));
        assertEquals("FRACTIONS", shown(home, R.id.todayhomework_recyclerview));
        assertEquals(routine, shown(home, R.id.todayclassroutine_recyclerview));
        // With the lists filled, the welcome text is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.emptytodaylist).getVisibility());
    }

    @Test
    public void dashboardFallsBackToLastNoticesThenToTheWelcome() {
        signIn();
        // Offline and with an empty store, Home has nothing to list, so the welcome message shows.
        offline();
        TextView welcome = openHome().findViewById(R.id.emptytodaylist);
        assertEquals(View.VISIBLE, welcome.getVisibility());
        assertTrue(welcome.getText().toString().startsWith("Great to see you here!"));

        for (String title : new String[]{"One", "Two", "Three"}) {
            // Three old notices, none dated today, are saved; Home then shows only the first two
            // titles, uppercased.
            db().saveNotice(new NoticeBean(title, title, "old", "Jan 02, 2020"));
        }
        Home home = openHome();
        assertEquals("ONE, TWO", shown(home, R.id.today_notice_recyclerview));
    }

    @Test
    public void punchInSyncsThroughAfterAttendanceThenPunchOutSyncsAndEndsTheDay() throws Exception {
        signIn();
        // These coordinates must come back as the text 9.93,76.26 in the stored row and later at
        // the portal.
        locationAt(9.93, 76.26);
        Home home = openHome();
        String before = punchTime();
        home.findViewById(R.id.btnPunch).performClick();
        TeacherAttendanceBean row = todaysRow();
        assertTrue(row.getPunch().equals(before) || row.getPunch().equals(punchTime()));
        assertEquals("9.93,76.26", row.getPunchpostion());
        // Flag 0 marks the row as not yet sent.
        assertEquals("0", row.getSink_flag());

        // Punch in opens AfterAttendance, which later moves on to Home after its delay.
        AfterAttendance waiting = follow(home, AfterAttendance.class);
        // Runs the services that the punch started.
        runStartedServices();
        // Service10 sends and reloads at once; the row stays whichever reaches the stand-in first.
        waitUntil("the row at the stand-in", () -> portal.records("demo", "teacher_attendance").stream()
                .anyMatch(r -> r.get("teacher_id").equals("7") && r.get("date").equals(today("yyyy-MM-dd"))));
        // The stored row's flag turns 1 once the send is answered.
        waitUntil("the synced row", () -> "1".equals(todaysRow().getSink_flag()));
        Map<String, String> synced = portal.records("demo", "teacher_attendance").stream()
                .filter(r -> r.get("teacher_id").equals("7") && r.get("date").equals(today("yyyy-MM-dd"))).findFirst().get();
        // The portal keeps the punch time as intime and the position as given.
        assertEquals(row.getPunch(), synced.get("intime"));
        assertEquals("9.93,76.26", synced.get("punchpostion"));
        // Advancing the looper by AfterAttendance.DELAY lets it start Home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AfterAttendance.DELAY));
        home = follow(waiting, Home.class);
        assertEquals(row.getPunch(), ((TextView) home.findViewById(R.id.tvIn)).getText().toString());

        home.findViewById(R.id.btnPunch).performClick();
        // A second punch in on the same day is refused with this toast.
        assertEquals("Already punched", toast());

        home = openHome();
        home.findViewById(R.id.btnPunchOut).performClick();
        assertEquals("punch out", toast());
        // The row is read again because punch out has updated it in the store.
        row = todaysRow();
        assertEquals("9.93,76.26", row.getPunchoutpostion());
        assertEquals(row.getPunchout(), ((TextView) home.findViewById(R.id.tvOut)).getText().toString());
        // After punch out, the punch-in button is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.btnPunch).getVisibility());
        // Runs the send started by punch out, then waits for the portal row to carry the same out
        // time and position.
        runStartedServices();
        String out = row.getPunchout();
        waitUntil("the punch-out at the stand-in", () -> portal.records("demo", "teacher_attendance").stream()
                .anyMatch(r -> r.get("teacher_id").equals("7") && r.get("date").equals(today("yyyy-MM-dd"))
                        && r.get("outtime").equals(out) && r.get("punchoutpostion").equals("9.93,76.26")));
        Home later = openHome();
        // A Home opened later hides both buttons, since the day's attendance is complete.
        assertEquals(View.GONE, later.findViewById(R.id.btnPunch).getVisibility());
        assertEquals(View.GONE, later.findViewById(R.id.btnPunchOut).getVisibility());
    }

    @Test
    public void punchOutNeedsAPunchInAndPunchInNeedsALocation() {
        signIn();
        LocationManager manager = locationAt(9.93, 76.26);
        Home home = openHome();
        // Punch out with no row for today is refused, and todaysRow stays null.
        home.findViewById(R.id.btnPunchOut).performClick();
        assertEquals("first punchin", toast());
        assertNull(todaysRow());

        // With both providers off, punch in shows a dialog instead of recording anything.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        home.findViewById(R.id.btnPunch).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        assertNull(todaysRow());
    }

    @Test
    public void drawerShowsTheSessionAndEachItemOpensItsScreen() {
        signIn();
        offline();
        Home home = openHome();
        NavigationView nav = home.findViewById(R.id.nav_view);
        // The header reads the institute and the teacher's name from the signed-in session.
        assertEquals("Fendavio Demo School", ((TextView) nav.getHeaderView(0).findViewById(R.id.name)).getText().toString());
        assertEquals("Asha Menon", ((TextView) nav.getHeaderView(0).findViewById(R.id.role)).getText().toString());

        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // The toolbar's navigation icon is its ImageButton child; clicking it starts the drawer
        // opening.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        frame(home);
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        // The menu items are expected in this order, one screen each, and the first item opens
        // Home again.
        Class<?>[] screens = {Home.class, AddAttendance.class, Subject.class, ClassRoutine.class, ViewHomeWork.class,
                ViewStudyMaterialActivity.class, Syllabus.class, AddMarks.class, Notice.class, Library.class, Setting.class};
        // Equal sizes mean the loop visits every menu item.
        assertEquals(screens.length, nav.getMenu().size());
        for (int i = 0; i < screens.length; i++) {
            // The drawer is opened without animation, so each item is picked from a drawer that is
            // already open.
            drawer.openDrawer(Gravity.START, false);
            // performIdentifierAction runs the item's selection handler as a tap would.
            nav.getMenu().performIdentifierAction(nav.getMenu().getItem(i).getItemId(), 0);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            frame(home);
            // After an animation frame, picking an item has closed the drawer.
            assertFalse(drawer.isDrawerOpen(Gravity.START));
        }
    }
}
