// Stand-in for Firebase's RemoteMessage: n() the data, o() the notification (null when the
// message has none), with b() its title and a() its body.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class a_2 {

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String b() {
            return title;
        }

        public String a() {
            return body;
        }
    }

    private final Map<String, String> data = new HashMap<>();
    private Notification notification;

    public a_2(Bundle extras) {
        if (extras == null) return;
        for (String key : extras.keySet()) data.put(key, String.valueOf(extras.get(key)));
        if (extras.containsKey("title") || extras.containsKey("body")) {
            notification = new Notification(data.remove("title"), data.remove("body"));
        }
    }

    public Map<String, String> n() {
        return data;
    }

    public Notification o() {
        return notification;
    }
}
