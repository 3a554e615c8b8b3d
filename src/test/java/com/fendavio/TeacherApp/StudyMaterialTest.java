/*
 * Checks the study material list, its add form, and the Sync and refresh paths against the
 * portal's "demo" institute. Service5 first loads the teacher's classes, which the add form's
 * spinners need. Material is then added online or offline, and each test compares the portal's
 * records, the store's rows with their sink flag, and the titles the list shows.
 */
package com.fendavio.TeacherApp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fendavio.PortalTestCase;
import com.fendavio.R;
import com.fendavio.Services.Service5;
import com.fendavio.Services.Service8;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StudyMaterialTest extends PortalTestCase {

    /** Signs in and loads the teacher's classes, as AfterLogin does. */
    private void signInWithClasses() {
        signIn();
        // Service5 runs directly rather than through AfterLogin, and the wait polls until it has
        // stored at least one class.
        Robolectric.buildService(Service5.class).create().startCommand(0, 1);
        waitUntil("the teacher's classes", () -> !db().getallclass().isEmpty());
        // Clearing the started services means the null check after an offline Sync sees only a
        // service that Sync itself started.
        shadowOf(app).clearStartedServices();
    }

    private List<String> titles(ViewStudyMaterialActivity screen) {
        // Idling first lets pending adapter changes lay out. Only laid-out rows are read, so a
        // title scrolled off screen would be missed.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.studymaterial_recyclerview);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.material_title)).getText().toString());
        }
        return titles;
    }

    /** Opens AddStudyMaterial from the list, fills it in and saves it; answers the list it reopens. */
    private ViewStudyMaterialActivity add(ViewStudyMaterialActivity screen, String title, byte[] file) {
        screen.findViewById(R.id.fab).performClick();
        // follow picks up the AddStudyMaterial that the fab click started.
        AddStudyMaterial add = follow(screen, AddStudyMaterial.class);
        shadowOf(Looper.getMainLooper()).idle(); // the spinners select their first class and subject
        ((EditText) add.findViewById(R.id.material_title)).setText(title);
        if (file != null) {
            Uri uri = Uri.parse("content://files/" + title);
            // The bytes are registered under a content Uri, so the form reads the file through the
            // content resolver as it would from a real picker.
            shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(file));
            add.findViewById(R.id.choose_file).performClick();
            // The picker choose_file started is answered with RESULT_OK and the Uri, which
            // delivers it to the form's result handler.
            shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
        }
        add.findViewById(R.id.save_material).performClick();
        // Save works in the background, so the test waits until it starts the list again.
        waitUntil("the list again", () -> shadowOf(add).peekNextStartedActivity() != null);
        return follow(add, ViewStudyMaterialActivity.class);
    }

    private Map<String, String> onPortal(String title) {
        // Returns the first material on the portal with that title, or null.
        return portal.records("demo", "study_material").stream().filter(r -> r.get("title").equals(title)).findFirst().orElse(null);
    }

    @Test
    public void materialAddedOnlineIsPostedWithItsFile() {
        signInWithClasses();
        ViewStudyMaterialActivity screen = Robolectric.buildActivity(ViewStudyMaterialActivity.class).setup().get();
        waitUntil("the teacher's material", () -> titles(screen).equals(List.of("Fractions worksheet")));

        byte[] file = "Decimal sums, page 1".getBytes();
        // The new material is listed above the older one.
        assertEquals(List.of("Decimals", "Fractions worksheet"), titles(add(screen, "Decimals", file)));
        Map<String, String> posted = onPortal("Decimals");
        // The post must carry the signed-in teacher and the first class and subject the spinners
        // selected.
        assertEquals(List.of("7", "1", "11"), List.of(posted.get("teacher_id"), posted.get("class_id"), posted.get("subject_id")));
        // The uploaded file is fetched by the file_name the post recorded and compared byte for
        // byte.
        assertArrayEquals(file, portal.file("demo", posted.get("file_name")));
    }

    @Test
    public void materialAddedOfflineIsSentBySync() throws Exception {
        signInWithClasses();
        offline();
        ViewStudyMaterialActivity screen = Robolectric.buildActivity(ViewStudyMaterialActivity.class).setup().get();
        // Offline, with nothing stored, the list shows its empty view.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_study_material).getVisibility());

        screen = add(screen, "Algebra", null);
        assertEquals(List.of("Algebra"), titles(screen));
        // Flag "0" marks the row as not yet sent.
        assertEquals("0", db().allStudyMatrial().get(0).getSink_flag());
        screen.findViewById(R.id.sync).performClick();
        // Offline, Sync only warns and starts no service.
        assertEquals(app.getString(R.string.poor_internet), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());

        online();
        screen.findViewById(R.id.sync).performClick();
        runStartedServices();
        // Once sent, the material is dropped from the store, so the list must come from the
        // portal.
        waitUntil("the material on the stand-in", () -> onPortal("Algebra") != null && db().allStudyMatrial().isEmpty());

        ((SwipeRefreshLayout) screen.findViewById(R.id.swipe)).setRefreshing(true);
        // Setting the spinner to refreshing and calling onRefresh mimics the pull-down gesture.
        screen.onRefresh();
        // screen was reassigned above, so the lambda captures this effectively final copy.
        ViewStudyMaterialActivity list = screen;
        waitUntil("both from the stand-in", () -> titles(list).equals(List.of("Algebra", "Fractions worksheet")));
    }

    @Test
    public void aRefreshThePortalRefusesKeepsTheStoredMaterial() {
        signInWithClasses();
        ViewStudyMaterialActivity screen = Robolectric.buildActivity(ViewStudyMaterialActivity.class).setup().get();
        waitUntil("the teacher's material", () -> titles(screen).equals(List.of("Fractions worksheet")));

        // The institute code "nowhere" makes the portal answer HTTP 404.
        new SharedPrefs(app).SavePreferences("institute_code", "nowhere"); // the stand-in answers 404
        ((SwipeRefreshLayout) screen.findViewById(R.id.swipe)).setRefreshing(true);
        screen.onRefresh();
        settle();
        // The refused refresh leaves the stored material and the list as they were.
        assertEquals(1, db().allStudyMatrial().size());
        assertEquals(List.of("Fractions worksheet"), titles(screen));
    }

    @Test
    public void materialWithoutTitleIsRefused() {
        signInWithClasses();
        AddStudyMaterial add = Robolectric.buildActivity(AddStudyMaterial.class).setup().get();
        add.findViewById(R.id.save_material).performClick();
        // With no title, save only shows a toast: the form stays open, nothing is stored, and the
        // portal keeps its 2 records.
        assertEquals("Please enter title", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(0, db().allStudyMatrial().size());
        assertEquals(2, portal.records("demo", "study_material").size());
    }

    @Test
    public void syncAnsweredWithAnErrorKeepsTheMaterialAndStops() {
        signInWithClasses();
        offline();
        add(Robolectric.buildActivity(ViewStudyMaterialActivity.class).setup().get(), "Algebra", null);
        // The portal answers an unknown institute with HTTP 404.
        app.getSharedPreferences("360track", Context.MODE_PRIVATE).edit().putString("institute_code", "closed").commit();
        // Service8 runs directly against the refused institute. The material stays stored, no
        // success toast appears, and the service still stops itself.
        Service8 sync = Robolectric.buildService(Service8.class).create().startCommand(0, 1).get();
        settle();
        assertEquals(1, db().allStudyMatrial().size());
        assertFalse(ShadowToast.showedToast("Data synced successfully"));
        waitUntil("the service to stop itself", () -> shadowOf(sync).isStoppedBySelf());
    }
}
