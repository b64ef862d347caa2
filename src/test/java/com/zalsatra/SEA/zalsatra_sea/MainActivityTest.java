/*
 * Robolectric tests of MainActivity's "toSystem" method channel, driven the way the Dart side
 * drives it. launch builds the activity from the launcher intent, and call makes one method call
 * and returns its answer. The tests cover the startup reset of SessionState, the http method
 * against a local HttpServer, and setUser's rows in the user database, read back by users. They
 * also cover opening InfoActivity, the camera permission flow and the emptying of the database on
 * a version change.
 */
package com.zalsatra.SEA.zalsatra_sea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;

import core.SessionState;

import io.flutter.plugin.common.BinaryMessenger;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** MainActivity as the launcher starts it. */
    static MainActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() takes the activity through create, start and resume, so the toSystem handler is
        // already registered when launch returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** A toSystem call as the Dart side makes it. */
    static Object call(MainActivity activity, String method, Object args) {
        // invokeMethod starts the answer as null, so null means either success(null) or no answer
        // given during the call.
        return activity.getFlutterEngine().getDartExecutor().getBinaryMessenger().invokeMethod("toSystem", method, args);
    }

    @Test
    public void startsFromLauncherAndAnswersToSystem() {
        // Seeded with stale text, so the empty value after launch shows that startup cleared it.
        SessionState.scanResult = "stale";
        MainActivity activity = launch();
        assertEquals("", SessionState.scanResult);
        assertEquals("", call(activity, "deviceToken", null));
        // Any unknown method name is still expected to answer "", while a null name gets
        // notImplemented.
        assertEquals("", call(activity, "noSuchMethod", "{}"));
        assertSame(BinaryMessenger.NOT_IMPLEMENTED, call(activity, null, null));
    }

    @Test
    public void httpAnswersTheBodyOnlyOnStatus200() throws Exception {
        String[] seen = new String[2];
        // Port 0 lets the system choose a free port, which is read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The more specific "/slow" context wins over "/" for that path. Its 1500 ms sleep
        // outlasts the 300 ms timeout used below, so that call is expected to give null.
        server.createContext("/slow", exchange -> {
            try { Thread.sleep(1500); } catch (InterruptedException e) { }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.createContext("/", exchange -> {
            seen[0] = exchange.getRequestMethod();
            seen[1] = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = "one\ntwo".getBytes(StandardCharsets.UTF_8);
            // Paths other than /menu get 404 with the same body, so a null answer for /missing
            // shows that the body is used only on status 200.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/menu") ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            MainActivity activity = launch();
            String url = "http://127.0.0.1:" + server.getAddress().getPort();
            // Expected with a newline after each line, the last one included, although the server
            // sent none after "two".
            assertEquals("one\ntwo\n", call(activity, "http",
                    "{\"url\":\"" + url + "/menu\",\"method\":\"POST\",\"contentType\":\"text/plain\",\"timeout\":2000}"));
            assertEquals("POST", seen[0]);
            assertEquals("text/plain", seen[1]);

            assertNull(call(activity, "http", "{\"url\":\"" + url + "/missing\"}"));
            // Arguments that are not JSON, and JSON without a url, are both expected to give null.
            assertNull(call(activity, "http", "not json"));
            assertNull(call(activity, "http", "{\"method\":\"GET\"}"));
            assertNull(call(activity, "http", "{\"url\":\"" + url + "/slow\",\"timeout\":300}"));
        } finally {
            // Stopped in finally, so the port is freed even when an assertion fails.
            server.stop(0);
        }
    }

    /** The rows of table entry, each as its values joined by '|'. */
    private static List<String> users(Context context) {
        List<String> rows = new ArrayList<>();
        // The try-with-resources closes both the cursor and the database after the rows are read.
        try (SQLiteDatabase db = new FeedUserDbHelper(context).getReadableDatabase();
             Cursor cursor = db.rawQuery(
                "SELECT token, entityId, storeId, role, allowed, status, username, domain, logged, password"
                        + " FROM entry ORDER BY _id", null)) {
            while (cursor.moveToNext()) {
                // Concatenating with "" turns a null token into the text "null", and append does
                // the same for the other columns. This is how missing values show up as "null" in
                // the expected rows.
                StringBuilder row = new StringBuilder(cursor.getString(0) + "");
                for (int i = 1; i < cursor.getColumnCount(); i++) row.append('|').append(cursor.getString(i));
                rows.add(row.toString());
            }
        }
        return rows;
    }

    @Test
    public void setUserAddsARowEachCall() {
        MainActivity activity = launch();
        // storeId given as the string "12" is expected back as 12, the same as a numeric storeId.
        assertEquals("OK", call(activity, "setUser", "{\"entityId\":7,\"storeId\":\"12\",\"role\":2,"
                + "\"status\":1,\"token\":\"tk1\",\"allowed\":\"all\",\"username\":\"rina\",\"domain\":\"sea.mg\"}"));
        assertEquals("OK", call(activity, "setUser", "{\"entityId\":8,\"storeId\":3,\"token\":\"tk2\"}"));

        // Two rows after two calls, so setUser appends rather than replaces. Missing role and
        // status are expected as 0, and missing text fields, as well as logged and password, as
        // null.
        assertEquals(Arrays.asList("tk1|7|12|2|all|1|rina|sea.mg|null|null",
                "tk2|8|3|0|null|0|null|null|null|null"), users(activity));
    }

    @Test
    public void setUserRefusesBadUsers() {
        MainActivity activity = launch();
        // A zero entityId, a missing storeId and arguments that are not JSON are each expected to
        // answer "" instead of "OK".
        assertEquals("", call(activity, "setUser", "{\"entityId\":0,\"storeId\":3}"));
        assertEquals("", call(activity, "setUser", "{\"entityId\":4}"));
        assertEquals("", call(activity, "setUser", "entityId=4"));
        assertEquals(0, users(activity).size());
    }

    @Test
    public void infoViewOpensInfoActivity() {
        MainActivity activity = launch();
        assertEquals("", call(activity, "infoView", "{}"));
        // The started intent is only recorded, so InfoActivity is built from it by hand to check
        // what it shows.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), started.getComponent().getClassName());
        Activity info = Robolectric.buildActivity(InfoActivity.class, started).setup().get();
        ViewGroup content = info.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void cameraAsksPermissionThenCaptures() {
        MainActivity activity = launch();
        ShadowActivity shadow = shadowOf(activity);
        // Storage is granted beforehand, so the camera call is expected to ask for CAMERA alone,
        // with request code 0.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals("", call(activity, "camera", "{}"));
        assertEquals(0, shadow.getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.CAMERA, shadow.getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records the permission request as a started activity, so it is taken off the
        // queue before looking for the capture.
        shadow.getNextStartedActivity(); // the permission request itself

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Grant result 0 is PERMISSION_GRANTED, and it is expected to start an image capture for
        // result with request code 0.
        activity.onRequestPermissionsResult(0, new String[] {Manifest.permission.CAMERA}, new int[] {0});
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(0, capture.requestCode);
    }

    @Test
    public void cameraRefusedShowsAccessDenied() {
        MainActivity activity = launch();
        call(activity, "camera", "{}");
        // Grant result -1 is PERMISSION_DENIED, and it is expected to show a toast and start
        // nothing after the permission request.
        activity.onRequestPermissionsResult(0, new String[] {Manifest.permission.CAMERA}, new int[] {-1});
        assertEquals("Access Denied", ShadowToast.getTextOfLatestToast());
        shadowOf(activity).getNextStartedActivity(); // the permission request itself
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void userDatabaseIsMadeAgainOnAnotherVersion() {
        MainActivity activity = launch();
        call(activity, "setUser", "{\"entityId\":1,\"storeId\":1}");
        FeedUserDbHelper helper = new FeedUserDbHelper(activity);
        SQLiteDatabase db = helper.getWritableDatabase();
        // onUpgrade from 1 to 2 is expected to leave the entry table empty.
        helper.onUpgrade(db, 1, 2);
        assertEquals(0, users(activity).size());

        call(activity, "setUser", "{\"entityId\":1,\"storeId\":1}");
        // The stored version is set to 3 and the database closed, so when users opens it again
        // through a new helper, the row just added is expected to be gone.
        db.setVersion(3);
        db.close();
        assertEquals(0, users(activity).size());
    }
}
