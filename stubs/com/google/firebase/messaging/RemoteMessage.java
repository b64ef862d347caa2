// Stand-in for Firebase's RemoteMessage: its data, and its notification (null when the message has
// none) with a title and a body.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }

    private final Map<String, String> data = new HashMap<>();
    private Notification notification;

    public RemoteMessage(Bundle extras) {
        if (extras == null) return;
        for (String key : extras.keySet()) data.put(key, String.valueOf(extras.get(key)));
        if (extras.containsKey("title") || extras.containsKey("body")) {
            // Plain "title"/"body" keys here; Firebase reads gcm.notification keys.
            notification = new Notification(data.remove("title"), data.remove("body"));
        }
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }
}
