// Stand-in for the push-messaging service base class (com.google.firebase.messaging), which can't
// be had here. A start of the service delivers one message: the intent's extras "sender", "title"
// and "body" become a RemoteMessage handed to onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			// This runs on the main thread, whereas Firebase calls onMessageReceived on a
			// background thread.
			onMessageReceived(new RemoteMessage(intent.getStringExtra("sender"),
					intent.getStringExtra("title"), intent.getStringExtra("body")));
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	public void onMessageReceived(RemoteMessage remoteMessage) {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
