/*
 * Builds the three tabs of the audio section: the music list, the folder list and a tab that
 * switches to the video section. Before adding tabs it writes the Global title, the "a" menu flag,
 * the switch target and folderOrFiles, which the tab activities read when they start. Back presses
 * are consumed, so the tab host does not close on back.
 */
package com.smart.hdvideo.videoplayer;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.smart.hdvideo.videoplayer.view_controllers.SwitichingActivity;

public class AudioTabs extends TabActivity {

    TabHost host;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Global.activityName=getString(R.string.player_music);
        host = getTabHost();


        Global.main_menu_clicked = "a";
        Global.currenntlySwitchActivity = "video";
        Intent intent1 = new Intent();
        intent1.setClass(this, Ac_Music_List_Global.class);
        intent1.putExtra("MEDIA_TYPE","audio");
        // Each tab's content is an activity started from its intent, with MEDIA_TYPE telling it
        // which media to list.
        host.addTab(host.newTabSpec("one").setIndicator(getString(R.string.tab_audio)).setContent(intent1));

        Global.folderOrFiles = "folder";
        Intent intent2 = new Intent();
        intent2.setClass(this, Ac_Folder_List.class);
        intent2.putExtra("MEDIA_TYPE","audio");
        host.addTab(host.newTabSpec("two").setIndicator(getString(R.string.tab_folder)).setContent(intent2));

        Intent intent3 = new Intent();
        intent3.setClass(this, SwitichingActivity.class);
        intent3.putExtra("MEDIA_TYPE","aud");
        host.addTab(host.newTabSpec("one").setIndicator(getString(R.string.tab_video)).setContent(intent3));

       
       
    }

	/**
	 * Empty on purpose of the code path: back does nothing here, so this activity stays open.
	 */
	@Override
    public void onBackPressed() {
    	//back intercept
    }
}
