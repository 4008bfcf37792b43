/*
 * Stand-in for Firebase's FirebaseInstanceId (com.google.firebase:firebase-iid), whose real token comes from
 * Google's servers, which can't be had here. getToken() gives a token made on this device, kept for the process.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }
}
