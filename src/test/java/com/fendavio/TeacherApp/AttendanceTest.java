/*
 * Drives the attendance flow from listing a class to uploading its marks. listFiveA signs in,
 * starts Service5, and drains started services until the store holds seven students, then lists a
 * class on AddAttendance. markAndUpdate ticks rows, presses Update and follows the screen to
 * TpAttendance. Results are read two ways: portalToday reads the portal's student_attendance
 * records and storedToday reads the local sink flags, so a test can tell uploaded marks (flag 1)
 * from marks held for Sync (flag 0). Failure comes from an institute code the portal refuses, from
 * a stopped portal, or from offline().
 */
package com.fendavio.TeacherApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import com.fendavio.Adapter.AddAttendanceRecyclerViewAdapter;
import com.fendavio.PortalTestCase;
import com.fendavio.R;
import com.fendavio.Services.Service5;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

public class AttendanceTest extends PortalTestCase {
    /**
     * Computed once per test in ISO year-month-day form, the form both helpers compare record
     * dates against with equals.
     */
    private final String today = LocalDate.now().toString();

    /** Signs in, fills the store with the teacher's classes and students, and lists Five A (students 101, 102, 103) for today. */
    private AddAttendance listFiveA() {
        signIn();
        // startCommand(0, 1) delivers one command with flags 0 and start id 1; whatever services
        // follow from it are run by runStartedServices inside the wait below.
        Robolectric.buildService(Service5.class).create().startCommand(0, 1);
        // Each poll drains the started services again before counting, so services started along
        // the way also get to run; seven is the student count this teacher's classes give in the
        // sample data.
        waitUntil("classes and students", () -> {
            try {
                runStartedServices();
            } catch (ClassNotFoundException e) {
                // runStartedServices declares ClassNotFoundException, which this lambda cannot
                // throw, so it is rethrown as an AssertionError that fails the test.
                throw new AssertionError(e);
            }
            return db().allStudentData().size() == 7;
        });
        // setup() takes the activity through create, start and resume; settle then lets its loads
        // finish before Submit is pressed with the spinners still at their first positions.
        AddAttendance screen = Robolectric.buildActivity(AddAttendance.class).setup().get();
        settle();
        screen.findViewById(R.id.btnSubmit).performClick();
        // Idling the main looper runs the posted work that lays out the rows, so markAndUpdate can
        // reach them with getChildAt.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Opens the screen once more and lists Five's section at the given spinner position for today. */
    private AddAttendance listAgain(int section) {
        AddAttendance screen = Robolectric.buildActivity(AddAttendance.class).setup().get();
        // settle comes before the selection so the section spinner already holds its options; in
        // these tests position 0 lists section A and position 1 section B.
        settle();
        ((Spinner) screen.findViewById(R.id.div1)).setSelection(section);
        screen.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Ticks the given rows of the listed students, presses Update and opens TpAttendance. */
    private TpAttendance markAndUpdate(AddAttendance screen, int listed, int... rows) {
        RecyclerView list = screen.findViewById(R.id.attendance_recycler_view);
        // The count is checked first, so a wrongly listed class fails here rather than as a null
        // child; getChildAt indexes laid-out children only, so the ticked rows must be on screen.
        assertEquals(listed, list.getAdapter().getItemCount());
        for (int row : rows) {
            // Each click toggles that student's status box.
            list.getChildAt(row).findViewById(R.id.status).performClick();
        }
        screen.findViewById(R.id.update_attendance).performClick();
        // follow returns the TpAttendance activity that Update started from this screen.
        return follow(screen, TpAttendance.class);
    }

    /** TpAttendance opened Home once, and nothing else. */
    private void assertHomeOpenedOnce(TpAttendance sent) {
        // getNextStartedActivity consumes each intent it returns, so the null from the second call
        // proves Home was the only activity started.
        assertEquals(Home.class.getName(), shadowOf(sent).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(sent).getNextStartedActivity());
    }

    /** The two marks sent after the portal is cut off stay stored unsent (flag 0), for Sync. */
    private void assertKeptForSync(AddAttendance screen) {
        // Rows 0 and 2 are students 101 and 103, which gives the expected pairs 101/0 and 103/0.
        TpAttendance sent = markAndUpdate(screen, 3, 0, 2);
        // Storing happens off the click, so the rows are awaited before their flags are compared.
        waitUntil("both marks stored", () -> storedToday().size() == 2);
        assertEquals(List.of("101/0", "103/0"), storedToday());
        assertHomeOpenedOnce(sent);
    }

    /** The stand-in's attendance for today, as student/status. */
    private List<String> portalToday() {
        // Keeps only records dated today, formats each as student_id/status, and sorts the strings
        // so the comparison does not depend on the order in which records arrive.
        return portal.records("demo", "student_attendance").stream().filter(r -> r.get("date").equals(today))
                .map(r -> r.get("student_id") + "/" + r.get("status")).sorted().collect(Collectors.toList());
    }

    /** The store's attendance for today, as student/sink_flag. */
    private List<String> storedToday() {
        // Same shape as portalToday but with the sink flag, so 101/1 means uploaded and 101/0
        // means waiting for Sync.
        return db().getAttendance().stream().filter(b -> b.getDate().equals(today))
                .map(b -> b.getStudent_id() + "/" + b.getSink_flag()).sorted().collect(Collectors.toList());
    }

    @Test
    public void twoMarkedStudentsAreUploaded() {
        TpAttendance sent = markAndUpdate(listFiveA(), 3, 0, 2);
        waitUntil("both marks at the portal", () -> portalToday().size() == 2);

        assertEquals(List.of("101/1", "103/1"), portalToday());
        // The local rows are awaited on their own, since they are written apart from the upload,
        // and both must show flag 1.
        waitUntil("both marks stored", () -> storedToday().size() == 2);
        assertEquals(List.of("101/1", "103/1"), storedToday());
        assertHomeOpenedOnce(sent);
    }

    @Test
    public void marksThePortalRefusesStayForSync() {
        AddAttendance screen = listFiveA();
        // commit() writes synchronously, so the refused code is in place before Update is pressed.
        app.getSharedPreferences("360track", Context.MODE_PRIVATE).edit().putString("institute_code", "closed").commit();
        assertKeptForSync(screen);
    }

    @Test
    public void marksThatNeverReachThePortalStayForSync() {
        AddAttendance screen = listFiveA();
        // Stopping the portal makes requests fail to connect at all, rather than being answered
        // with an error.
        portal.stop();
        assertKeptForSync(screen);
    }

    @Test
    public void aFailedRefreshKeepsTheStoredAttendance() {
        listFiveA();
        // A second AddAttendance is built to start the attendance load that the wait below
        // observes.
        Robolectric.buildActivity(AddAttendance.class).setup();
        waitUntil("yesterday's three marks from the portal", () -> db().getAttendance().size() == 3);

        // With the portal refusing the refresh, the count must stay at 3, so a failed load may not
        // clear what is already stored.
        app.getSharedPreferences("360track", Context.MODE_PRIVATE).edit().putString("institute_code", "closed").commit();
        Robolectric.buildActivity(AddAttendance.class).setup();
        settle();
        assertEquals(3, db().getAttendance().size());

        // Same check when the connection fails outright instead of being refused.
        portal.stop();
        Robolectric.buildActivity(AddAttendance.class).setup();
        settle();
        assertEquals(3, db().getAttendance().size());
    }

    @Test
    public void aSecondSectionMarkedTheSameDayIsUploadedAndListedApart() {
        markAndUpdate(listFiveA(), 3, 0, 2);
        waitUntil("section A stored", () -> storedToday().size() == 2);

        // Section B lists two students; ticking both adds 104 and 105, for four records today at
        // the portal.
        markAndUpdate(listAgain(1), 2, 0, 1);
        waitUntil("section B at the portal", () -> portalToday().size() == 4);
        assertEquals(List.of("101/1", "103/1", "104/1", "105/1"), portalToday());

        // Section A listed again shows only its own students.
        waitUntil("section B stored", () -> storedToday().size() == 4);
        // The adapter's mainlist is read directly because it holds every listed student, including
        // 102, whose status is still null as it was never marked.
        RecyclerView list = listAgain(0).findViewById(R.id.attendance_recycler_view);
        // The sorted pairs show A's stored marks merged back onto its own students, while B's 104
        // and 105 do not appear.
        assertEquals(List.of("101/1", "102/null", "103/1"), ((AddAttendanceRecyclerViewAdapter) list.getAdapter()).mainlist.stream()
                .map(b -> b.getStudent_id() + "/" + b.getStatus()).sorted().collect(Collectors.toList()));
    }

    @Test
    public void offlineMarksAreKeptThenSynced() {
        AddAttendance screen = listFiveA();
        offline();
        // Even offline, Update ends on Home exactly once, and the marks are kept with flag 0.
        assertHomeOpenedOnce(markAndUpdate(screen, 3, 0, 2));
        assertEquals(List.of("101/0", "103/0"), storedToday());
        // Sync while offline only shows the poor_internet toast; the null next service proves
        // nothing was started to send.
        screen.findViewById(R.id.sync).performClick();
        assertEquals(app.getString(R.string.poor_internet), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());

        // Connected again: opening the screen refreshes the store from the portal, then sync sends.
        online();
        AddAttendance again = Robolectric.buildActivity(AddAttendance.class).setup().get();
        String yesterday = LocalDate.now().minusDays(1).toString();
        // The refresh is detected by yesterday's record appearing, so the assertion that follows
        // can check that it left today's unsent marks at flag 0.
        waitUntil("the refresh", () -> db().getAttendance().stream().anyMatch(b -> b.getDate().equals(yesterday)));
        assertEquals(List.of("101/0", "103/0"), storedToday());
        again.findViewById(R.id.sync).performClick();
        try {
            // Runs the service that the sync click started.
            runStartedServices();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        waitUntil("both marks at the portal", () -> portalToday().size() == 2);
        // Only student ids are compared on this path; the uploaded status values are not checked
        // here.
        assertEquals(List.of("101", "103"), portalToday().stream().map(m -> m.split("/")[0]).collect(Collectors.toList()));
        // Sent, they are flagged synced, so the next sync does not send them again.
        waitUntil("both marks flagged synced", () -> storedToday().equals(List.of("101/1", "103/1")));
    }

    @Test
    public void aTapBesideAnUntickedBoxMarksNobody() {
        AddAttendance screen = listFiveA();
        offline(); // so the marks stay in the store, as sent
        RecyclerView list = screen.findViewById(R.id.attendance_recycler_view);
        // Ticks the first student's box, student 101.
        list.getChildAt(0).findViewById(R.id.status).performClick();
        list.getChildAt(1).performClick(); // Beena's row, her box left unticked
        screen.findViewById(R.id.update_attendance).performClick();
        follow(screen, TpAttendance.class);

        // Only 101 is stored, so a click on a row outside its box toggles nothing.
        assertEquals(List.of("101/0"), storedToday());
    }

    @Test
    public void updateWithNothingMarkedIsRefused() {
        AddAttendance screen = listFiveA();
        screen.findViewById(R.id.update_attendance).performClick();

        assertEquals(" Please Mark Attendance", ShadowToast.getTextOfLatestToast());
        // No activity is started, so the screen stays open for marking.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
