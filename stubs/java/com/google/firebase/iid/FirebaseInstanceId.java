// Stand-in for the push-messaging instance id (com.google.firebase.iid.FirebaseInstanceId), under
// the short member names the app calls: a() the instance, d() its token, made once at random.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

	private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

	private final String token = UUID.randomUUID().toString();

	public static FirebaseInstanceId a() {
		return INSTANCE;
	}

	/**
	 * This gives the random token at once and never null, whereas the Firebase token getter can
	 * give null while a token is still being fetched.
	 */
	public String d() {
		return token;
	}
}
