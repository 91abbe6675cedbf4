/*
 * Reads an audio file's artist and album tags off the UI thread, stores them on the MediaFile with
 * "Unknown" for missing values, and then puts the combined line into a list row. The row position
 * is captured when the task is created and checked again on completion. A row that has been
 * recycled for another item in the meantime therefore keeps its text.
 */
package com.smart.hdvideo.videoplayer.view_controllers;

import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;

import com.smart.hdvideo.videoplayer.data.MediaFile;

public class MusicInfoTask extends AsyncTask<Void, Void, String> {
    /**
     * Position the holder showed when this task was created.
     */
    private int mPosition;
    private MusicListItemViewHolder holder;
    private MediaFile audioFile;

    MusicInfoTask(MusicListItemViewHolder holder, MediaFile audioFile) {
        mPosition = holder.position;
        this.holder = holder;
        this.audioFile = audioFile;
    }

    @Override
    protected String doInBackground(Void... params) {
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        // With no path, nothing is read and the file's existing info string is returned.
        if (audioFile.getPath() != null) {
            // A deleted, unreadable or corrupt file throws here; its tags stay as they were.
            try {
                metaRetriever.setDataSource(audioFile.getPath());
                audioFile.setArtist(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST));
                audioFile.setAlbum(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM));
            } catch (RuntimeException e) {}

            if (audioFile.getArtist() == null || audioFile.getArtist().isEmpty())
                audioFile.setArtist("Unknown");
            if (audioFile.getAlbum() == null || audioFile.getAlbum().isEmpty())
                audioFile.setAlbum("Unknown");

            // Equal values collapse to one: "Foo" and "Bar" give "Foo | Bar", and two missing tags
            // give just "Unknown".
            if (audioFile.getAlbum().equals(audioFile.getArtist()))
                audioFile.setMusicInfoString(audioFile.getArtist());
            else
                audioFile.setMusicInfoString(audioFile.getArtist() + " | " + audioFile.getAlbum());
        }
        try { metaRetriever.release(); } catch (Exception e) {}
        return audioFile.getMusicInfoString();
    }

    @Override
    protected void onPostExecute(String musicInfo) {
        try {
            // Compares against the holder's current position, which getView rewrites whenever the
            // row is reused.
            if (holder.position == mPosition) {
                holder.musicInfo.setText(audioFile.getMusicInfoString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
