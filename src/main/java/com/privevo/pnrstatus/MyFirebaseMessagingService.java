/*
 * Handles incoming Firebase Cloud Messaging messages by logging parts of each one and posting a
 * local notification built from two values of the message. The notification's text is those two
 * values joined with no separator, and tapping it opens NavigationActivity.
 */
package com.privevo.pnrstatus;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.an;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        //Displaying data in log
        Log.d(TAG, "From: " + remoteMessage.a());
        Log.d(TAG, "Notification Message Body: " + remoteMessage.b().b());

        //Calling method to generate notification
        showNotification(remoteMessage.b().a() + remoteMessage.b().b());
    }

    /**
     * Builds a self-cancelling notification with the app name as title, the given message as text,
     * the default notification sound and a tap action, then posts it.
     */
    private void showNotification(String message) {
        Intent intent = new Intent(this, NavigationActivity.class);
        // If NavigationActivity is already in the task, the activities above it are closed instead
        // of stacking a new copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        PendingIntent pendingIntent  = PendingIntent.getActivity(this,0,intent,PendingIntent.FLAG_ONE_SHOT);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        an.d notificationBuilder = null;

        // Below Jelly Bean the builder is made without the launcher bitmap; from Jelly Bean on,
        // the bitmap is decoded and added as well.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            notificationBuilder = new an.d(this)
                    .a(R.mipmap.ic_launcher)
                    .a(getResources().getString(R.string.app_name))
                    .b(message)
                    .a(true)
                    .a(alarmSound)
                    .a(pendingIntent);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
            notificationBuilder = new an.d(this)
                    .a(R.mipmap.ic_launcher)
                    .a(bitmap)
                    .a(getResources().getString(R.string.app_name))
                    .b(message)
                    .a(true)
                    .a(alarmSound)
                    .a(pendingIntent);
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes each new message replace a notification from this code that is
        // still showing, rather than adding another one.
        notificationManager.notify(0,notificationBuilder.a());
    }

}
