package com.smart.hdvideo.videoplayer;

import android.Manifest.permission;
import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.smart.hdvideo.videoplayer.data.MediaFile;

import mediastore.MediaStoreProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the start and the tests: media files on external storage that the media store
 * stand-in answers for, and the screens that Robolectric's TabHost and startActivity only record.
 */
public final class Device {

    /** Registers the media store stand-in and grants the storage permissions. */
    public static void install() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Puts a media file on external storage and tells the device's media framework its tags. */
    public static File addMedia(String path, int durationMs, String artist, String album) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(path.getBytes());
        }
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "" + durationMs);
        if (artist != null) {
            ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_ARTIST, artist);
        }
        if (album != null) {
            ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_ALBUM, album);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        return file;
    }

    /** The list entry for a file that the media store stand-in doesn't list, one without an extension. */
    public static MediaFile entry(File file) {
        MediaFile media = new MediaFile();
        media.setFileName(file.getName());
        media.setPath(file.getPath());
        media.setFolderPath(file.getParent());
        media.setFolderName(file.getParentFile().getName());
        return media;
    }

    /** Starts the activity that {@code from} asked for last, which must be of the given class. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Starts the activity of tab {@code index}, as a real TabHost does when the tab is chosen. */
    public static <T extends Activity> T tab(TabActivity host, int index, Class<T> expected) {
        host.getTabHost().setCurrentTab(index);
        Intent intent = shadowOf(shadowOf(host.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
