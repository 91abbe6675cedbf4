/*
 * Displays a PropertiesModel's name, location, duration, size and resolution in a titleless,
 * centered dialog that uses the same layout as MediaFilePropertiesDialog; MusicListAdapter opens
 * it for an audio item. Creating the object shows it, because the constructor ends with show(),
 * which runs onCreate to inflate the layout, fill the text views and set the window width. The
 * model field is assigned first since onCreate depends on it.
 */
package com.smart.hdvideo.videoplayer.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.smart.hdvideo.videoplayer.R;
import com.smart.hdvideo.videoplayer.data.PropertiesModel;
import com.smart.hdvideo.videoplayer.helperClasses.FileDataHelper;

public class MediaFolderPropertiesDialog extends Dialog implements android.view.View.OnClickListener {
    public Activity c;
    /**
     * Model filled in by the caller; onCreate passes it to setView.
     */
    PropertiesModel proprtyMdl;

    public MediaFolderPropertiesDialog(Activity a, PropertiesModel proprtyMdl) {
        super(a);
        this.c = a;
        this.proprtyMdl = proprtyMdl;
        this.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.media_file_properties_dialog);
        findViewById(R.id.ok_button).setOnClickListener(this);
        setView(proprtyMdl);
        setDialogPosition();
        // Allows the back button to close the dialog too, not only the OK button.
        setCancelable(true);

    }

    public void setView(PropertiesModel proprtyMdl) {
        TextView tv = findViewById(R.id.dialog_title);
        // The title drops everything from the last dot on, e.g. "song.mp3" becomes "song"; a name
        // without a dot is shown whole.
        tv.setText(FileDataHelper.getFileBaseName(proprtyMdl.getFileName()));
        TextView fileName = findViewById(R.id.file_name);
        fileName.setText(proprtyMdl.getFileName());
        TextView fileLocation = findViewById(R.id.file_location);
        fileLocation.setText(proprtyMdl.getLocation());
        TextView fileDuration = findViewById(R.id.file_duration);
        fileDuration.setText(proprtyMdl.getDuration());
        TextView fileSize = findViewById(R.id.file_size);
        fileSize.setText(proprtyMdl.getSize());
        TextView fileResolution = findViewById(R.id.file_resolution);
        fileResolution.setText(proprtyMdl.getResolution());
    }

    public void setDialogPosition() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 92 percent of the screen width, rounded by integer division: a 720 px screen loses 720 *
        // 8 / 100 = 57 px, leaving 663 px.
        lp.width = c.getResources().getDisplayMetrics().widthPixels -
                (c.getResources().getDisplayMetrics().widthPixels * 8 / 100);
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
        // Reached only from the OK button, the one view this listener is attached to.
        dismiss();
    }

}
