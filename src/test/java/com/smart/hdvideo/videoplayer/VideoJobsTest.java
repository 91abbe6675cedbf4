/*
 * Drives the video side of the app under Robolectric, from the main menu's Video button through
 * the loading screen, the three tabs, the video list, the player and the list's dialogs, checking
 * what each screen shows and starts. setUp lays out three videos on a fake device, and the private
 * helpers repeat the walk to the list so each test begins from a loaded list. The tests share the
 * app's static state (Ac_Video_List_Global.resumePosition, videoListTemp and
 * Global.mediaFilesVideoGlobal). Rows are read only after the main looper is idled, so queued
 * main-thread work has run first.
 */
package com.smart.hdvideo.videoplayer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.smart.hdvideo.videoplayer.view_controllers.SwitichingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {
    /**
     * Kept from setUp so tests can compare played paths and check whether a rename or delete
     * changed the file on disk.
     */
    File beach, trailer, party;

    @Before
    public void setUp() throws Exception {
        Device.install();
        // The second argument is the length in milliseconds, as the expected texts show: 95000
        // gives "01:35" and 3725000 gives "01:02:05". Beach and Party sit in Holiday and Trailer
        // sits directly under Movies, which the folder tab counts as "Holiday (2)" and "Movies
        // (1)".
        beach = Device.addMedia("Movies/Holiday/Beach.mp4", 95000, null, null);
        party = Device.addMedia("Movies/Holiday/Party.mp4", 60000, null, null);
        trailer = Device.addMedia("Movies/Trailer.mp4", 3725000, null, null);
        // Reset before each test because the field is static and a rename stores the scrolled
        // position in it (see listOpensAgainAtTheRowRenamedWhileScrolled).
        Ac_Video_List_Global.resumePosition = 0;
    }

    /** Main menu, Video: the videos load and the video tabs open. */
    private static VideoTabs videoTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnVideo).performClick();
        // Video first opens Ac_Folder_List, which goes on to VideoTabs only when it finds videos
        // (see noVideosShowsTheFolderScreensMessage).
        return Device.next(Device.next(main, Ac_Folder_List.class), VideoTabs.class);
    }

    private static Ac_Video_List_Global videoList() {
        // Tab 0 is the video list, tab 1 the folders and tab 2 the switch to audio, as the first
        // test checks.
        Ac_Video_List_Global list = Device.tab(videoTabs(), 0, Ac_Video_List_Global.class);
        shadowOf(getMainLooper()).idle();
        return list;
    }

    private static ListView rows(Ac_Video_List_Global list) {
        return (ListView) list.findViewById(R.id.PhoneVideoList);
    }

    /**
     * getChildAt counts visible rows, so i matches an adapter position only while the list is
     * unscrolled.
     */
    private static String name(ListView rows, int i) {
        return text(rows.getChildAt(i).findViewById(R.id.txtTitle));
    }

    @Test
    public void videoLibraryListsEveryVideoWithItsFolderAndAudioTabs() {
        VideoTabs tabs = videoTabs();
        Ac_Video_List_Global list = Device.tab(tabs, 0, Ac_Video_List_Global.class);
        shadowOf(getMainLooper()).idle();
        ListView rows = rows(list);
        // Rows follow path order: Holiday sorts before Trailer.mp4, giving Beach, Party, then
        // Trailer at index 2.
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("Beach.mp4", name(rows, 0));
        // 3725000 ms is 3725 s, that is 1 h 2 min 5 s, so the hour part is shown.
        assertEquals("01:02:05", text(rows.getChildAt(2).findViewById(R.id.txtduration)));
        // This holds only while the file addMedia writes stays under 1024 bytes, since getFileSize
        // switches to KB at 1024.
        assertEquals(trailer.length() + " B", text(rows.getChildAt(2).findViewById(R.id.txtSize)));

        Ac_Folder_List folders = Device.tab(tabs, 1, Ac_Folder_List.class);
        ListView folderRows = (ListView) folders.findViewById(R.id.folderList);
        assertEquals("Holiday (2)", folderRows.getAdapter().getItem(0));
        assertEquals("Movies (1)", folderRows.getAdapter().getItem(1));
        // Folder 0 is Holiday; tapping it plays that folder's first video, Beach.
        folderRows.performItemClick(null, 0, 0);
        VideoView video = (VideoView) Device.next(folders, Ac_Video_View.class).findViewById(R.id.videoView);
        assertEquals(beach.getPath(), shadowOf(video).getVideoPath());

        SwitichingActivity toAudio = Device.tab(tabs, 2, SwitichingActivity.class);
        Ac_Folder_List audioLoader = Device.next(toAudio, Ac_Folder_List.class);
        // The audio tab reuses the loading screen, telling it through mediaType which media to
        // load.
        assertEquals("audio", audioLoader.mediaType);
    }

    @Test
    public void searchFiltersByTrimmedNameAndBackRestoresTheList() {
        Ac_Video_List_Global list = videoList();
        EditText search = (EditText) list.findViewById(R.id.edSearch);
        // The search button swaps the title for the search box.
        list.findViewById(R.id.btnSearch).performClick();
        assertEquals(View.VISIBLE, search.getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.tvname).getVisibility());

        // Matching ignores the surrounding spaces and the case, so "  PARTY " leaves only
        // Party.mp4.
        search.setText("  PARTY ");
        shadowOf(getMainLooper()).idle();
        assertEquals(1, rows(list).getAdapter().getCount());
        assertEquals("Party.mp4", name(rows(list), 0));

        // With no match, the list is hidden and the error text is shown instead of an empty list.
        search.setText("nothing");
        assertEquals(View.VISIBLE, list.findViewById(R.id.txtError).getVisibility());
        assertEquals(View.GONE, rows(list).getVisibility());

        // The toolbar's back button closes the search and brings all three rows back.
        list.findViewById(R.id.back_toolbar).performClick();
        assertEquals(View.GONE, search.getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.txtError).getVisibility());
        assertEquals(View.VISIBLE, rows(list).getVisibility());
        assertEquals(3, rows(list).getAdapter().getCount());
    }

    @Test
    public void tapPlaysTheVideoThenTheNextAndBackReturnsToTheList() {
        Ac_Video_List_Global list = videoList();
        // Row 1 is Party; starting playback finishes the list screen.
        rows(list).performItemClick(null, 1, 1);
        assertTrue(list.isFinishing());
        Ac_Video_View player = Device.next(list, Ac_Video_View.class);
        VideoView video = (VideoView) player.findViewById(R.id.videoView);
        assertEquals(party.getPath(), shadowOf(video).getVideoPath());

        // When a video ends, the next row, Trailer, is played.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(trailer.getPath(), shadowOf(video).getVideoPath());
        // Trailer is the last row, so when it ends it stays loaded rather than wrapping round to
        // Beach.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(trailer.getPath(), shadowOf(video).getVideoPath());

        // Back from the player returns to the tabs, because the list screen has already finished.
        player.onBackPressed();
        assertTrue(player.isFinishing());
        Device.next(player, VideoTabs.class);
    }

    /** Opens row {@code row}'s menu and picks item {@code item}. */
    private static void menu(Ac_Video_List_Global list, int row, int item) {
        // The img view in each row opens that row's popup menu, whose items the tests use as 0
        // properties, 1 rename and 2 delete.
        rows(list).getChildAt(row).findViewById(R.id.img).performClick();
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        assertTrue(popup.performItemClick(item));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void rowMenuShowsPropertiesRenamesAndDeletes() {
        // Registered for Beach's path so the properties dialog can report 1280 x 720.
        ShadowMediaMetadataRetriever.addMetadata(beach.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(beach.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        Ac_Video_List_Global list = videoList();

        menu(list, 0, 0);
        // The title drops the ".mp4" extension while the location keeps the full path; 95000 ms is
        // shown as "01:35".
        assertEquals("Beach", text(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)));
        assertEquals(beach.getPath(), text(ShadowDialog.getLatestDialog().findViewById(R.id.file_location)));
        assertEquals("01:35", text(ShadowDialog.getLatestDialog().findViewById(R.id.file_duration)));
        assertEquals("1280 x 720", text(ShadowDialog.getLatestDialog().findViewById(R.id.file_resolution)));

        menu(list, 0, 1);
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) shadowOf(rename).getView();
        assertEquals("Beach", input.getText().toString());
        // A blank name is rejected with an error on the field.
        input.setText(" ");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Invalid input", input.getError().toString());
        // A name already used in the same folder (Party) is rejected, and the dialog stays open.
        input.setText("Party");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("File name already exists", input.getError().toString());
        assertTrue(rename.isShowing());
        // A free name renames the file on disk and keeps the .mp4 extension.
        input.setText("Sunset");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(rename.isShowing());
        assertFalse(beach.exists());
        assertTrue(new File(beach.getParent(), "Sunset.mp4").exists());
        shadowOf(getMainLooper()).idle();
        // The renamed row keeps its place at index 0 rather than being re-sorted after Party.
        assertEquals("Sunset.mp4", name(rows(list), 0));

        // Row 2 is Trailer; the delete item asks for confirmation before deleting.
        menu(list, 2, 2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(trailer.exists());
        assertEquals(2, rows(list).getAdapter().getCount());
        // Both the shown list and the static copy videoListTemp lose the deleted row.
        assertEquals(2, Ac_Video_List_Global.videoListTemp.size());
    }

    @Test
    public void propertiesOfAVideoWithoutAnExtensionShowItsWholeName() throws Exception {
        VideoTabs tabs = videoTabs();
        // The entry is added to the loaded data by hand because MediaStoreProvider lists only
        // names whose text after the last dot is a known video extension; "Clip" has no dot, so
        // its whole name is tested and fails.
        Global.mediaFilesVideoGlobal.get(0).add(Device.entry(Device.addMedia("Movies/Holiday/Clip", 1000, null, null)));
        Ac_Video_List_Global list = Device.tab(tabs, 0, Ac_Video_List_Global.class);
        shadowOf(getMainLooper()).idle();
        menu(list, 2, 0);
        // With no dot in the name, the title is the whole name instead of being cut.
        assertEquals("Clip", text(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)));
    }

    @Test
    public void listOpensAgainAtTheRowRenamedWhileScrolled() throws Exception {
        // Film10 to Film29 add 20 videos, 23 in all, which is enough rows to scroll.
        for (int i = 10; i < 30; i++) {
            Device.addMedia("Movies/Film" + i + ".mp4", 60000, null, null);
        }
        Ac_Video_List_Global list = videoList();
        // After scrolling to position 8, child 0 is the row at adapter position 8, so menu(list,
        // 0, 1) renames that video.
        rows(list).setSelection(8);
        shadowOf(getMainLooper()).idle();
        assertEquals(8, rows(list).getFirstVisiblePosition());
        menu(list, 0, 1);
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(rename).getView()).setText("Renamed");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The rename stores the first visible position in the static resumePosition.
        assertEquals(8, Ac_Video_List_Global.resumePosition);

        // A new list reads resumePosition and opens scrolled to 8, with all 23 rows still present.
        ListView again = rows(videoList());
        assertEquals(23, again.getAdapter().getCount());
        assertEquals(8, again.getFirstVisiblePosition());
    }

    @Test
    public void renameAndDeleteWaitForTheStoragePermission() {
        Ac_Video_List_Global list = videoList();
        // Denied after the list is open, so the check happens when the menu item is picked.
        shadowOf(list.getApplication()).denyPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        menu(list, 0, 2);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(beach.exists());
        // Delete requests the permission with request code 1 instead of showing its confirmation,
        // and the file is kept.
        assertEquals(1, shadowOf(list).getLastRequestedPermission().requestCode);
    }

    @Test
    public void backAsksBeforeLeaving() {
        Ac_Video_List_Global list = videoList();
        // Back on the list asks for confirmation with a support-library AlertDialog.
        list.onBackPressed();
        android.support.v7.app.AlertDialog exit = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit?", text(exit.findViewById(android.R.id.message)));
        assertEquals("Yes", exit.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("No", exit.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Rate Us", exit.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        exit.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(getMainLooper()).idle();
        // Rate Us starts an activity whose data is the store's details URI for this app's package.
        assertEquals("market://details?id=com.smart.hdvideo.videoplayer", shadowOf(list).getNextStartedActivity().getDataString());
    }

    @Test
    public void noVideosShowsTheFolderScreensMessage() {
        // With all three files gone, the loader finds no videos.
        beach.delete();
        party.delete();
        trailer.delete();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnVideo).performClick();
        Ac_Folder_List loader = Device.next(main, Ac_Folder_List.class);
        assertEquals("No videos found on this device", text(loader.findViewById(R.id.txtError)));
        assertEquals(View.VISIBLE, loader.findViewById(R.id.txtError).getVisibility());
        // The loader stays on its message and starts no next screen.
        assertNull(shadowOf(loader).getNextStartedActivity());

        // The list, when opened directly after no videos were found, goes on to MainActivity.
        Ac_Video_List_Global list = Robolectric.buildActivity(Ac_Video_List_Global.class).setup().get();
        Device.next(list, MainActivity.class);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
