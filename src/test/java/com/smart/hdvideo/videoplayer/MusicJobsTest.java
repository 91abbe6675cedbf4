/*
 * Drives the music side end to end: the tabs, the folder list, search, the row menu actions, the
 * player and the artist list. setUp registers three songs, Evening and Morning in Music and Encore
 * in Music/Live, and runs AsyncTasks inline so list loads finish within each call. Helpers open
 * the audio tabs from the main menu, fetch a list's rows after idling the main looper, read a
 * row's text and fire a row menu item through the shadow popup. Song order follows the folder
 * grouping, so the rows read Evening, Morning, Encore.
 */
package com.smart.hdvideo.videoplayer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.smart.hdvideo.videoplayer.data.MediaFile;
import com.smart.hdvideo.videoplayer.view_controllers.SwitichingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static com.smart.hdvideo.videoplayer.VideoJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicJobsTest {
    /**
     * Kept so tests can check or change the files on disk after actions.
     */
    File evening, encore, morning;

    @Before
    public void setUp() throws Exception {
        Device.install();
        evening = Device.addMedia("Music/Evening.mp3", 200000, null, null);
        encore = Device.addMedia("Music/Live/Encore.mp3", 240000, "Solo", "Solo");
        morning = Device.addMedia("Music/Morning.mp3", 180000, "The Band", "First Light");
        // Running AsyncTasks on the calling thread makes their results visible without any
        // waiting.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Main menu, Music, then the music tabs. */
    private static AudioTabs audioTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnMusic).performClick();
        // Music starts Ac_Folder_List, which in "files" mode starts AudioTabs; Device.next builds
        // each started activity in turn.
        return Device.next(Device.next(main, Ac_Folder_List.class), AudioTabs.class);
    }

    private static ListView rows(android.app.Activity list) {
        // Idles first so that posted adapter work is done before the ListView is read.
        shadowOf(getMainLooper()).idle();
        return (ListView) list.findViewById(R.id.phone_music_list_1);
    }

    private static String row(ListView rows, int i, int id) {
        return text(rows.getChildAt(i).findViewById(id));
    }

    /** Opens row {@code row}'s menu and picks the item {@code itemId} of menu/menu.xml. */
    private static void menu(ListView rows, int row, int itemId) {
        rows.getChildAt(row).findViewById(R.id.img).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with the menu item, then idles so any work it posted
        // runs.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void musicTabsListEverySongWithItsTagsFoldersAndTheVideoSwitch() {
        AudioTabs tabs = audioTabs();
        ListView rows = rows(Device.tab(tabs, 0, Ac_Music_List_Global.class));
        // Three songs, flattened from the folder groups: Music's Evening and Morning, then Live's
        // Encore.
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("Evening.mp3", row(rows, 0, R.id.txtTitle));
        // 200000 ms is 200 s, which shows as 03:20.
        assertEquals("03:20", row(rows, 0, R.id.txtduration));
        // Evening has no tags, so its info reads Unknown; Encore's artist and album are both Solo,
        // and it shows Solo once.
        assertEquals("Unknown", row(rows, 0, R.id.txt_music_info));
        assertEquals("The Band | First Light", row(rows, 1, R.id.txt_music_info));
        assertEquals("Solo", row(rows, 2, R.id.txt_music_info));

        Ac_Folder_List folders = Device.tab(tabs, 1, Ac_Folder_List.class);
        ListView folderRows = (ListView) folders.findViewById(R.id.folderList);
        // Tab 1 lists folders; Music holds Evening and Morning, so its label counts 2, and Live
        // comes after it.
        assertEquals("Music (2)", folderRows.getAdapter().getItem(0));
        folderRows.performItemClick(null, 0, 0);
        Ac_Music_List folder = Device.next(folders, Ac_Music_List.class);
        assertEquals(2, rows(folder).getAdapter().getCount());
        // Row 1 of the Music folder is Morning.
        rows(folder).performItemClick(null, 1, 1);
        assertEquals("Morning.mp3", text(Device.next(folder, Ac_Music_Player.class).findViewById(R.id.txtTitle)));

        SwitichingActivity toVideo = Device.tab(tabs, 2, SwitichingActivity.class);
        // The third tab switches to the video side through Ac_Folder_List with media type video.
        assertEquals("video", Device.next(toVideo, Ac_Folder_List.class).mediaType);

        // Reading Evening's tags now throws and the file is gone; rebinding the rows must still
        // show Unknown rather than fail.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(evening.getPath()), new IllegalArgumentException());
        evening.delete();
        ((ArrayAdapter<?>) rows.getAdapter()).notifyDataSetChanged();
        shadowOf(getMainLooper()).idle();
        assertEquals("Unknown", row(rows, 0, R.id.txt_music_info));
    }

    @Test
    public void searchFiltersTheSongsAndBackLeavesForTheVideoSide() {
        Ac_Music_List_Global list = Device.tab(audioTabs(), 0, Ac_Music_List_Global.class);
        EditText search = (EditText) list.findViewById(R.id.edSearch);
        list.findViewById(R.id.btnSearch).performClick();
        // Surrounding spaces and upper case still match Morning.mp3 only.
        search.setText(" MORN ");
        assertEquals(1, rows(list).getAdapter().getCount());
        assertEquals("Morning.mp3", row(rows(list), 0, R.id.txtTitle));
        search.setText("nothing");
        // A search with no match shows the error text.
        assertEquals(View.VISIBLE, list.findViewById(R.id.txtError).getVisibility());

        // The first back press closes the search and restores all three rows.
        list.findViewById(R.id.back_toolbar).performClick();
        assertEquals(View.GONE, search.getVisibility());
        assertEquals(3, rows(list).getAdapter().getCount());

        // With the video list emptied, the next back press starts Ac_Folder_List for video.
        Global.mediaFilesVideoGlobal.clear();
        list.findViewById(R.id.back_toolbar).performClick();
        assertEquals("video", Device.next(list, Ac_Folder_List.class).mediaType);
    }

    @Test
    public void songDeletedFromTheAudioTabStaysOutThroughSearchAndItsClose() {
        Ac_Music_List_Global list = Device.tab(audioTabs(), 0, Ac_Music_List_Global.class);
        // Row 1 is Morning; confirming deletes the file and drops the row.
        menu(rows(list), 1, R.id.item_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(morning.exists());
        assertEquals(2, rows(list).getAdapter().getCount());

        list.findViewById(R.id.btnSearch).performClick();
        ((EditText) list.findViewById(R.id.edSearch)).setText("mp3");
        assertEquals(2, rows(list).getAdapter().getCount());
        list.findViewById(R.id.back_toolbar).performClick();
        // Closing the search rebuilds the full list, still without Morning, which leaves Encore at
        // row 1.
        assertEquals(2, rows(list).getAdapter().getCount());
        assertEquals("Encore.mp3", row(rows(list), 1, R.id.txtTitle));
    }

    @Test
    public void tapPlaysTheSongPausesAndGoesOnToTheNext() {
        Ac_Music_List_Global list = Device.tab(audioTabs(), 0, Ac_Music_List_Global.class);
        // Row 1 is Morning, so the player opens on it and is playing.
        rows(list).performItemClick(null, 1, 1);
        Ac_Music_Player player = Device.next(list, Ac_Music_Player.class);
        assertEquals("Morning.mp3", text(player.findViewById(R.id.txtTitle)));
        assertTrue(player.mediaPlayer.isPlaying());

        // Pause sets the button text to Play, and tapping again resumes.
        player.findViewById(R.id.btnPlayPause).performClick();
        assertFalse(player.mediaPlayer.isPlaying());
        assertEquals("Play", text(player.findViewById(R.id.btnPlayPause)));
        player.findViewById(R.id.btnPlayPause).performClick();
        assertTrue(player.mediaPlayer.isPlaying());

        // Morning lasts 180000 ms, so one extra millisecond of clock passes its end and completion
        // moves on to Encore.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(180001));
        assertEquals("Encore.mp3", text(player.findViewById(R.id.txtTitle)));
        assertTrue(player.mediaPlayer.isPlaying());
    }

    @Test
    public void rowMenuWorksOnTheListItShows() {
        ListView rows = rows(Device.tab(audioTabs(), 0, Ac_Music_List_Global.class));
        menu(rows, 1, R.id.item_properties);
        // The properties title is the name without its extension, and an audio file has no
        // resolution.
        assertEquals("Morning", text(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)));
        assertEquals("Not available", text(ShadowDialog.getLatestDialog().findViewById(R.id.file_resolution)));

        menu(rows, 1, R.id.item_edit);
        // Confirming the first rename without typing closes the dialog and leaves Morning.mp3 in
        // place.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(morning.exists());

        menu(rows, 1, R.id.item_edit);
        EditText input = (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // Only the base name is typed; the rename keeps .mp3 and the folder, and after idling row
        // 1 shows the new name.
        input.setText("Sunrise");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(morning.exists());
        assertTrue(new File(morning.getParent(), "Sunrise.mp3").exists());
        shadowOf(getMainLooper()).idle();
        assertEquals("Sunrise.mp3", row(rows, 1, R.id.txtTitle));

        // Share on Evening starts a chooser that wraps ACTION_SEND with a content URI from the
        // app's provider instead of a file path.
        menu(rows, 0, R.id.item_share);
        Intent chooser = shadowOf((android.app.Activity) rows.getContext()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("content://com.smart.hdvideo.videoplayer.provider/external/Music/Evening.mp3",
                ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).toString());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Artists button loads audio again, so the list has the renamed Sunrise.mp3; deleting
        // row 0, Evening, leaves two rows with Sunrise first.
        main.findViewById(R.id.btnArtists).performClick();
        ListView artists = rows(Device.next(main, Ac_Artist_List_Global.class));
        menu(artists, 0, R.id.item_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(evening.exists());
        assertEquals(2, artists.getAdapter().getCount());
        assertEquals("Sunrise.mp3", row(artists, 0, R.id.txtTitle));
    }

    @Test
    public void renameKeepsTheFolderAndPropertiesTakeANameWithoutADot() throws Exception {
        // Music.mp3 has the same base name as its folder, and it lands at row 2 after Evening and
        // Morning.
        File music = Device.addMedia("Music/Music.mp3", 1000, null, null);
        ListView rows = rows(Device.tab(audioTabs(), 0, Ac_Music_List_Global.class));
        menu(rows, 2, R.id.item_edit);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("Tune");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File tune = new File(music.getParent(), "Tune.mp3");
        assertTrue(tune.exists());
        // The adapter's entry follows the new path, which shows the folder part of the path was
        // kept.
        assertEquals(tune.getPath(), ((MediaFile) rows.getAdapter().getItem(2)).getPath());

        ArrayList<MediaFile> folder = new ArrayList<>();
        // Lullaby has no extension, so it is added through Device.entry; properties must still
        // title it Lullaby.
        folder.add(Device.entry(Device.addMedia("Music/Lullaby", 1000, null, null)));
        Ac_Music_List list = Robolectric.buildActivity(Ac_Music_List.class, new Intent().putExtra("FOLDER_ITEMS", folder)).setup().get();
        menu(rows(list), 0, R.id.item_properties);
        assertEquals("Lullaby", text(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)));
    }

    @Test
    public void artistsListEverySongShowTheSearchAndPlay() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnArtists).performClick();
        Ac_Artist_List_Global artists = Device.next(main, Ac_Artist_List_Global.class);
        // The title comes from Global.activityName, set by the Artists button.
        assertEquals("Artists", text(artists.findViewById(R.id.tvname)));
        assertEquals(3, rows(artists).getAdapter().getCount());

        artists.findViewById(R.id.btnSearch).performClick();
        ((EditText) artists.findViewById(R.id.edSearch)).setText("band");
        // Search on this screen shows the typed text as a toast.
        assertEquals("band", ShadowToast.getTextOfLatestToast());

        // Row 2 is Encore.
        rows(artists).performItemClick(null, 2, 2);
        assertEquals("Encore.mp3", text(Device.next(artists, Ac_Music_Player.class).findViewById(R.id.txtTitle)));

        // The first back press closes the search; the second finishes the screen and starts
        // MainActivity.
        artists.findViewById(R.id.back_toolbar).performClick();
        artists.findViewById(R.id.back_toolbar).performClick();
        assertTrue(artists.isFinishing());
        Device.next(artists, MainActivity.class);
    }
}
