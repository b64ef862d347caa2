// Stand-in for Firebase's messaging service: started with a message (extras "title" and "body"
// for its notification, any others its data), it makes an a_2 of it and calls g. No push server.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** A message was received. */
    public void g(a_2 message) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        g(new a_2(intent.getExtras()));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
