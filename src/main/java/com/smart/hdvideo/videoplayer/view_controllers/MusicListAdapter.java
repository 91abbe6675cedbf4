/*
 * Binds MediaFile items to music list rows and gives each row a popup menu for properties, rename,
 * share and delete. getView recycles row views through a MusicListItemViewHolder kept as the
 * view's tag. It loads the thumbnail with Glide, formats the duration with FileDataHelper and
 * starts a MusicInfoTask to fill the artist and album line. Rename and delete act on the file on
 * disk, then update this adapter's items, ask the media scanner to rescan the affected paths and
 * call notifyDataSetChanged so rows are redrawn. Delete also removes the same MediaFile from
 * Ac_Music_List_Global.audioListTemp.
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
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.smart.hdvideo.videoplayer.Ac_Music_List_Global;
import com.smart.hdvideo.videoplayer.R;
import com.smart.hdvideo.videoplayer.data.MediaFile;
import com.smart.hdvideo.videoplayer.data.PropertiesModel;
import com.smart.hdvideo.videoplayer.dialogs.MediaFolderPropertiesDialog;
import com.smart.hdvideo.videoplayer.helperClasses.FileDataHelper;

import java.io.File;
import java.util.ArrayList;

public class MusicListAdapter extends ArrayAdapter<MediaFile> {
    /**
     * Kept as an Activity because MediaFolderPropertiesDialog requires one.
     */
    Activity context;
    private LayoutInflater mInflater;

    public MusicListAdapter(@NonNull Activity context, @LayoutRes int resource, @NonNull ArrayList<MediaFile> objects) {
        super(context, resource, objects);
        this.context=context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        MusicListItemViewHolder holder;
        // A row view is inflated only when none is offered for reuse; its holder is stored as the
        // view's tag so later binds skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.music_list_item, parent, false);
            holder = new MusicListItemViewHolder(convertView, position);
            convertView.setTag(holder);
        } else {
            holder = (MusicListItemViewHolder) convertView.getTag();
            // A reused holder gets the new position, which MusicInfoTask checks before writing, so
            // late results for the previous item are discarded.
            holder.position = position;
        }
        final MediaFile audioFile = getItem(position);

        // The thumbnail is loaded from the file path only when the item has no bitmap. The
        // placeholder shows while loading and on failure. A bitmap the item has is shown as is.
        if (audioFile.getThumbnailBitmap() == null) {
            Glide.with(context)
                    .load(audioFile.getPath())
                    .centerCrop()
                    .placeholder(R.drawable.ic_music_item_place_holder)
                    .crossFade()
                    .error(R.drawable.ic_music_item_place_holder)
                    .into(holder.thumbImage);
        } else {
            // Cancels any Glide load still aimed at this recycled view, so an earlier item's
            // thumbnail cannot replace the bitmap set next.
            Glide.clear(holder.thumbImage);
            holder.thumbImage.setImageBitmap(audioFile.getThumbnailBitmap());
        }
        holder.txtTitle.setText(audioFile.getFileName());
        // Selection lets the title scroll when the layout ellipsizes it as a marquee.
        holder.txtTitle.setSelected(true);
        holder.txtduration.setText(FileDataHelper.getFileDurationFormated(audioFile.getDuration()));
        // A new task starts on every bind, so fast scrolling starts many; those whose row has
        // moved on are ignored when they finish.
        new MusicInfoTask(holder, audioFile).execute();

        try{
            // The listener is replaced on every bind and captures this bind's position and
            // audioFile, so a recycled row's menu acts on its current item.
            holder.image_Music.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.img:
                            PopupMenu popup = new PopupMenu(getContext(), v);
                            //Inflating the Popup using xml file
                            popup.getMenuInflater().inflate(R.menu.menu, popup.getMenu());
                            popup.show();
                            // Setting the listener right after show() still works, because both
                            // run in the same UI-thread call before any item can be tapped.
                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                public boolean onMenuItemClick(MenuItem item) {
                                    switch (item.getItemId()) {
                                        case R.id.item_properties:
                                            // Audio has no resolution, so fixed text is shown.
                                            // Size goes through getFileSize, so 5,242,880 bytes
                                            // shows as "5 MB".
                                            PropertiesModel proprtyMdl = new PropertiesModel();
                                            proprtyMdl.setResolution("Not available");
                                            proprtyMdl.setFileName(audioFile.getFileName());
                                            proprtyMdl.setLocation(audioFile.getPath());
                                            String duration = FileDataHelper.getFileDurationFormated(audioFile.getDuration());
                                            proprtyMdl.setDuration(duration);
                                            String size = FileDataHelper.getFileSize(audioFile.getSize());
                                            proprtyMdl.setSize(size);
                                            new MediaFolderPropertiesDialog(context, proprtyMdl);
                                            break;

                                        case R.id.item_edit:
                                            final EditText input = new EditText(context);
                                            // Base name without extension, or the whole name when
                                            // it has no dot.
                                            final String currentFileName = FileDataHelper.getFileBaseName(audioFile.getFileName());
                                            final AlertDialog dialog = new FileDataHelper().createRenameDialog(context, currentFileName, input);
                                            // Puts the cursor after the prefilled name.
                                            input.setSelection(input.getText().length());
                                            dialog.show();
                                            // getButton only returns the button after show() has
                                            // created the dialog. Replacing its click listener
                                            // removes the automatic dismiss, so the dialog stays
                                            // open while input.setError reports a problem.
                                            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Boolean wantToCloseDialog = false;
                                                    String newFileName = "";
                                                    File from = new File(audioFile.getFolderPath(), audioFile.getFileName());
                                                    from.setWritable(true);
                                                    if (input.getText() != null) {
                                                        // If the text is null, the name stays empty, and the
                                                        // first check below rejects it.
                                                        newFileName = input.getText().toString().trim();
                                                    }
                                                    // The new name is the typed name followed by the
                                                    // old extension, in the same folder. For example,
                                                    // "song.mp3" renamed to "tune" becomes "tune.mp3".
                                                    File to = new File(audioFile.getFolderPath(), newFileName + audioFile.getFileName().substring(currentFileName.length()));

                                                    // Checks run in order: an empty name is rejected, an
                                                    // unchanged name just closes, an existing target is
                                                    // rejected, and only then is the rename tried.
                                                    // Renaming "song.mp3" to "tune" while "tune.mp3"
                                                    // exists shows "File name already exists".
                                                    if (newFileName.isEmpty()) {
                                                        input.setError("Invalid input");
                                                    } else if (newFileName.equals(currentFileName)) {
                                                        wantToCloseDialog = true;
                                                    } else if (to.exists()) {
                                                        input.setError("File name already exists");
                                                    } else if (from.renameTo(to)) {
                                                        wantToCloseDialog = true;
                                                        // This adapter's entry at this row's position gets
                                                        // the new file's name and path.
                                                        getItem(position).setFileName(to.getName());
                                                        getItem(position).setPath(to.getPath());
                                                        // Asks the media scanner to rescan both the old
                                                        // path, now gone, and the new one.
                                                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(from)));
                                                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(to)));
                                                        //notify adapter to update item list
                                                        notifyDataSetChanged();
                                                        // The toast shows the typed name without the
                                                        // extension that was kept.
                                                        Toast.makeText(context, "Renamed file to: " + newFileName, Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        input.setError("Invalid format");
                                                    }
                                                    if (wantToCloseDialog)
                                                        dialog.dismiss();
                                                }
                                            });
                                            break;

                                        case R.id.item_share:
                                            // The authority is the package name plus ".provider"
                                            // and must match a FileProvider declared for the app,
                                            // or getUriForFile throws IllegalArgumentException.
                                            // The read grant lets the chosen app open the content
                                            // URI.
                                            File from = new File(audioFile.getFolderPath(), audioFile.getFileName());
                                            Uri contentUri = FileProvider.getUriForFile(context.getApplicationContext(), context.getApplicationContext().getPackageName() + ".provider", from);
                                            Intent intent = new Intent(Intent.ACTION_SEND);
                                            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                                            intent.setType("audio/*");
                                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            context.startActivity(Intent.createChooser(intent, "Share audio File"));

                                            break;

                                        case R.id.item_delete:
                                            // confirmDelete only builds the dialog; it is shown
                                            // here, and nothing is deleted until its Delete button
                                            // is pressed.
                                            confirmDelete(audioFile, position).show();
                                            break;

                                        default:
                                            break;
                                    }
                                    // Every item click is reported as handled, including unknown
                                    // ids.
                                    return true;
                                }
                            });
                            break;

                        default:
                            break;
                    }

                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return convertView;
    }
    /**
     * Builds, without showing, a confirmation whose positive button deletes the file at
     * audioFile's path.
     */
    private AlertDialog confirmDelete(final MediaFile audioFile, final int position) {
        return new AlertDialog.Builder(context)
                .setTitle("Delete")
                .setMessage("Do you want to delete following video?\n " + (audioFile.getFileName()))
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        File file = new File(audioFile.getPath());
                        // File.delete returns false rather than throwing when the file is missing
                        // or cannot be removed, which leads to the failure toast.
                        boolean deleted = file.delete();
                        if (deleted) {
                            Toast.makeText(context, "Delete Successfully", Toast.LENGTH_SHORT).show();
                            // Only a deleted file leaves the list that this adapter shows, and the
                            // Audio tab's search source.
                            remove(audioFile);
                            Ac_Music_List_Global.audioListTemp.remove(audioFile);
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(context, "Not Delete", Toast.LENGTH_SHORT).show();
                        }

                        // The scanner request is sent whether or not the delete worked, so the
                        // media store rechecks this path either way.
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                })
                .create();

    }
}
