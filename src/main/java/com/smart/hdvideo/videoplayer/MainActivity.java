/*
 * Shows the main menu and routes each button. Video and Music go through Ac_Folder_List in "files"
 * mode so it opens that type's tabs. Artists loads audio directly and opens the artist list.
 */
package com.smart.hdvideo.videoplayer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.smart.hdvideo.videoplayer.utils.AppConstants;

/**
 * The launcher: the main menu with Video, Music and Artists.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.btnVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Video sets main_menu_clicked to "v" and requests video media.
                openMedia("v", "video");
            }
        });
        findViewById(R.id.btnMusic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMedia("a", "audio");
            }
        });
        findViewById(R.id.btnArtists).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The returned folders are dropped; the call is made to refill Global.mediaFiles
                // and Global.mediaFilesAudioGlobal before the artist screen starts.
                Ac_Folder_List.loadMedia(MainActivity.this, "audio");
                // Shared title text; the artist test expects "Artists" in that screen's title
                // view.
                Global.activityName = getString(R.string.artists);
                startActivity(new Intent(getApplicationContext(), Ac_Artist_List_Global.class));
            }
        });
    }

    /**
     * Loads the media type through Ac_Folder_List, which opens its tabs, as SwitichingActivity
     * does.
     */
    private void openMedia(String menuClicked, String mediaType) {
        // Must be set before the start, since Ac_Folder_List checks it in onCreate to skip its
        // folder list and open the tabs.
        Global.folderOrFiles = "files";
        Global.main_menu_clicked = menuClicked;
        Intent i = new Intent(getApplicationContext(), Ac_Folder_List.class);
        i.putExtra(AppConstants.INTENT_MEDIA_TYPE, mediaType);
        startActivity(i);
    }
}
