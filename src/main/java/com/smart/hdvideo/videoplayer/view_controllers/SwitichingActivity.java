/*
 * Resets shared Global state and then opens the audio or video browsing screen chosen by
 * Global.currenntlySwitchActivity. onCreate sets folderOrFiles to "files", empties both global
 * media lists and records "a" or "v" in main_menu_clicked. When the checked list is empty, it
 * starts Ac_Folder_List with INTENT_MEDIA_TYPE set to "audio" or "video"; otherwise it starts
 * AudioTabs or VideoTabs. The activity shows its own layout and does not finish itself after
 * starting the next screen.
 */
package com.smart.hdvideo.videoplayer.view_controllers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.smart.hdvideo.videoplayer.Ac_Folder_List;
import com.smart.hdvideo.videoplayer.AudioTabs;
import com.smart.hdvideo.videoplayer.Global;
import com.smart.hdvideo.videoplayer.R;
import com.smart.hdvideo.videoplayer.VideoTabs;
import com.smart.hdvideo.videoplayer.utils.AppConstants;

public class SwitichingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switiching);
        Global.folderOrFiles = "files";
        Global.mediaFilesAudioGlobal.clear();
        Global.mediaFilesVideoGlobal.clear();


        // Any value that does not take the audio branch, including null, leads to the video
        // branch.
        if (Global.currenntlySwitchActivity == "audio") {
            try{
                Global.main_menu_clicked = "a";
                if (Global.mediaFilesVideoGlobal.isEmpty()) {
                    Log.e(" audio media", " empty");
                    Intent i = new Intent(getApplicationContext(), Ac_Folder_List.class);
                    // Ac_Folder_List receives the media type through this AppConstants extra.
                    i.putExtra(AppConstants.INTENT_MEDIA_TYPE, "audio");
                    startActivity(i);
                } else {
                    Log.e(" audio media", "not empty");
                    Intent i = new Intent(getApplicationContext(), AudioTabs.class);
                    startActivity(i);
                }

            }catch (Exception ex){}
        } else {

            Global.main_menu_clicked = "v";
            if (Global.mediaFilesVideoGlobal.isEmpty()) {
                Log.e(" video media", " empty");
                Intent i = new Intent(getApplicationContext(), Ac_Folder_List.class);
                // The same extra as the audio branch, with "video" as its value.
                i.putExtra(AppConstants.INTENT_MEDIA_TYPE, "video");
                startActivity(i);
            } else {
                Log.e(" video media", "not empty");
                Intent i = new Intent(getApplicationContext(), VideoTabs.class);
                startActivity(i);
            }
        }
    }
}
