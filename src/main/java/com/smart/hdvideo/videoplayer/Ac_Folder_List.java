/*
 * Reads the video or audio entries from MediaStore, groups them by parent folder, and then either
 * shows those groups as a tappable folder list or hands off to the type's tabs. onCreate calls
 * loadMedia, which also replaces Global.mediaFiles and the type's Global list, so later readers of
 * those lists see this load. A folder tap sends that folder's whole list to the video or music
 * screen, starting at item 0.
 */
package com.smart.hdvideo.videoplayer;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.smart.hdvideo.videoplayer.data.MediaFile;
import com.smart.hdvideo.videoplayer.utils.AppConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Loads the MEDIA_TYPE ("video" or "audio") files from MediaStore, grouped by folder. With
 * Global.folderOrFiles "files" it opens that type's tabs; as the Folder tab it lists the folders.
 */
public class Ac_Folder_List extends AppCompatActivity {

    /**
     * Read from the intent in onCreate; it is package-private, and the tests read it to tell which
     * media type a screen was asked for.
     */
    String mediaType;
    /**
     * Each inner list holds one folder's files and is never empty, because loadMedia creates a
     * group only when it is about to add a file to it.
     */
    ArrayList<ArrayList<MediaFile>> folders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_list);

        // A missing extra gives null, which is not "video", so both the message choice and
        // loadMedia treat it as audio.
        mediaType = getIntent().getStringExtra(AppConstants.INTENT_MEDIA_TYPE);
        folders = loadMedia(this, mediaType);
        final boolean video = "video".equals(mediaType);

        // When no files match, the screen stays open and shows only the error text.
        if (folders.isEmpty()) {
            TextView tvErrorMsg = findViewById(R.id.txtError);
            tvErrorMsg.setText(video ? R.string.no_videos : R.string.no_music);
            tvErrorMsg.setVisibility(View.VISIBLE);
        } else if ("files".equals(Global.folderOrFiles)) {
            startActivity(new Intent(getApplicationContext(), video ? VideoTabs.class : AudioTabs.class));
            finish();
        } else {
            ArrayList<String> names = new ArrayList<>();
            for (ArrayList<MediaFile> folder : folders) {
                // get(0) is safe because no group is empty; a folder named Music with two files
                // gives "Music (2)".
                names.add(folder.get(0).getFolderName() + " (" + folder.size() + ")");
            }
            ListView folderListView = findViewById(R.id.folderList);
            folderListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
            folderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent i = new Intent(getApplicationContext(), video ? Ac_Video_View.class : Ac_Music_List.class);
                    // Always 0, so the player starts at the folder's first file.
                    i.putExtra(AppConstants.INTENT_ITEM_POSITION, 0);
                    // The whole folder list travels as one Serializable extra.
                    i.putExtra(AppConstants.INTENT_FOLDER_ITEMS, folders.get(position));
                    startActivity(i);
                }
            });
        }
    }

    /**
     * Asks MediaStore for the media type's files and groups them by folder, in the order MediaStore
     * gives them. The groups also replace Global.mediaFiles and the type's global list.
     */
    public static ArrayList<ArrayList<MediaFile>> loadMedia(Context context, String mediaType) {
        // Any value other than "video", null included, selects the audio URI and audio columns.
        boolean video = "video".equals(mediaType);
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = video
                ? new String[]{AppConstants.VIDEO_ID, AppConstants.VIDEO_DATA, AppConstants.VIDEO_DISPLAY_NAME, AppConstants.VIDEO_SIZE, AppConstants.VIDEO_DURATION}
                : new String[]{AppConstants.AUDIO_ID, AppConstants.AUDIO_DATA, AppConstants.AUDIO_DISPLAY_NAME, AppConstants.AUDIO_SIZE, AppConstants.AUDIO_DURATION};

        // LinkedHashMap keeps the folders in the order in which their first file appears in the
        // cursor.
        LinkedHashMap<String, ArrayList<MediaFile>> byFolder = new LinkedHashMap<>();
        // No selection or sort order is given, so every row comes back in the provider's default
        // order.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        // A null cursor leaves the map empty, and the Global lists below are still cleared.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The indexes follow the projection: 0 is the id (unused here), 1 the path, 2 the
                // display name, 3 the size and 4 the duration.
                File file = new File(cursor.getString(1));
                MediaFile mediaFile = new MediaFile();
                mediaFile.setPath(file.getPath());
                mediaFile.setFileName(cursor.getString(2));
                mediaFile.setSize(cursor.getLong(3));
                mediaFile.setDuration(cursor.getInt(4));
                // The full parent path is the grouping key, so two folders with the same name in
                // different places stay apart but show the same label.
                String folderPath = file.getParent();
                mediaFile.setFolderPath(folderPath);
                mediaFile.setFolderName(file.getParentFile().getName());
                if (!byFolder.containsKey(folderPath)) {
                    byFolder.put(folderPath, new ArrayList<MediaFile>());
                }
                byFolder.get(folderPath).add(mediaFile);
            }
            cursor.close();
        }

        // The inner lists are the same objects in the result and in both Global lists, so removing
        // a file from one folder list shows through all three.
        ArrayList<ArrayList<MediaFile>> folders = new ArrayList<>(byFolder.values());
        ArrayList<ArrayList<MediaFile>> typeGlobal = video ? Global.mediaFilesVideoGlobal : Global.mediaFilesAudioGlobal;
        typeGlobal.clear();
        typeGlobal.addAll(folders);
        Global.mediaFiles.clear();
        Global.mediaFiles.addAll(folders);
        return folders;
    }
}
