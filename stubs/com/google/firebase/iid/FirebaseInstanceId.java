/*
 * Stand-in for Firebase's instance id (Firebase is not served here). The instance has no id until
 * it is registered, which the stand-in FirebaseInstanceIdService does when an instance-id event
 * reaches it; registering gives a random id and token.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private String id;
    private String token;

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    void register() {
        if (id == null) {
            id = UUID.randomUUID().toString();
        }
        token = UUID.randomUUID().toString();
    }
}
