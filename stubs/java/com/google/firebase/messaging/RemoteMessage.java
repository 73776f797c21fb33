// Stand-in for the push-messaging library's message (com.google.firebase.messaging.RemoteMessage),
// under the short member names the app calls: a() the sender, b() the notification part.
package com.google.firebase.messaging;

public class RemoteMessage {

	private final String from;
	private final Notification notification;

	RemoteMessage(String from, String title, String body) {
		this.from = from;
		// A notification part is always made here, so b() never gives null, whereas Firebase's
		// getNotification gives null for data-only messages.
		this.notification = new Notification(title, body);
	}

	public String a() {
		return from;
	}

	public Notification b() {
		return notification;
	}

	/** The notification part: a() the title, b() the body. */
	public static class Notification {
		private final String title;
		private final String body;

		Notification(String title, String body) {
			this.title = title;
			this.body = body;
		}

		public String a() {
			return title;
		}

		public String b() {
			return body;
		}
	}
}
