/*
 * Drives PermissionUtils against Robolectric's permission and dialog shadows and reads back what
 * Screen recorded. Each test thus checks both which permissions get requested and which callback
 * fires with which request code.
 */
package com.fendavio.Permissions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;

    /** An activity that records what PermissionUtils reports to it. */
    public static class Screen extends AppCompatActivity implements PermissionResultCallback {
        /**
         * Each callback appends one line such as "granted 4" or "partial 3 [permission]", so a
         * whole sequence is checked with one list comparison.
         */
        final List<String> calls = new ArrayList<>();

        public void PermissionGranted(int code) { calls.add("granted " + code); }

        public void PartialPermissionGranted(int code, ArrayList<String> granted) { calls.add("partial " + code + " " + granted); }

        public void PermissionDenied(int code) { calls.add("denied " + code); }

        public void NeverAskAgain(int code) { calls.add("never " + code); }
    }

    /**
     * JUnit builds a new test object for each test, so every test starts with a fresh screen, a
     * fresh PermissionUtils and an empty calls list.
     */
    private final Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
    private final PermissionUtils utils = new PermissionUtils(screen);

    private void rationale(String permission) {
        // Makes the system report that a rationale should be shown for this permission; with it,
        // check_permission shows its explaining dialog.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
    }

    /**
     * Idling the main looper after the click lets anything the click posted run before the test
     * checks results.
     */
    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void asksOnlyForWhatIsNotGrantedAndExplainsFirstWhenItShould() {
        // Trace: with LOCATION already granted, only CAMERA is requested, under code 1. With
        // CAMERA's rationale on, refusing code 2's dialog gives "denied 2", and accepting code 3's
        // dialog sends a request under code 3. Once both permissions are granted, code 4 reports
        // "granted 4" at once. Codes 1 and 3 report nothing, since no result arrives for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        utils.check_permission(new ArrayList<>(Arrays.asList(CAMERA, LOCATION)), "why", 1);
        assertArrayEquals(new String[]{CAMERA}, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        assertEquals(1, shadowOf(screen).getLastRequestedPermission().requestCode);

        rationale(CAMERA);
        utils.check_permission(new ArrayList<>(Arrays.asList(CAMERA)), "why", 2);
        press(DialogInterface.BUTTON_NEGATIVE);
        utils.check_permission(new ArrayList<>(Arrays.asList(CAMERA)), "why", 3);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(3, shadowOf(screen).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        utils.check_permission(new ArrayList<>(Arrays.asList(CAMERA, LOCATION)), "why", 4);
        assertEquals(Arrays.asList("denied 2", "granted 4"), screen.calls);
    }

    @Test
    public void eachResultReachesItsCallback() {
        String[] both = {CAMERA, LOCATION};
        // Empty arrays count as a denial, all granted gives granted, and a mix gives partial with
        // the granted names. All denied without a rationale gives never ask again, but with
        // LOCATION's rationale on and CAMERA's off, code 5 is a plain denial.
        utils.onRequestPermissionsResult(1, new String[0], new int[0]);
        utils.onRequestPermissionsResult(2, both, new int[]{GRANTED, GRANTED});
        utils.onRequestPermissionsResult(3, both, new int[]{DENIED, GRANTED});
        utils.onRequestPermissionsResult(4, both, new int[]{DENIED, DENIED});
        rationale(LOCATION);
        utils.onRequestPermissionsResult(5, both, new int[]{DENIED, DENIED});
        assertEquals(Arrays.asList("denied 1", "granted 2", "partial 3 [" + LOCATION + "]", "never 4", "denied 5"), screen.calls);
    }
}
