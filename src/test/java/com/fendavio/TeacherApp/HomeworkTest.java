/*
 * Tests the homework screens: ViewHomeWork lists homework by calendar day, AddHomeWork saves new
 * homework with attached pictures, and HomeWorkDetails and ImageViewActivity show those pictures.
 * openHomework signs in and loads the classes through Service5; pickDay scrolls the day strip to a
 * date and taps it, and titles reads the rows laid out. Added homework stays stored with flag 0
 * until Sync; after a sync, the local copies are gone and the portal holds them with the same
 * picture names. Failed loads and syncs must leave the store as it was.
 */
package com.fendavio.TeacherApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendavio.Adapter.HomeworkRecyclerViewAdapter;
import com.fendavio.Bean.HomeworkBean;
import com.fendavio.PortalTestCase;
import com.fendavio.R;
import com.fendavio.Services.Service5;
import com.fendavio.Services.Service7;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class HomeworkTest extends PortalTestCase {

    /** Signs in and loads the teacher's classes, as AfterLogin does. */
    private ViewHomeWork openHomework() {
        signIn();
        Robolectric.buildService(Service5.class).create().startCommand(0, 1);
        // The wait ends once the store holds at least one class, so AddHomeWork's spinners have
        // classes to select.
        waitUntil("the teacher's classes", () -> !db().getallclass().isEmpty());
        return Robolectric.buildActivity(ViewHomeWork.class).setup().get();
    }

    /** Taps the day daysAgo before today in the calendar row (which spans 30 years either side). */
    private RecyclerView pickDay(ViewHomeWork screen, int daysAgo) {
        shadowOf(Looper.getMainLooper()).idle();
        // Today's position in the day strip is the number of days from thirty years ago to today;
        // a span with seven leap days gives 30 × 365 + 7 = 10957.
        int today = (int) ChronoUnit.DAYS.between(LocalDate.now().minusYears(30), LocalDate.now());
        RecyclerView days = screen.findViewById(R.id.calendarView);
        // Scrolling first makes the target bound, since findViewHolderForAdapterPosition returns a
        // holder only for a row that is laid out.
        days.scrollToPosition(today - daysAgo);
        shadowOf(Looper.getMainLooper()).idle();
        days.findViewHolderForAdapterPosition(today - daysAgo).itemView.performClick();
        // The homework list is returned after the tap, so callers read that day's rows.
        return screen.findViewById(R.id.homework_recycler_view);
    }

    private List<String> titles(RecyclerView list) {
        // Idles first so the rows for the newly picked day are laid out before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    private void addHomework(ViewHomeWork screen, String title, int pictures) {
        screen.findViewById(R.id.fab).performClick();
        AddHomeWork add = follow(screen, AddHomeWork.class);
        shadowOf(Looper.getMainLooper()).idle(); // the spinners select their first class, division, subject
        ((EditText) add.findViewById(R.id.homework_title)).setText(title);
        for (int i = 0; i < pictures; i++) {
            // Each picture gets its own content URI with distinct bytes, e.g. Maps0 and Maps1,
            // served through the shadow content resolver.
            Uri uri = Uri.parse("content://pictures/" + title + i);
            byte[] bytes = (title + i).getBytes();
            shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
            // add_picture starts a picker; its result is delivered back with the URI as data, as a
            // gallery would return it.
            add.findViewById(R.id.add_picture).performClick();
            shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
        }
        add.findViewById(R.id.save_homework).performClick();
        // A successful save finishes the screen.
        assertTrue(add.isFinishing());
    }

    @Test
    public void addedHomeworkIsListedAndSyncedWithItsPictureNames() throws Exception {
        ViewHomeWork screen = openHomework();
        addHomework(screen, "Maps", 2);
        addHomework(screen, "Poem", 1);
        List<HomeworkBean> stored = db().GetallHomework();
        // The second stored row is not yet sent, so its flag is 0.
        assertEquals("0", stored.get(1).getSink_flag());

        // Listed on today's date; a tap on the one with a single picture opens its details.
        RecyclerView list = pickDay(screen, 0);
        // Titles are listed uppercased, in the order they were added.
        assertEquals(List.of("MAPS", "POEM"), titles(list));
        list.getChildAt(1).performClick();
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeWorkDetails.class.getName(), details.getComponent().getClassName());
        // The details intent carries only the picture names that are set, so a homework with one
        // picture passes a one-element list.
        assertEquals(List.of(stored.get(1).getFile_name1()), details.getStringArrayListExtra("images"));

        screen.findViewById(R.id.sync).performClick();
        // Runs the sync service the click started.
        runStartedServices();
        // Each picture is its own request, and they may arrive in either order.
        waitUntil("both on the stand-in with their pictures", () -> stored.stream().allMatch(local -> portal.records("demo", "homework")
                .stream().anyMatch(r -> r.get("title").equals(local.getTitle()) && pictures(r).equals(pictures(local))))
                && db().GetallHomework().isEmpty());
        // Each homework reaches the portal with teacher 7, class 1, section 1 and subject 11, the
        // first choices the spinners made, plus its own date1.
        for (HomeworkBean local : stored) {
            Map<String, String> r = portal.records("demo", "homework").stream()
                    .filter(h -> h.get("title").equals(local.getTitle())).findFirst().get();
            assertEquals(List.of("7", "1", "1", "11", local.getDate1()),
                    List.of(r.get("teacher_id"), r.get("class_id"), r.get("section_id"), r.get("subject_id"), r.get("date1")));
        }
    }

    private static Set<String> pictures(Map<String, String> r) {
        // Portal records mark an empty picture slot with "-", so removing it leaves only the names
        // in use.
        Set<String> names = new HashSet<>(List.of(r.get("file_name1"), r.get("file_name2"), r.get("file_name3"), r.get("file_name4")));
        names.remove("-");
        return names;
    }

    private static Set<String> pictures(HomeworkBean local) {
        // Stored rows leave unused slots null; Arrays.asList is used because List.of rejects null
        // elements.
        Set<String> names = new HashSet<>(Arrays.asList(local.getFile_name1(), local.getFile_name2(), local.getFile_name3(), local.getFile_name4()));
        names.remove(null);
        return names;
    }

    @Test
    public void aDayWithNothingStoredIsLoadedFromThePortal() {
        ViewHomeWork screen = openHomework();
        // Nothing is stored for today yet, so picking the day makes the screen load it from the
        // portal.
        RecyclerView list = pickDay(screen, 0);
        waitUntil("today's homework", () -> !titles(list).isEmpty());
        assertEquals(List.of("PLANTS"), titles(list));
        assertEquals("Class Five-A (Science)",
                ((TextView) list.getChildAt(0).findViewById(R.id.subject)).getText().toString());
        // Its details show the two pictures the stand-in serves; a tap opens them in the pager.
        list.getChildAt(0).performClick();
        HomeWorkDetails details = follow(screen, HomeWorkDetails.class);
        GridView grid = details.findViewById(R.id.grid_view);
        // The details grid has one cell per picture name it was given.
        assertEquals(2, grid.getAdapter().getCount());
        // getView builds a fresh cell for position 1, whose image then loads asynchronously.
        ImageView picture = grid.getAdapter().getView(1, null, grid).findViewById(R.id.grid_image);
        waitUntil("the served picture", () -> picture.getDrawable() != null);
        // Clicks the cell at position 1 with id 1.
        grid.performItemClick(null, 1, 1);
        ImageViewActivity pager = follow(details, ImageViewActivity.class);
        // The pager opens on the tapped picture's index.
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.view_pager)).getCurrentItem());
        // Every date of the teacher's homework was stored: the day before is listed from the store.
        portal.stop();
        // With the portal stopped, yesterday's homework can only come from what the earlier load
        // stored.
        assertEquals(List.of("FRACTIONS"), titles(pickDay(screen, 1)));
    }

    @Test
    public void aDayLoadsInAnotherLanguageAndARefreshThePortalRefusesKeepsIt() {
        ViewHomeWork screen = openHomework();
        // Sets the default locale to German before the day is picked, and the list must still
        // fill.
        Locale.setDefault(Locale.GERMAN);
        RecyclerView list = pickDay(screen, 0);
        waitUntil("today's homework", () -> !titles(list).isEmpty());
        // The stored count after a successful load, kept for comparison after the refused refresh.
        int stored = db().GetallHomework().size();

        new SharedPrefs(app).SavePreferences("institute_code", "nowhere"); // the stand-in answers 404
        ((SwipeRefreshLayout) screen.findViewById(R.id.swipe)).setRefreshing(true);
        screen.onRefresh();
        settle();
        // Neither the stored count nor the shown list changes after the refused refresh.
        assertEquals(stored, db().GetallHomework().size());
        assertEquals(List.of("PLANTS"), titles(list));
    }

    private HomeWorkDetails details(String... pictures) {
        // Opens HomeWorkDetails directly with the extras it reads: title, desc, date and the
        // picture names.
        Intent shown = new Intent(app, HomeWorkDetails.class).putExtra("title", "Maps").putExtra("desc", "")
                .putExtra("date", "01-01-2026").putStringArrayListExtra("images", new ArrayList<>(List.of(pictures)));
        return Robolectric.buildActivity(HomeWorkDetails.class, shown).setup().get();
    }

    @Test
    public void detailsKeepTheirOwnPicturesShowStoredOnesOfflineAndCloseOnBack() throws Exception {
        signIn();
        offline();
        // Copies a sample image under the picture's name into the 360Track folder on external
        // storage, so offline it can be shown from disk.
        File stored = new File(Environment.getExternalStorageDirectory(), "360Track");
        stored.mkdirs();
        Files.copy(Paths.get("stubs/portal/uploads/demo/plant-leaf.jpg"), new File(stored, "HW_1.jpg").toPath());
        HomeWorkDetails first = details("HW_1.jpg");
        // A second details screen receives the same name twice; the first must still show one
        // cell, so the screens do not share a picture list.
        details("HW_1.jpg", "HW_1.jpg");
        GridView grid = first.findViewById(R.id.grid_view);
        assertEquals(1, grid.getAdapter().getCount());

        grid.performItemClick(null, 0, 0);
        ImageViewActivity pager = follow(first, ImageViewActivity.class);
        ImageView picture = ((ViewPager) pager.findViewById(R.id.view_pager)).getChildAt(0).findViewById(R.id.pager_image);
        // Waits for a decoded drawable with a nonzero width, which proves the file was read.
        waitUntil("the stored picture", () -> picture.getDrawable() != null && picture.getDrawable().getIntrinsicWidth() > 0);
        // Back finishes the details screen.
        first.onBackPressed();
        assertTrue(first.isFinishing());
    }

    @Test
    public void aRowBoundAgainShowsItsOwnHomework() {
        signIn(); // the teacher's classes are not stored yet
        // With no classes stored, the screen is still built and loads from the portal.
        ViewHomeWork screen = Robolectric.buildActivity(ViewHomeWork.class).setup().get();
        RecyclerView list = pickDay(screen, 0);
        waitUntil("today's homework", () -> !titles(list).isEmpty());
        // Yesterday's list is shown, and its first row's holder is kept for reuse below.
        assertEquals(List.of("FRACTIONS"), titles(pickDay(screen, 1)));
        RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(0));

        // Fractions' row, without attachment, reused for Plants, with two pictures.
        ((HomeworkRecyclerViewAdapter) pickDay(screen, 0).getAdapter()).onBindViewHolder((HomeworkRecyclerViewAdapter.MyViewHolder) row, 0);
        // Binding today's first item into that holder must replace its description and show the
        // image view.
        assertEquals("Draw and label the parts of a plant.",
                ((TextView) row.itemView.findViewById(R.id.description)).getText().toString());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.image).getVisibility());
    }

    @Test
    public void homeworkWithoutTitleIsRefused() {
        ViewHomeWork screen = openHomework();
        screen.findViewById(R.id.fab).performClick();
        AddHomeWork add = follow(screen, AddHomeWork.class);
        // Save with an empty title is refused: a toast is shown, the screen stays open and nothing
        // is stored.
        add.findViewById(R.id.save_homework).performClick();
        assertEquals("Please enter title", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertTrue(db().GetallHomework().isEmpty());
    }

    @Test
    public void homeworkIsKeptWhenItsSyncIsAnsweredWithAnError() {
        ViewHomeWork screen = openHomework();
        addHomework(screen, "Maps", 1);
        // The portal answers an unknown institute with HTTP 404.
        app.getSharedPreferences("360track", Context.MODE_PRIVATE).edit().putString("institute_code", "closed").commit();
        // Service7 is started directly to send; with the refused institute code the homework must
        // stay stored, and the success toast must not appear.
        Robolectric.buildService(Service7.class).create().startCommand(0, 1);
        settle();
        assertEquals(1, db().GetallHomework().size());
        assertFalse(ShadowToast.showedToast(" Data synced successfully"));
    }
}
