/*
 * Robolectric tests that start the app's messaging service with message intents and check what
 * ends up in SessionState, and whether an "INTENT_FILTER" broadcast goes out. SessionState's
 * fields are static, so each test sets or reads them in a set order.
 */
package com.zalsatra.SEA.zalsatra_sea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import core.SessionState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirebaseMessagingServiceTest {

    /** Starts the messaging service as Android does when a message arrives. */
    private static void receive(Intent message) {
        // onStartCommand turns the intent's extras into a RemoteMessage, with "title" and "body"
        // as its notification and the other extras as its data, then calls onMessageReceived.
        Robolectric.buildService(FirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    private static boolean broadcast() {
        // Looks through every broadcast the application has sent so far, so one true answer covers
        // any earlier receive in the test.
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> "INTENT_FILTER".equals(intent.getAction()));
    }

    @Test
    public void notificationIsBroadcastThenResetByMainActivity() {
        Intent message = new Intent().putExtra("title", "Order ready").putExtra("body", "Table 4").putExtra("orderId", "31");
        receive(message);
        assertEquals("Order ready", SessionState.notificationMessage);
        assertEquals("Table 4", SessionState.notificationDetail);
        assertTrue(broadcast());

        // After MainActivity has been launched, the same message is expected to leave both fields
        // null instead of setting them.
        MainActivityTest.launch();
        receive(message);
        assertNull(SessionState.notificationMessage);
        assertNull(SessionState.notificationDetail);
    }

    @Test
    public void code10030AndDataOnlyMessagesAreNotBroadcast() {
        // Seeded so the test can show that the next two messages leave these fields untouched.
        SessionState.notificationMessage = "earlier";
        SessionState.notificationDetail = "detail";
        receive(new Intent().putExtra("title", "10030").putExtra("body", "ignored"));
        // Without a "title" or "body" extra the message has no notification, only data.
        receive(new Intent().putExtra("orderId", "31"));
        assertEquals("earlier", SessionState.notificationMessage);
        assertEquals("detail", SessionState.notificationDetail);
        assertFalse(broadcast());
    }
}
