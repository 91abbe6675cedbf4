/*
 * Shows one file's name, location, duration, size and resolution from a PropertiesModel in a
 * centered dialog with no title bar. The constructor stores the model and then calls show(), so
 * constructing the object is enough to display it. show() triggers onCreate, which inflates the
 * layout, copies the model into the text views through setView and sets the window width. The
 * model has to be stored before show(), because onCreate reads it.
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

public class MediaFilePropertiesDialog extends Dialog implements View.OnClickListener {
    /**
     * The owning activity; setDialogPosition reads its screen width.
     */
    public Activity c;
    PropertiesModel propertiesModel;

    public MediaFilePropertiesDialog(Activity act, PropertiesModel proprtyMdl) {
        super(act);
        this.c = act;
        this.propertiesModel = proprtyMdl;
        this.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.media_file_properties_dialog);
        findViewById(R.id.ok_button).setOnClickListener(this);
        // Runs after setContentView, since findViewById only finds views of the inflated layout.
        setView(propertiesModel);
        setDialogPosition();
        // Lets the back button close the dialog as well as the OK button.
        setCancelable(true);
    }

    public void setView(PropertiesModel propertyMdl) {
        TextView tv = findViewById(R.id.dialog_title);
        // The title is the part before the last dot, e.g. "clip.final.mp4" gives "clip.final", or
        // the whole name when it has no dot.
        tv.setText(FileDataHelper.getFileBaseName(propertyMdl.getFileName()));
        TextView fileName = findViewById(R.id.file_name);
        fileName.setText(propertyMdl.getFileName());
        TextView fileLocation = findViewById(R.id.file_location);
        fileLocation.setText(propertyMdl.getLocation());
        TextView fileDuration = findViewById(R.id.file_duration);
        fileDuration.setText(propertyMdl.getDuration());
        TextView fileSize = findViewById(R.id.file_size);
        fileSize.setText(propertyMdl.getSize());
        TextView fileResolution = findViewById(R.id.file_resolution);
        fileResolution.setText(propertyMdl.getResolution());

    }

    public void setDialogPosition() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is the screen width minus 8 percent in integer math: on a 1080 px screen, 1080 * 8
        // / 100 = 86, so the dialog is 994 px wide.
        lp.width = c.getResources().getDisplayMetrics().widthPixels -
                (c.getResources().getDisplayMetrics().widthPixels * 8 / 100);
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
        // The OK button is the only view given this listener, so its click closes the dialog.
        dismiss();
    }
}
