package com.zalsatra.SEA.zalsatra_sea;

import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import core.SessionState;

/**
 * FIREBASE POUR NOTIFICATION
 */
public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    
    /**
     * A broadcast goes out only when the notification's title is non-empty and not "10030". That
     * text goes to notificationMessage, and its body, if non-empty, goes to notificationDetail. Any
     * exception is swallowed without a broadcast.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String notificationDisplay;
        int messageReceived;

        Intent intent = new Intent("INTENT_FILTER");

        messageReceived = remoteMessage.getData().size();

        if ( remoteMessage.getNotification() != null ) {

            try {

                notificationDisplay = remoteMessage.getNotification().getTitle();

                if ( notificationDisplay!=null && notificationDisplay.length()>0 ) {

                    messageReceived = 0;

                    if ( notificationDisplay.equalsIgnoreCase( "10030" ) ) {

                        // code 10030: ignored, no broadcast

                    }
                    else {
                        SessionState.notificationMessage = notificationDisplay;

                        notificationDisplay = remoteMessage.getNotification().getBody();

                        if ( notificationDisplay!=null && notificationDisplay.length()>0 ) SessionState.notificationDetail = notificationDisplay;

                        messageReceived = 1;
                    }

                    if ( messageReceived==1 ) this.sendBroadcast(intent);

                }
            }
            catch(Exception ex) {

            }

        }
    }
}
