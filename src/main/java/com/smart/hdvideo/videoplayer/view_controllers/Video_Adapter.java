/*
 * Binds each MediaFile to a row showing a Glide thumbnail, the name, the formatted duration and
 * size, and a menu image that opens a popup of file actions. Properties and rename call back into
 * the hosting Ac_Video_List_Global. Delete runs here through a confirm dialog that removes the
 * file from disk, from this adapter, from the screen's search list and from the Global video
 * folders.
 */
package com.smart.hdvideo.videoplayer.view_controllers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.smart.hdvideo.videoplayer.Ac_Video_List_Global;
import com.smart.hdvideo.videoplayer.Global;
import com.smart.hdvideo.videoplayer.R;
import com.smart.hdvideo.videoplayer.data.MediaFile;
import com.smart.hdvideo.videoplayer.helperClasses.FileDataHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * List adapter for Ac_Video_List_Global's videos. Each row's menu image opens the file options:
 * properties, rename and delete.
 */
public class Video_Adapter extends ArrayAdapter<MediaFile> {
    /**
     * Must be an Ac_Video_List_Global, because the menu handler casts it; any other activity fails
     * with a ClassCastException when a menu item is picked.
     */
    Activity context;
    private int resource;
    private LayoutInflater mInflater;

    public Video_Adapter(@NonNull Activity context, @LayoutRes int resource, @NonNull ArrayList<MediaFile> objects) {
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Rows are recycled, so every view and the click listener below are set again on each
        // call.
        if (convertView == null) {
            convertView = mInflater.inflate(resource, parent, false);
        }
        final MediaFile videoFile = getItem(position);

        // Glide loads the image from the file path, and the same placeholder drawable also serves
        // as the error image when loading fails.
        Glide.with(context)
                .load(videoFile.getPath())
                .centerCrop()
                .placeholder(R.drawable.ic_video_item_place_holder)
                .crossFade()
                .error(R.drawable.ic_video_item_place_holder)
                .into((ImageView) convertView.findViewById(R.id.imgIcon));
        ((TextView) convertView.findViewById(R.id.txtTitle)).setText(videoFile.getFileName());
        ((TextView) convertView.findViewById(R.id.txtduration)).setText(FileDataHelper.getFileDurationFormated(videoFile.getDuration()));
        ((TextView) convertView.findViewById(R.id.txtSize)).setText(FileDataHelper.getFileSize(videoFile.getSize()));

        convertView.findViewById(R.id.img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A new popup is built on every tap, anchored to the tapped image.
                final ListPopupWindow popupWindow = new FileDataHelper().createFileSelectionOptions(context, v);
                popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int item, long id) {
                        // Dismissed before any action runs, whichever item was picked.
                        popupWindow.dismiss();
                        Ac_Video_List_Global listScreen = (Ac_Video_List_Global) context;
                        // Items in createFileSelectionOptions' order: Properties, Rename, Delete.
                        // Rename and Delete change the file, so they need the storage permission.
                        if (item == 0) {
                            // Properties needs no permission; it receives the anchor view and the
                            // row index.
                            listScreen.showProperties(v, videoFile, position);
                        } else if (listScreen.isStoragePermissionGranted()) {
                            if (item == 1) {
                                listScreen.renameDialog(videoFile, position);
                            } else {
                                // Any item past index 1 is treated as delete, and a fresh dialog
                                // is built for each request.
                                confirmDelete(videoFile).show();
                            }
                        }
                    }
                });
                popupWindow.show();
            }
        });
        return convertView;
    }

    /**
     * Deletes the file once confirmed and, when it is deleted, drops it from the shown list, the
     * search source and Global, so it does not come back when the list is rebuilt.
     */
    private AlertDialog confirmDelete(final MediaFile videoFile) {
        return new AlertDialog.Builder(context)
                .setTitle("Delete")
                .setMessage("Do you want to delete following video?\n " + videoFile.getFileName())
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        File file = new File(videoFile.getPath());
                        // File.delete() reports failure as false instead of throwing, and the
                        // toast tells the user which outcome happened.
                        boolean deleted = file.delete();
                        Toast.makeText(context, deleted ? "Delete Successfully" : "Not Delete", Toast.LENGTH_SHORT).show();
                        // The scan broadcast goes out whether or not the delete succeeded, asking
                        // the media scanner to recheck that path either way.
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                        if (deleted) {
                            // Because MediaFile has no equals override, these removals drop only
                            // this same object; a different entry with the same path would stay.
                            remove(videoFile);
                            Ac_Video_List_Global.videoListTemp.remove(videoFile);
                            // Every folder is checked, since this code does not know which folder
                            // list holds the entry; lists without it are left unchanged.
                            for (ArrayList<MediaFile> folder : Global.mediaFilesVideoGlobal) {
                                folder.remove(videoFile);
                            }
                        }
                    }
                })
                .setNegativeButton("cancel", null)
                .create();
    }
}
