/*
 * Checks the Add Marks screen end to end under Robolectric, against the portal and local store
 * that PortalTestCase supplies. A teacher signs in and the store is filled with classes, students
 * and exams. Marks are then entered, saved, updated and synced. The helpers must run in order:
 * fill the store, open AddMarks, choose Five B and press Submit, then type a mark or tick absent
 * and press save or update. Each test checks the portal's records and the sink flag the store
 * keeps on every mark row.
 */
package com.fendavio.TeacherApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.fendavio.Bean.AddMarksBean;
import com.fendavio.PortalTestCase;
import com.fendavio.R;
import com.fendavio.Services.Service6;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * RecyclerView lays out only the rows that fit, so a shorter screen could break the
 * getChildCount() checks and the getChildAt(1) calls below.
 */
@Config(qualifiers = "w360dp-h640dp") // a phone screen, tall enough to list both students
public class MarksTest extends PortalTestCase {

    /** Signs in and runs AfterLogin's services, which store the teacher's classes, students and exams. */
    private void signInAndFillStore() {
        signIn();
        // setup() takes AfterLogin through create, start and resume, which starts the services
        // that runStartedServices then runs on each poll.
        Robolectric.buildActivity(AfterLogin.class).setup();
        waitUntil("classes, students and exams", () -> {
            try {
                runStartedServices();
            } catch (ClassNotFoundException e) {
                // The checked exception is rethrown unchecked, so the test fails at once instead
                // of polling on.
                throw new AssertionError(e);
            }
            // The load is done only when all three tables reach their counts at once; a partly
            // filled store keeps the wait going.
            return db().getallclass().size() == 2 && db().allStudentData().size() == 7 && db().getallExam().size() == 2;
        });
    }

    /** Chooses class Five, division B (students 104 and 105), Mathematics, First Term, and presses Submit. */
    private RecyclerView showFiveB(AddMarks marks) {
        ((Spinner) marks.findViewById(R.id.division)).setSelection(1);
        // Idling lets the spinner deliver its posted selection before Submit reads the division;
        // without it Submit could still see division A.
        shadowOf(Looper.getMainLooper()).idle();
        marks.findViewById(R.id.btnSubmit).performClick();
        // A second idle lets Submit fill the list and lay it out before the caller reads its
        // children.
        shadowOf(Looper.getMainLooper()).idle();
        return marks.findViewById(R.id.add_marks_recycler_view);
    }

    /**
     * Types 67 in the first row (student 104) and ticks the second row's status box (105), then
     * saves. The other tests look for exactly these values: mark 67 and comment "Absent".
     */
    private void enterMarkAndAbsent(AddMarks marks) {
        RecyclerView rows = showFiveB(marks);
        // Both rows must be laid out, or getChildAt(1) below returns null.
        assertEquals(2, rows.getChildCount());
        ((EditText) rows.getChildAt(0).findViewById(R.id.marks)).setText("67");
        // Clicking the CheckBox toggles it on, which records student 105 as absent.
        rows.getChildAt(1).findViewById(R.id.status).performClick();
        marks.findViewById(R.id.btnMarksSubmit).performClick();
    }

    /** Submit again lists both students for update: 104 with 67, 105 absent. */
    private RecyclerView assertShownForUpdate(AddMarks marks) {
        RecyclerView rows = showFiveB(marks);
        // A visible Update button shows the screen found stored marks for this class and exam and
        // switched from saving to updating.
        assertEquals(View.VISIBLE, marks.findViewById(R.id.btnMarksUpdate).getVisibility());
        assertEquals(2, rows.getChildCount());
        assertEquals("67", ((EditText) rows.getChildAt(0).findViewById(R.id.marks)).getText().toString());
        assertTrue(((CheckBox) rows.getChildAt(1).findViewById(R.id.status)).isChecked());
        return rows;
    }

    /**
     * Returns the first record in institute "demo"'s marks table for the student, or null when the
     * portal holds none.
     */
    private Map<String, String> portalMark(String studentId) {
        return portal.records("demo", "marks").stream().filter(r -> r.get("student_id").equals(studentId))
                .findFirst().orElse(null);
    }

    private String storedFlags() {
        // Gives the store's sink flags in row order as one string such as "[0, 0]", so a single
        // assertion checks every row.
        return db().allMarksData().stream().map(AddMarksBean::getSink_flag).collect(Collectors.toList()).toString();
    }

    @Test
    public void marksSavedAndUpdatedReachThePortal() {
        signInAndFillStore();
        AddMarks marks = Robolectric.buildActivity(AddMarks.class).setup().get();
        // Opening AddMarks first pulls the portal's two existing marks into the store, so the
        // counts below start at 2.
        waitUntil("the portal's marks in the store", () -> db().allMarksData().size() == 2);
        enterMarkAndAbsent(marks);
        // The two new marks plus the two loaded ones make 4.
        waitUntil("both marks at the portal and in the store", () -> db().allMarksData().size() == 4);
        assertEquals("67", portalMark("104").get("mark_obtained"));
        assertEquals("Absent", portalMark("105").get("comment"));
        // The save toast, not the update toast, shows the first entry went through the save path.
        assertEquals(app.getString(R.string.save_marks), ShadowToast.getTextOfLatestToast());
        AfterAddmarks after = follow(marks, AfterAddmarks.class);
        // Advancing the clock by AfterAddmarks.DELAY lets its timer fire and start Home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AfterAddmarks.DELAY));
        assertEquals(Home.class.getName(), shadowOf(after).getNextStartedActivity().getComponent().getClassName());

        // A new AddMarks reads the marks just stored, so Five B opens ready for update.
        AddMarks again = Robolectric.buildActivity(AddMarks.class).setup().get();
        RecyclerView rows = assertShownForUpdate(again);
        ((EditText) rows.getChildAt(0).findViewById(R.id.marks)).setText("72");
        again.findViewById(R.id.btnMarksUpdate).performClick();
        // The update is sent in the background, so the test polls the portal rather than checking
        // at once.
        waitUntil("the update at the portal", () -> portalMark("104").get("mark_obtained").equals("72"));
        assertEquals(app.getString(R.string.update_marks), ShadowToast.getTextOfLatestToast());

        // An update that never reaches the portal is stored as an edit (flag 2) for Sync.
        portal.stop();
        AddMarks third = Robolectric.buildActivity(AddMarks.class).setup().get();
        ((EditText) showFiveB(third).getChildAt(0).findViewById(R.id.marks)).setText("80");
        third.findViewById(R.id.btnMarksUpdate).performClick();
        // The update fails, so the wait looks for the row of 104 holding 80 with flag "2".
        waitUntil("the edit stored for Sync", () -> db().allMarksData().stream()
                .anyMatch(m -> m.getStudent_id().equals("104") && m.getMark_obtained().equals("80") && m.getSink_flag().equals("2")));
    }

    @Test
    public void marksThePortalRefusesOrNeverGetsStayForSync() {
        signInAndFillStore();
        // The institute code "closed" makes the portal refuse every request, yet both marks are
        // kept with flag "0".
        app.getSharedPreferences("360track", Context.MODE_PRIVATE).edit().putString("institute_code", "closed").commit();
        enterMarkAndAbsent(Robolectric.buildActivity(AddMarks.class).setup().get());
        waitUntil("both refused marks stored", () -> db().allMarksData().size() == 2);
        assertEquals("[0, 0]", storedFlags());

        // Clearing the stored marks lets the second half count from zero, this time against a
        // portal that does not answer.
        db().deleteSaveMarks();
        portal.stop();
        enterMarkAndAbsent(Robolectric.buildActivity(AddMarks.class).setup().get());
        waitUntil("both unsent marks stored", () -> db().allMarksData().size() == 2);
        assertEquals("[0, 0]", storedFlags());
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void rowsBoundAgainKeepEachStudentsMark() {
        signInAndFillStore();
        AddMarks marks = Robolectric.buildActivity(AddMarks.class).setup().get();
        waitUntil("the portal's marks in the store", () -> db().allMarksData().size() == 2);
        // Without a division chosen, Submit shows the first one, Five A.
        marks.findViewById(R.id.btnSubmit).performClick(); // Five A: Anil 78, Beena absent
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = marks.findViewById(R.id.add_marks_recycler_view);

        // As a longer list reuses its rows: Anil's shows Beena, then Anil again; Beena's shows Anil.
        RecyclerView.Adapter adapter = rows.getAdapter();
        RecyclerView.ViewHolder anil = rows.getChildViewHolder(rows.getChildAt(0));
        RecyclerView.ViewHolder beena = rows.getChildViewHolder(rows.getChildAt(1));
        // Binding Anil's holder to position 1 and then back to 0 mimics recycling. If binding
        // leaked one row's mark into another student's entry, the temp list checked below would
        // change.
        adapter.onBindViewHolder(anil, 1);
        adapter.onBindViewHolder(anil, 0);
        adapter.onBindViewHolder(beena, 0);
        // Beena's holder now shows Anil, who is present, so the marks field must be focusable
        // again; her absent state must not stay on the reused view.
        assertTrue(beena.itemView.findViewById(R.id.marks).isFocusable());
        // The temp list is printed as "id/mark/status" and must still pair 101 with 78 and 102
        // with Absent.
        assertEquals("[101/78/, 102//Absent]", db().allTempStudentMarkedList().stream()
                .map(t -> t.getStudent_id() + "/" + t.getMarks_obtained() + "/" + t.getStatus()).collect(Collectors.toList()).toString());
    }

    @Test
    public void marksSavedOfflineAreSentBySync() throws Exception {
        signInAndFillStore();
        offline();
        enterMarkAndAbsent(Robolectric.buildActivity(AddMarks.class).setup().get());
        // Saved offline, both rows keep flag "0" and nothing reaches the portal.
        assertEquals("[0, 0]", storedFlags());
        assertNull(portalMark("104"));

        // Online again, the teacher opens Exam, which keeps the unsent marks, and syncs.
        online();
        AddMarks marks = Robolectric.buildActivity(AddMarks.class).setup().get();
        settle();
        // Opening the screen online keeps the unsent rows instead of replacing them with the
        // portal's marks.
        assertEquals("[0, 0]", storedFlags());
        marks.findViewById(R.id.sync).performClick();
        // The Sync click only starts a service, and runStartedServices runs it.
        runStartedServices();
        waitUntil("both marks at the portal and the store reloaded",
                () -> portalMark("104") != null && portalMark("105") != null && !storedFlags().contains("0"));
        assertEquals("67", portalMark("104").get("mark_obtained"));
        assertEquals("Absent", portalMark("105").get("comment"));

        // Opened again, with nothing unsent, the screen reloads the portal's marks.
        marks = Robolectric.buildActivity(AddMarks.class).setup().get();
        // Five A's two marks plus Five B's two synced marks make 4.
        waitUntil("the reload with the synced marks", () -> db().allMarksData().size() == 4);
        assertShownForUpdate(marks);
    }

    @Test
    public void storedMarksOutlastASyncTheyFailIn() throws Exception {
        signInAndFillStore();
        Robolectric.buildActivity(AddMarks.class).setup();
        waitUntil("the portal's marks in the store", () -> db().allMarksData().size() == 2);
        // The portal answers an unknown institute with HTTP 404.
        app.getSharedPreferences("360track", Context.MODE_PRIVATE).edit().putString("institute_code", "closed").commit();
        // Service6 runs directly against the refused institute. The marks loaded earlier keep flag
        // "1", so a failed sync does not wipe them.
        Robolectric.buildService(Service6.class).create().startCommand(0, 1);
        settle();
        assertEquals("[1, 1]", storedFlags());

        // Back at the portal: an edit that it refuses (it holds no mark for Chitra, 103) stays for the next Sync.
        app.getSharedPreferences("360track", Context.MODE_PRIVATE).edit().putString("institute_code", "demo").commit();
        // The stored row carries flag "2", so it is an edit for Sync to send; the portal holds no
        // mark for 103, refuses it, and the row stays.
        db().saveMarks1(new AddMarksBean("", "103", "1", "1", "1", "55", "11", "2", "100", "", ""));
        Robolectric.buildService(Service6.class).create().startCommand(0, 1);
        settle();
        assertEquals("[1, 1, 2]", storedFlags());
    }

    @Test
    public void marksCorrectedOfflineBeforeSyncReachThePortalCorrected() throws Exception {
        signInAndFillStore();
        offline();
        enterMarkAndAbsent(Robolectric.buildActivity(AddMarks.class).setup().get());
        AddMarks marks = Robolectric.buildActivity(AddMarks.class).setup().get();
        ((EditText) assertShownForUpdate(marks).getChildAt(0).findViewById(R.id.marks)).setText("72");
        marks.findViewById(R.id.btnMarksUpdate).performClick();
        // The update made offline leaves both flags at "0" rather than "2", and the Sync that
        // follows must still post the corrected 72.
        assertEquals("[0, 0]", storedFlags());
        online();
        marks.findViewById(R.id.sync).performClick();
        runStartedServices();
        waitUntil("the corrected mark at the portal", () -> portalMark("104") != null && portalMark("104").get("mark_obtained").equals("72"));
    }
}
