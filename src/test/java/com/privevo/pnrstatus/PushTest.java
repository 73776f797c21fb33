/*
 * Robolectric tests of the push services: a message handled by MyFirebaseMessagingService posts a
 * notification that opens the home screen, and a token refresh in MyFirebaseInstanceIDService
 * writes the token to the log.
 */
package com.privevo.pnrstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	static void deliver(String title, String body) {
		Intent message = new Intent().putExtra("sender", "rail").putExtra("title", title).putExtra("body", body);
		// Each call builds and starts a fresh service with the extras as the message's sender,
		// title and body.
		Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
	}

	@Test
	public void aMessageBecomesOneNotificationThatOpensTheHomeScreen() {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		deliver("Chart prepared. ", "Check your PNR.");
		deliver("Train late. ", "12951 runs 30 minutes late.");

		// Two messages leave one notification: the second replaces the first, and its text is the
		// title followed directly by the body.
		assertEquals(1, shadowOf(manager).getAllNotifications().size());
		Notification shown = shadowOf(manager).getNotification(0);
		assertEquals("PNR Status", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Train late. 12951 runs 30 minutes late.",
				shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
		// Tapping the notification starts NavigationActivity.
		assertEquals(NavigationActivity.class.getName(), opens.getComponent().getClassName());
	}

	@Test
	public void aTokenRefreshLogsTheToken() {
		Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
		// The first log line under the tag must be the prefix followed by the current token, which
		// must not be empty.
		String logged = ShadowLog.getLogsForTag("MyFirebaseIIDService").get(0).msg;
		assertEquals("Refreshed token: " + FirebaseInstanceId.a().d(), logged);
		assertTrue(FirebaseInstanceId.a().d().length() > 0);
	}
}
