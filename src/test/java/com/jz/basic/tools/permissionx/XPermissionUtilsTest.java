/*
 * Exercises XPermissionUtils on a Robolectric activity: permission checks, the rationale dialog
 * before a system request, the settings dialog after a denial, and the GPS dialog for location.
 * Tests grant permissions through the application shadow, answer requests by calling
 * onRequestPermissionsResult, and press dialog buttons by id. They idle the main looper between
 * steps so that posted work runs. The listener fills the answers list in callback order, so an
 * exact one-entry list also proves that no second callback fired.
 */
package com.jz.basic.tools.permissionx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jz.basic.R;
import com.jz.basic.tools.permissionx.bean.PermissionBean;
import com.jz.basic.tools.permissionx.dialog.ContentAndTitleDialog;
import com.jz.basic.tools.permissionx.dialog.DeniedPermissionXDialog;
import com.jz.basic.tools.permissionx.dialog.GrantedPermissionXDialog;
import com.jz.basic.tools.permissionx.listener.PermissionResultListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** XPermissionUtils over PermissionX, with its rationale, settings and GPS dialogs. */
@RunWith(RobolectricTestRunner.class)
public class XPermissionUtilsTest {
    private final List<String> answers = new ArrayList<>();
    private final PermissionResultListener listener = new PermissionResultListener() {
        @Override
        public void GrantedPermission() {
            answers.add("granted");
        }

        @Override
        public void DeniedPermission() {
            answers.add("denied");
        }
    };

    /**
     * Reads the text of a dialog view by id; an id that is absent or is not a TextView fails the
     * test with an exception rather than an assertion.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void deniedCameraGoesThroughRationaleAndSettingsDialogs() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        XPermissionUtils utils = XPermissionUtils.getInstance();
        // Neither permission is granted yet, so checkPermissions is expected to fail.
        assertFalse(utils.checkPermissions(activity, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With only storage granted, checkPermissions is expected to pass while checkPermissions2
        // still fails, so the two differ when some but not all of the permissions are held.
        assertTrue(utils.checkPermissions(activity, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertFalse(utils.checkPermissions2(activity, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE));

        // Only the camera is missing, so the bean names it alone.
        PermissionBean bean = utils.getWatermarkCameraInfo(activity);
        assertEquals("开启相机权限", bean.getOpenPermContent());
        assertEquals(R.drawable.basic_icon_permission_camera, bean.getOpenPermDrawable());

        // The expected rationale is a GrantedPermissionXDialog showing the bean's granted content,
        // and its right button moves on to the system request.
        utils.getPermission(activity, listener, bean, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowLooper.idleMainLooper();
        Dialog rationale = ShadowDialog.getLatestDialog();
        assertTrue(rationale instanceof GrantedPermissionXDialog && rationale.isShowing());
        assertEquals(bean.getGrantedPermContent(), text(rationale, R.id.dialog_content));
        rationale.findViewById(R.id.dialog_right).performClick();
        ShadowLooper.idleMainLooper();

        // The system request is expected to start with the camera, the one permission still
        // missing.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Denies the camera in a single result slot, and the idle lets the denial handling run
        // before the next dialog is looked up.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();

        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings instanceof DeniedPermissionXDialog && settings.isShowing());
        assertEquals("水印相机服务已关闭", text(settings, R.id.dialog_title));
        // The left button of the settings dialog ends the flow with a single "denied" answer.
        settings.findViewById(R.id.dialog_left).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("denied"), answers);
    }

    @Test
    public void locationWithGpsOffAsksForTheLocationSettings() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        XPermissionUtils utils = XPermissionUtils.getInstance();
        // With GPS off, getLoactionPermission shows a ContentAndTitleDialog at once, with no
        // looper idle needed before it is read.
        shadowOf((LocationManager) activity.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        utils.getLoactionPermission(activity, utils.getLocationInfo(), listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ContentAndTitleDialog);
        assertEquals("定位服务已关闭", text(dialog, R.id.dialog_title));
        // The right button opens the location source settings and leaves the listener unanswered.
        dialog.findViewById(R.id.dialog_right).performClick();
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(answers.isEmpty());

        // A second call with GPS still off shows the dialog again, and its left button answers
        // "denied".
        utils.getLoactionPermission(activity, utils.getLocationInfo(), listener);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left).performClick();
        assertEquals(List.of("denied"), answers);
        assertFalse(utils.isHaveGpsPermission(activity));
    }

    @Test
    public void locationAlreadyGrantedIsAnsweredWithoutARequest() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Both location permissions are granted and GPS is on, so the listener is expected to
        // answer "granted" at once, with no dialog pressed and no looper idle.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) activity.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        XPermissionUtils.getInstance().getLocationPermissionNotShowReasonDialog(activity, listener);
        assertEquals(List.of("granted"), answers);
    }
}
