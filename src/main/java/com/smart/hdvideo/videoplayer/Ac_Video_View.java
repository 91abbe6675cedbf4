/*
 * Plays a folder's videos in a single VideoView, moving to the next one as each ends, and sends
 * back presses to the video tabs. play only swaps the path and restarts the view; the completion
 * listener set once in onCreate drives the advance.
 */
package com.smart.hdvideo.videoplayer;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.VideoView;

import com.smart.hdvideo.videoplayer.data.MediaFile;
import com.smart.hdvideo.videoplayer.utils.AppConstants;

import java.util.ArrayList;

/**
 * Plays the FOLDER_ITEMS list from ITEM_POSITION; at the end of a file the next one starts. The
 * video list finished itself when it opened this, so back opens it again.
 */
public class Ac_Video_View extends AppCompatActivity {

    ArrayList<MediaFile> videoList;
    int position;
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);

        videoList = (ArrayList<MediaFile>) getIntent().getSerializableExtra(AppConstants.INTENT_FOLDER_ITEMS);
        videoView = findViewById(R.id.videoView);
        // Registered once, it stays on the VideoView across later setVideoPath calls, and it does
        // nothing after the last index.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (position + 1 < videoList.size()) {
                    play(position + 1);
                }
            }
        });
        play(getIntent().getIntExtra(AppConstants.INTENT_ITEM_POSITION, 0));
    }

    private void play(int itemPosition) {
        // position must be a valid index into videoList, because ArrayList.get throws otherwise.
        position = itemPosition;
        videoView.setVideoPath(videoList.get(position).getPath());
        videoView.start();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), VideoTabs.class));
        finish();
    }
}
