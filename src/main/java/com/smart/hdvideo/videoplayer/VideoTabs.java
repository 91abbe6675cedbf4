/*
 * Builds the three tabs of the video section: all videos, the folder list and a tab that switches
 * to the audio section. Before adding tabs it writes the Global title, the "v" menu flag, the
 * switch target and folderOrFiles, which the tab activities such as Ac_Video_List_Global read when
 * they start. Back runs the default handling and then finish().
 */
package com.smart.hdvideo.videoplayer;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.smart.hdvideo.videoplayer.view_controllers.SwitichingActivity;

public class VideoTabs extends TabActivity {

    TabHost host;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read by Ac_Video_List_Global as its toolbar title.
        Global.activityName=getString(R.string.player_video);

        host = getTabHost();

        Global.main_menu_clicked = "v";
        Global.currenntlySwitchActivity = "audio";
        Intent intent1 = new Intent();
        intent1.setClass(this, Ac_Video_List_Global.class);
        intent1.putExtra("MEDIA_TYPE","video");
        host.addTab(host.newTabSpec("one").setIndicator(getString(R.string.videos)).setContent(intent1));

        Global.folderOrFiles = "folder";
        Intent intent2 = new Intent();
        intent2.setClass(this, Ac_Folder_List.class);
        intent2.putExtra("MEDIA_TYPE","video");
        host.addTab(host.newTabSpec("two").setIndicator(getString(R.string.tab_folder)).setContent(intent2));

        Intent intent3 = new Intent();
        intent3.setClass(this, SwitichingActivity.class);
        intent3.putExtra("MEDIA_TYPE","aud");
        // The switching tab gets MEDIA_TYPE "aud", the same value AudioTabs passes to it.
        host.addTab(host.newTabSpec("one").setIndicator(getString(R.string.tab_audio)).setContent(intent3));

       

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }



}
