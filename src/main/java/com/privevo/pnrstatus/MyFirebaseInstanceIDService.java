/*
 * Receives the instance-ID refresh callback, reads a string through the FirebaseInstanceId
 * accessor chain and writes it to the debug log under the class tag; nothing is stored or sent.
 */
package com.privevo.pnrstatus;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    @Override
    public void onTokenRefresh() {

        //Getting registration token
        String refreshedToken = FirebaseInstanceId.a().d();

        //Displaying token on logcat
        Log.d(TAG, "Refreshed token: " + refreshedToken);

    }

}
