/*
 * Robolectric tests of the scan flow. A toSystem call makes MainActivity start ScanCode for result
 * with code 9. A synthetic camera frame, holding a code drawn by ZXing, is fed to the scanner
 * view's preview callback. ScanCode's result is then handed back to MainActivity, and what
 * MainActivity sends on the "revs" event channel collects in events. Camera permission is granted
 * before each launch, and one test denies it to walk through the permission dialog.
 */
package com.zalsatra.SEA.zalsatra_sea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScanCodeTest {

    private MainActivity main;
    /**
     * JUnit makes a new test instance per test, so events starts empty each time.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void launchWithDartListening() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main = MainActivityTest.launch();
        // The handler registered for "revs" is looked up here, so the launch must already have set
        // it up. Every event sent afterwards is added to events.
        main.getFlutterEngine().getDartExecutor().getBinaryMessenger().listen("revs", events::add);
    }

    /** Makes the toSystem call and starts the ScanCode it asks for with code 9. */
    private ScanCode startScan(String method, String args) throws Exception {
        assertEquals("", MainActivityTest.call(main, method, args));
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(9, started.requestCode);
        // setup() creates and resumes ScanCode from the recorded intent, which must start the
        // scanner's camera for show to find it.
        return Robolectric.buildActivity(ScanCode.class, started.intent).setup().get();
    }

    /** A camera preview frame of 640x480 holding code, as luminance bytes. */
    private static void show(ScanCode scan, BarcodeFormat format, String code) throws Exception {
        // 640×480 luminance bytes followed by half as many again, the 4:2:0 frame size. Only the
        // first 307200 bytes are drawn on.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        // The frame starts all white, and only the code's set modules are darkened. For example,
        // pixel (10, 2) sits at byte 2·640 + 10 = 1290.
        java.util.Arrays.fill(frame, (byte) 255);
        if (code != null) {
            BitMatrix matrix = new MultiFormatWriter().encode(code, format, 640, 480);
            for (int y = 0; y < 480; y++) {
                for (int x = 0; x < 640; x++) if (matrix.get(x, y)) frame[y * 640 + x] = 0;
            }
        }
        ViewGroup container = scan.findViewById(R.id.scan);
        // Reads the scanner view's private camera field, which its startCamera set. The view must
        // be the first child of the scan container.
        Camera camera = ReflectionHelpers.getField(container.getChildAt(0), "camera");
        // The preview callback runs at once, so by the time this returns the frame has been
        // decoded and any result handled.
        shadowOf(camera).invokePreviewCallback(frame);
    }

    /** Scans code and hands ScanCode's result back to MainActivity. */
    private void scan(String method, String args, BarcodeFormat format, String code) throws Exception {
        ScanCode scan = startScan(method, args);
        show(scan, format, code);
        assertTrue(scan.isFinishing());
        // The result is handed back with no data intent, so the scanned text reaches MainActivity
        // some way other than the result data.
        shadowOf(main).receiveResult(scan.getIntent(), shadowOf(scan).getResultCode(), null);
    }

    @Test
    public void scanqrSendsTheQrText() throws Exception {
        // With mode accessToken the QR text is expected wrapped as {"storeToken":...}. Without a
        // mode it is sent as it is.
        scan("scanqr", "{\"mode\":\"accessToken\"}", BarcodeFormat.QR_CODE, "table-42");
        scan("scanqr", "{}", BarcodeFormat.QR_CODE, "https://sea.example/menu");
        assertEquals(List.of("{\"storeToken\":\"table-42\"}", "https://sea.example/menu"), events);
    }

    @Test
    public void scanCodeSendsTheBarcodeText() throws Exception {
        // scanCode has the opposite default: mode barcode sends the text as it is, while no mode
        // wraps it as a storeToken.
        scan("scanCode", "{\"mode\":\"barcode\"}", BarcodeFormat.CODE_128, "4006381333931");
        scan("scanCode", "{}", BarcodeFormat.CODE_128, "STORE-77");
        assertEquals(List.of("4006381333931", "{\"storeToken\":\"STORE-77\"}"), events);
    }

    @Test
    public void framesWithoutALongEnoughCodeAreIgnored() throws Exception {
        ScanCode scan = startScan("scanqr", "{}");
        // A null format is allowed here because a null code skips the encoding, leaving a blank
        // frame.
        show(scan, null, null);
        // The five characters "ABCDE" decode, but are expected to be ignored, so ScanCode keeps
        // running.
        show(scan, BarcodeFormat.QR_CODE, "ABCDE");
        assertFalse(scan.isFinishing());
    }

    @Test
    public void leftButtonCancelsTheScan() throws Exception {
        ScanCode scan = startScan("scanCode", "{}");
        scan.findViewById(R.id.navbrBtnLeft).performClick();
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).getResultCode());
        shadowOf(main).receiveResult(scan.getIntent(), Activity.RESULT_CANCELED, null);
        // A canceled result is expected to make MainActivity show this toast and send nothing on
        // "revs".
        assertEquals("Erreurs d'autorisation", ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());
    }

    @Test
    public void scanScreenShowsNavbarAndAsksForTheCamera() throws Exception {
        // Denying after the grant made in launchWithDartListening affects only ScanCode, since
        // MainActivity was launched with the camera allowed.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ScanCode scan = startScan("scanqr", "{}");
        ActionBar bar = scan.getActionBar();
        assertEquals(ActionBar.DISPLAY_SHOW_CUSTOM, bar.getDisplayOptions());
        assertEquals("", ((android.widget.TextView) bar.getCustomView().findViewById(R.id.navbarTitle)).getText().toString());
        assertTrue(((ViewGroup) scan.findViewById(R.id.scan)).getChildAt(0) instanceof ZXingScannerView);
        // ScanCode asks for the camera itself, with request code 200, which is distinct from
        // MainActivity's codes.
        assertEquals(200, shadowOf(scan).getLastRequestedPermission().requestCode);

        Intent request = shadowOf(scan).getNextStartedActivity();
        // Answers the recorded permission request as the system would, with CAMERA denied.
        shadowOf(scan).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[] {Manifest.permission.CAMERA})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {PackageManager.PERMISSION_DENIED}));
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You need to allow access permissions", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted on the main looper by the button click, after which a fresh
        // permission request is expected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(scan).getNextStartedActivity().getAction());
    }
}
