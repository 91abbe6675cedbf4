/*
 * Reacts to a Firebase instance token refresh by adjusting topic subscriptions: when the instance
 * ID is present and non-empty, it subscribes to one topic, unsubscribes from another and returns
 * true.
 */
package com.calnotec.fcm.services

import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.FirebaseInstanceIdService
import com.google.firebase.messaging.FirebaseMessaging

class FcmFireBaseInstanceIDService : FirebaseInstanceIdService(){
    override fun onTokenRefresh() {
        val refreshedToken = FirebaseInstanceId.getInstance().token
        subscribeToTopic()
    }

    companion object {
        fun subscribeToTopic(): Boolean {
            // A null or empty ID returns false and leaves both subscriptions unchanged.
            if (FirebaseInstanceId.getInstance().id != null && FirebaseInstanceId.getInstance().id.isNotEmpty()) {
                FirebaseMessaging.getInstance().subscribeToTopic("music_ads")
                FirebaseMessaging.getInstance().unsubscribeFromTopic("test_app")
                return true
            } else return false
        }
    }
}
