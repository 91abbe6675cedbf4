/*
 * Plays a folder's audio files one after another, using one MediaPlayer at a time, and shows the
 * current file name and a play/pause toggle. onCreate reads the list and the start index from the
 * intent and calls play, which replaces the player for each track. The completion listener calls
 * play again for the next index until the list ends.
 */
package com.smart.hdvideo.videoplayer;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.hdvideo.videoplayer.data.MediaFile;
import com.smart.hdvideo.videoplayer.utils.AppConstants;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Plays the FOLDER_ITEMS list from ITEM_POSITION; at the end of a file the next one starts.
 */
public class Ac_Music_Player extends AppCompatActivity {

    ArrayList<MediaFile> audioList;
    int position;
    /**
     * Replaced on every play call; it is package-private so tests can query isPlaying().
     */
    MediaPlayer mediaPlayer;
    TextView txtTitle;
    Button btnPlayPause;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);

        audioList = (ArrayList<MediaFile>) getIntent().getSerializableExtra(AppConstants.INTENT_FOLDER_ITEMS);
        txtTitle = findViewById(R.id.txtTitle);
        btnPlayPause = findViewById(R.id.btnPlayPause);
        btnPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause and resume reuse the prepared player, so the position within the track is
                // kept.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    btnPlayPause.setText(R.string.play);
                } else {
                    mediaPlayer.start();
                    btnPlayPause.setText(R.string.pause);
                }
            }
        });

        play(getIntent().getIntExtra(AppConstants.INTENT_ITEM_POSITION, 0));
    }

    /**
     * The completion listener reads the field position, which play sets first, so it always steps
     * on from the track now loaded; after the last index it does nothing and playback stops.
     */
    private void play(int itemPosition) {
        position = itemPosition;
        if (mediaPlayer != null) {
            // The old player is released before a new one is built, so only one holds audio
            // resources at a time.
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (position + 1 < audioList.size()) {
                    play(position + 1);
                }
            }
        });
        MediaFile audioFile = audioList.get(position);
        txtTitle.setText(audioFile.getFileName());
        // Set to pause up front, since a successful prepare starts playback right away.
        btnPlayPause.setText(R.string.pause);
        try {
            mediaPlayer.setDataSource(audioFile.getPath());
            // prepare() is synchronous, so start() follows at once on this thread.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            Toast.makeText(this, "Cannot play " + audioFile.getFileName(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player that play created last.
        mediaPlayer.release();
    }
}
