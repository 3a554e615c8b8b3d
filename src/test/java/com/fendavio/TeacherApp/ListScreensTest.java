/*
 * Checks the subject, routine, syllabus, notice and library screens against the portal's sample
 * data. rows flattens each laid-out row into the trimmed text of its visible TextViews, joined
 * with " | ", so a whole row compares as one string; waitForRows first waits until the adapter
 * holds the expected count and something is laid out. Subjects and routine come from the store
 * that AfterLogin's services fill, while syllabus, notices and books are loaded by the screens
 * themselves. Failure cases use an institute the portal refuses or an unreachable address, and
 * check that stored lists survive.
 */
package com.fendavio.TeacherApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendavio.Adapter.LibraryRecyclerViewAdapter;
import com.fendavio.Api.Constants;
import com.fendavio.Bean.ClassRoutineBean;
import com.fendavio.PortalTestCase;
import com.fendavio.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The drawer's list screens against the portal stand-in's sample data. */
public class ListScreensTest extends PortalTestCase {

    /** Signs in and lets the services that AfterLogin starts fill the store, as SignInTest does. */
    private void signInAndFillStore() {
        signIn();
        Robolectric.buildActivity(AfterLogin.class).setup();
        // The loop drains started services until both subjects and routine are stored.
        waitUntil("subjects and routine", () -> {
            try {
                runStartedServices();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            return !db().allsubjectData().isEmpty() && !db().allClassRoutine().isEmpty();
        });
    }

    /** The text of each row the list shows, its TextViews joined by " | ". */
    private static List<String> rows(Activity screen, int list) {
        RecyclerView rv = screen.findViewById(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(rv.getChildAt(i), texts);
            rows.add(String.join(" | ", texts));
        }
        return rows;
    }

    private static void collect(View v, List<String> texts) {
        // Only visible TextViews count, so hidden labels never enter the row text.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) v).getText().toString().trim());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    /** The rows on screen, once the list holds count rows. */
    private List<String> waitForRows(Activity screen, int list, int count) {
        RecyclerView rv = screen.findViewById(list);
        // Needs the adapter set, its count equal to the target, and at least one child laid out;
        // the count alone could be right before any layout.
        waitUntil(count + " rows", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count
                && rv.getChildCount() > 0);
        return rows(screen, list);
    }

    @Test
    public void subjectsListTheTeachersClassesFromSignIn() {
        signInAndFillStore();
        Subject screen = Robolectric.buildActivity(Subject.class).setup().get();

        // Each row reads class, division and subject.
        assertEquals(List.of("5 | A | Mathematics", "5 | A | Science", "5 | B | Mathematics", "6 | A | Mathematics"),
                waitForRows(screen, R.id.subject_recycler_view, 4));
    }

    @Test
    public void classRoutineGroupsTheWeekUnderDayHeaders() {
        signInAndFillStore();
        ClassRoutine screen = Robolectric.buildActivity(ClassRoutine.class).setup().get();

        // Eight rows in all for the sample week.
        List<String> rows = waitForRows(screen, R.id.class_routine_recycler_view, 8);
        assertEquals("Mathematics | (9:0 - 9:45) | Five-A", rows.get(0));
        assertEquals("Science | (11:0 - 11:45) | Five-A", rows.get(1));
        assertEquals("Mathematics | (9:0 - 9:45) | Five-B", rows.get(2));
        // A header opens each day: Monday's second row follows its first, Tuesday's row leaves room.
        RecyclerView rv = screen.findViewById(R.id.class_routine_recycler_view);
        // Touching rows mean no header between them; the gap before the third row is where
        // Tuesday's header sits.
        assertEquals(rv.getChildAt(0).getBottom(), rv.getChildAt(1).getTop());
        assertTrue(rv.getChildAt(2).getTop() > rv.getChildAt(1).getBottom());
    }

    @Test
    public void aRoutineForAClassNotStoredIsListedWithoutItsName() {
        signInAndFillStore();
        // Routine for a class id the store lacks; its minutes "00" are shown as 0, as in (8:0 -
        // 8:45).
        db().saveClassRoutine(new ClassRoutineBean("3", "5", "8", "8", "00", "45", "Drawing", "monday", "1"));
        ClassRoutine screen = Robolectric.buildActivity(ClassRoutine.class).setup().get();

        // With nine rows, the new Monday row comes third, after Monday's two existing rows, and
        // shows "-" for the missing class name.
        assertEquals("Drawing | (8:0 - 8:45) | -", waitForRows(screen, R.id.class_routine_recycler_view, 9).get(2));
    }

    @Test
    public void syllabusLoadsTheTaughtClassesFromThePortal() {
        signIn();
        Syllabus screen = Robolectric.buildActivity(Syllabus.class).setup().get();

        assertEquals(List.of(
                "CLASS FIVE SYLLABUS | Mathematics and Science for class Five. | Year: 2026 | File: class5-syllabus.pdf",
                "CLASS SIX SYLLABUS | All subjects for class Six. | Year: 2026 | File: class6-syllabus.pdf"),
                waitForRows(screen, R.id.syllabus_recycler_view, 2));
        // Loading the screen also stores both syllabus entries.
        assertEquals(2, db().allSyllabus().size());
    }

    @Test
    public void noticesLoadFromThePortalAndOfflineRefreshKeepsThem() {
        signIn();
        Notice screen = Robolectric.buildActivity(Notice.class).setup().get();

        List<String> rows = waitForRows(screen, R.id.notice_recycler_view, 3);
        assertTrue(rows.get(0), rows.get(0).startsWith("PARENT-TEACHER MEETING | "));
        assertEquals("TERM DATES | Nov 20, 2026 | The second term starts on January 18.", rows.get(2));

        offline();
        Constants.login = "http://127.0.0.1:1/"; // and the portal out of reach
        // The current adapter is kept to show that the refresh installs a new one.
        RecyclerView.Adapter<?> shown = ((RecyclerView) screen.findViewById(R.id.notice_recycler_view)).getAdapter();
        ((SwipeRefreshLayout) screen.findViewById(R.id.swipe)).setRefreshing(true);
        screen.onRefresh();
        settle();
        assertNotSame(shown, ((RecyclerView) screen.findViewById(R.id.notice_recycler_view)).getAdapter());
        // The new adapter lists the same three rows, read from the store.
        assertEquals(rows, waitForRows(screen, R.id.notice_recycler_view, 3));
    }

    @Test
    public void aLoadThePortalRefusesKeepsTheStoredLists() {
        signInAndFillStore();
        // The routine count before the refused loads.
        int routine = db().allClassRoutine().size();
        List<Activity> screens = new ArrayList<>();
        // Each screen's own load fills syllabus, notices and books.
        for (Class<? extends Activity> list : List.of(Syllabus.class, Notice.class, Library.class)) {
            screens.add(Robolectric.buildActivity(list).setup().get());
        }
        waitUntil("syllabus, notices and books", () -> db().allSyllabus().size() == 2 && db().allNotice().size() == 3
                && db().allBook().size() == 3);

        new SharedPrefs(app).SavePreferences("institute_code", "nowhere"); // the stand-in answers 404
        // ClassRoutine is opened with the refused institute code, alongside the three refreshes
        // below.
        Robolectric.buildActivity(ClassRoutine.class).setup();
        for (Activity screen : screens) {
            ((SwipeRefreshLayout) screen.findViewById(R.id.swipe)).setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) screen).onRefresh();
        }
        settle();
        // No count drops, the routine's included.
        assertEquals(List.of(routine, 2, 3, 3), List.of(db().allClassRoutine().size(), db().allSyllabus().size(),
                db().allNotice().size(), db().allBook().size()));
        // The syllabus and library screens still list their stored rows.
        assertEquals(2, waitForRows(screens.get(0), R.id.syllabus_recycler_view, 2).size());
        assertEquals(3, waitForRows(screens.get(2), R.id.library_recycler_view, 3).size());
    }

    @Test
    public void libraryListsTheInstitutesBooksWithTheirMark() {
        signIn();
        Library screen = Robolectric.buildActivity(Library.class).setup().get();

        assertEquals(List.of("FUN WITH NUMBERS | By- R. Sharma | Price- 250 | Available",
                "OUR GREEN EARTH | By- M. Thomas | Price- 180 | Unavailable",
                "ENGLISH READER | By- S. George | Price- 200 | Available"),
                waitForRows(screen, R.id.library_recycler_view, 3));
        // A tap on a book reaches the listener set on the list.
        RecyclerView rv = screen.findViewById(R.id.library_recycler_view);
        List<Integer> tapped = new ArrayList<>();
        ((LibraryRecyclerViewAdapter) rv.getAdapter()).setOnItemClickListener((position, v) -> tapped.add(position));
        // Tapping the second row reports position 1 to the listener set after the rows were bound.
        rv.getChildAt(1).performClick();
        assertEquals(List.of(1), tapped);
    }

    @Test
    public void anInstituteWithoutDataShowsTheEmptyMessages() {
        // A session for an institute with no sample data, created directly instead of through
        // signIn.
        new SharedPrefs(app).CreateLoginSession("newschool", "neha", "neha123", "9", "Neha Shah",
                "3 Beach Road, Kochi", "9876512345", "Fendavio New School");

        // The Subject screen shows its empty message at once, since the store is empty.
        TextView subject = Robolectric.buildActivity(Subject.class).setup().get().findViewById(R.id.empty_subject);
        assertEquals(View.VISIBLE, subject.getVisibility());
        assertEquals("Subject list is empty", subject.getText().toString());
        for (Class<? extends Activity> list : List.of(Syllabus.class, Notice.class, Library.class)) {
            Activity screen = Robolectric.buildActivity(list).setup().get();
            TextView empty = screen.findViewById(list == Syllabus.class ? R.id.empty_syllabus
                    : list == Notice.class ? R.id.empty_notice : R.id.empty_library);
            // The other screens show their empty message only after their portal load returns
            // nothing.
            waitUntil(list.getSimpleName() + "'s empty message", () -> empty.getVisibility() == View.VISIBLE);
            assertEquals("No list Found", empty.getText().toString());
        }
    }
}
