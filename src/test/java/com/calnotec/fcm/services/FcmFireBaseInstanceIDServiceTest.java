/*
 * Checks that starting the service declared for the instance-ID event subscribes to "music_ads"
 * and unsubscribes from "test_app". The test first subscribes to "test_app" and checks that
 * subscribeToTopic reports false and that "music_ads" is absent. It then resolves the service
 * through the package manager and runs one start command.
 */
package com.calnotec.fcm.services;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FcmFireBaseInstanceIDServiceTest {

    @Test
    public void tokenRefreshSubscribesToMusicAdsAndLeavesTestApp() {
        FirebaseMessaging.getInstance().subscribeToTopic("test_app");
        assertFalse(FcmFireBaseInstanceIDService.Companion.subscribeToTopic());
        assertFalse(FirebaseMessaging.getInstance().getTopics().contains("music_ads"));

        // setPackage limits the lookup to this app, so get(0) below must be the app's own service.
        Intent event = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> services = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(event, 0);
        assertEquals(FcmFireBaseInstanceIDService.class.getName(), services.get(0).serviceInfo.name);
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(FcmFireBaseInstanceIDService.class, event).create().startCommand(0, 1);

        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("music_ads"));
        assertFalse(FirebaseMessaging.getInstance().getTopics().contains("test_app"));
    }
}
