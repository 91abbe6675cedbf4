/*
 * Stand-in for the device's media store (the "media" content provider that Android itself runs).
 * Registered under the "media" authority by the start and the tests, it answers MediaStore's Video
 * and Audio media queries with the files under external storage: _id, _data, _display_name, _size
 * (from the file) and duration (as MediaMetadataRetriever reports it). Selection and sort order
 * are not supported; rows come in path order.
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {
    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList("mp4", "3gp", "mkv", "webm", "avi");
    private static final List<String> AUDIO_EXTENSIONS = Arrays.asList("mp3", "m4a", "aac", "ogg", "wav", "flac");
    private static final String[] ALL_COLUMNS = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DURATION};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> extensions = uri.getPathSegments().contains("video") ? VIDEO_EXTENSIONS
                : uri.getPathSegments().contains("audio") ? AUDIO_EXTENSIONS : null;
        if (extensions == null) {
            // Only Video and Audio queries are answered; other media store URIs, such as images,
            // get null here, although the real provider serves them.
            return null;
        }
        String[] columns = projection != null ? projection : ALL_COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), extensions, files);
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            Object[] row = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                // _ID here is the file's place in this query's path order, counted from 1, so it
                // shifts when files are added or removed; the real media store keeps a stable id
                // for each row.
                row[c] = value(columns[c], file, i + 1);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    private static void collect(File dir, List<String> extensions, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            String name = child.getName();
            if (child.isDirectory()) {
                collect(child, extensions, out);
            } else if (extensions.contains(name.substring(name.lastIndexOf('.') + 1).toLowerCase())) {
                out.add(child);
            }
        }
    }

    private static Object value(String column, File file, long id) {
        switch (column) {
            case MediaStore.MediaColumns._ID:
                return id;
            case MediaStore.MediaColumns.DATA:
                return file.getAbsolutePath();
            case MediaStore.MediaColumns.DISPLAY_NAME:
                return file.getName();
            case MediaStore.MediaColumns.SIZE:
                return file.length();
            case MediaStore.MediaColumns.DURATION:
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(file.getAbsolutePath());
                    String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    retriever.release();
                    return duration == null ? 0 : Integer.parseInt(duration);
                } catch (Exception e) {
                    return 0;
                }
            default:
                return null;
        }
    }

    /**
     * Unlike the real media store, getType gives no MIME type here, and insert, delete and update
     * change nothing and report no row (null or 0).
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
