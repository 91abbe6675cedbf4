/*
 * Turns raw byte counts and millisecond durations into display strings and strips extensions from
 * file names. It also builds two widgets that it does not show: a three-entry option popup and a
 * rename dialog. The static formatters are what the list adapter and properties dialogs call. The
 * two builders are instance methods that hand their widget back for the caller to show and wire,
 * since neither attaches item or button actions.
 */
package com.smart.hdvideo.videoplayer.helperClasses;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.SimpleAdapter;

import com.smart.hdvideo.videoplayer.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FileDataHelper {

    /**
     * Picks the power of 1024 from the base-1024 logarithm and keeps one decimal: 1,572,864 bytes
     * gives a log of about 2.06, truncated to 2, and 1,572,864 / 1024² = 1.5, so "1.5 MB". Zero or
     * negative sizes return "0" with no unit, which also keeps log10 away from zero.
     */
    public static String getFileSize(long size) {
        if (size <= 0)
            return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Splits milliseconds into fields and drops leftover milliseconds: 3,725,000 gives "01:02:05".
     * Anything under an hour omits the hour field, so 185,000 gives "03:05".
     */
    public static String getFileDurationFormated(int songDuration) {
        String songTime;

        int hrs = (songDuration / 3600000);
        int mns = (songDuration % 3600000) / 60000;
        int scs = songDuration % 60000 / 1000;

        if (hrs > 0) {
            songTime = String.format("%02d:%02d:%02d", hrs, mns, scs);
        } else {
            songTime = String.format("%02d:%02d", mns, scs);
        }
        return songTime;
    }

    /**
     * The name up to its last dot, e.g. "clip.final.mp4" gives "clip.final", or the whole name when
     * it has no dot.
     */
    public static String getFileBaseName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? fileName : fileName.substring(0, dot);
    }

    public ListPopupWindow createFileSelectionOptions(Context mContext, View anchor) {
        ListPopupWindow popupWindow = new ListPopupWindow(mContext);
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        if (list.isEmpty()) {
            list.clear();

            HashMap<String, Object> item1 = new HashMap<>();
            item1.put("item_title", "Properties");
            list.add(item1);

            HashMap<String, Object> item2 = new HashMap<>();
            item2.put("item_title", "Rename");
            list.add(item2);

            HashMap<String, Object> item3 = new HashMap<>();
            item3.put("item_title", "Delete");
            list.add(item3);
        }

        // Each map's "item_title" value is written into the row layout's item_text view.
        ListAdapter adapter = new SimpleAdapter(mContext, list, R.layout.media_menu_item, new String[]{
                "item_title"}, new int[]{R.id.item_text});

        popupWindow.setAnchorView(anchor);
        popupWindow.setAdapter(adapter);
        final float scale = mContext.getApplicationContext().getResources().getDisplayMetrics().density;
        // Converts 130 dp to pixels with rounding: at density 2.0, 130 * 2 + 0.5 = 260.5, cast to
        // 260.
        int pixel = (int) ((130 * scale) + 0.5f);
        popupWindow.setWidth(pixel);
        // Offset from the anchor's left edge that lines the popup's right edge up with the
        // anchor's: a 300 px anchor and a 260 px popup give 40.
        popupWindow.setHorizontalOffset(anchor.getWidth() - popupWindow.getWidth());
        return popupWindow;
    }

    /**
     * Both buttons get no listener, so each simply closes the dialog until the caller replaces the
     * positive handler after show(). The EditText becomes the dialog's content view, so it must
     * not already sit in another layout.
     */
    public AlertDialog createRenameDialog(Context context, String currentFileName, EditText input) {
        AlertDialog.Builder fileDialog = new AlertDialog.Builder(context);
        fileDialog.setTitle("Rename file");
        input.setText(currentFileName);
        fileDialog.setView(input);
        fileDialog.setPositiveButton("Ok", null);
        fileDialog.setNegativeButton("Cancel", null);
        return fileDialog.create();
    }


}
