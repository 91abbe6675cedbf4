/*
 * Caches a music row's views so getView skips repeated lookups, and tracks the position the row
 * currently shows. MusicListAdapter updates that position on reuse, and MusicInfoTask compares it
 * to drop stale results.
 */
package com.smart.hdvideo.videoplayer.view_controllers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.hdvideo.videoplayer.R;

public class MusicListItemViewHolder {
    TextView txtTitle, musicInfo, txtduration;
    ImageView thumbImage,image_Music;
    int position;

    MusicListItemViewHolder(View convertView, int position) {
        txtTitle = convertView.findViewById(R.id.txtTitle);
        musicInfo = convertView.findViewById(R.id.txt_music_info);
        txtduration = convertView.findViewById(R.id.txtduration);
        thumbImage = convertView.findViewById(R.id.imgIcon);
        image_Music = convertView.findViewById(R.id.img);

        this.position = position;
    }
}
