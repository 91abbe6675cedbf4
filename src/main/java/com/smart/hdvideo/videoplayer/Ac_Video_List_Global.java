/*
 * Shows every video from Global.mediaFilesVideoGlobal as one flat list, with a search by file name
 * and actions to play, rename or show properties of an entry. onCreate copies the nested
 * per-folder lists into two static lists: videoList, which the adapter displays, and
 * videoListTemp, the unfiltered source that search and the back button rebuild videoList from.
 * init_phone_video_grid binds a new Video_Adapter over videoList each time it is called, and
 * starts MainActivity instead when the list is empty. Item clicks, back presses and scroll
 * restoring show the interstitial first when it is loaded and repeat the action in its onAdClosed
 * listener, so initiateNativeBannerAd must create the ad before any of them run. All lists, the
 * adapter and resumePosition are static and outlive this activity.
 */
package com.smart.hdvideo.videoplayer;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.smart.hdvideo.videoplayer.data.MediaFile;
import com.smart.hdvideo.videoplayer.data.PropertiesModel;
import com.smart.hdvideo.videoplayer.dialogs.MediaFilePropertiesDialog;
import com.smart.hdvideo.videoplayer.helperClasses.FileDataHelper;
import com.smart.hdvideo.videoplayer.view_controllers.Video_Adapter;

import java.io.File;
import java.util.ArrayList;

public class Ac_Video_List_Global extends AppCompatActivity {

    /**
     * Row saved after a rename. init_phone_video_grid scrolls to it only when it is between 1 and
     * size - 1, so 0 never scrolls; with 10 items, 4 scrolls to row 4 and 10 is ignored.
     */
    public static int resumePosition = 0;
    /**
     * The list the adapter shows, rebuilt in place by onCreate, search and the back button, so the
     * adapter always reads the current contents.
     */
    public static ArrayList<MediaFile> videoList = new ArrayList<>();
    /**
     * Every video from the global lists, duplicates kept; search filters from here, and leaving
     * search restores videoList from here.
     */
    public static ArrayList<MediaFile> videoListTemp = new ArrayList<>();

    /**
     * Replaced on every init_phone_video_grid call; renameDialog calls notifyDataSetChanged on the
     * current one.
     */
    public static Video_Adapter videoAdapter;
    private InterstitialAd interstitialAd;

    boolean isWritePermissionGranted = false;
    ListView videoListView;

    TextView tvErrorMsg,tvActivityName;
    Button btnSearch;
    EditText edSearch;
    SearchView searchView;

    FloatingActionButton fab,fab1,fab2,fab3;
    Boolean isFABOpen=false;

    /**
     * True while the list is shown and false while the error text is shown; visibility is changed
     * only when this flag flips.
     */
    Boolean listviewVisibleOrNot=true;
    /**
     * True while the search field is open; the back button closes search in that state and
     * otherwise runs onBackPressed.
     */
    Boolean searchVisibleOrNot=false;
    ImageView btnBack;

    String FolderName="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);

        tvErrorMsg=findViewById(R.id.txtError);
        tvActivityName=findViewById(R.id.tvname);
        // Title comes from Global.activityName, which VideoTabs sets before adding this activity
        // as a tab.
        tvActivityName.setText(Global.activityName);
        btnBack=findViewById(R.id.back_toolbar);
        btnSearch=findViewById(R.id.btnSearch);
        edSearch=findViewById(R.id.edSearch);
        tvActivityName=findViewById(R.id.tvname);

        edSearch.setVisibility(View.GONE);

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only opens the search field; pressing the button again while it is open does
                // nothing.
                if (!searchVisibleOrNot){
                    btnBack.setVisibility(View.VISIBLE);
                    searchVisibleOrNot=true;
                    tvActivityName.setVisibility(View.GONE);
                    edSearch.setVisibility(View.VISIBLE);
                }
            }
        });
        // videoList is static and keeps entries from earlier instances, so it is emptied before
        // being rebuilt.
        videoList.clear();

        if(!videoList.isEmpty()){
            videoList.clear();
        }

        try {
            videoListTemp.clear();
            // Flattens folders in order; videoList skips entries already present by equals,
            // videoListTemp keeps all. With folders [[a,b],[b,c]], videoList becomes [a,b,c] and
            // videoListTemp [a,b,b,c]. Any exception is shown as a toast and leaves whatever was
            // copied so far.
            for (int i=0;i<Global.mediaFilesVideoGlobal.size();i++){

               for (int j=0;j<Global.mediaFilesVideoGlobal.get(i).size();j++){
                   if(!videoList.contains(Global.mediaFilesVideoGlobal.get(i).get(j))){
                       videoList.add(Global.mediaFilesVideoGlobal.get(i).get(j));
                   }
                    videoListTemp.add(Global.mediaFilesVideoGlobal.get(i).get(j));

               }

            }
        }catch (Exception e){ Toast.makeText(Ac_Video_List_Global.this,""+e,Toast.LENGTH_SHORT).show();}

        // With no video, init_phone_video_grid below starts MainActivity.
        if (!videoList.isEmpty()) {
            FolderName = videoList.get(0).getFolderName();
        }

            // The list view must be found and the interstitial created before
            // init_phone_video_grid, which uses both.
            videoListView = findViewById(R.id.PhoneVideoList);
            initiateNativeBannerAd();
            init_phone_video_grid();


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving search restores the full list from videoListTemp without duplicates,
                // shows the list again and rebinds the adapter.
                videoList.clear();
                    if (searchVisibleOrNot){
                        searchVisibleOrNot=false;
                        tvActivityName.setVisibility(View.VISIBLE);
                        edSearch.setVisibility(View.GONE);
                        videoList.clear();
                        for (int i = 0; i < videoListTemp.size(); i++) {
                            if(!videoList.contains(videoListTemp.get(i))){
                                videoList.add(videoListTemp.get(i));
                            }
                        }

                        if (!listviewVisibleOrNot){
                            videoListView.setVisibility(View.VISIBLE);
                            tvErrorMsg.setVisibility(View.GONE);
                            listviewVisibleOrNot=true;
                        }
                        init_phone_video_grid();
                        btnBack.setVisibility(View.GONE);
                    }else {
                        onBackPressed();
                    }
            }
        });
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                try {
                    if (edSearch.getText()!=null) {
                        videoList.clear();
                        for (int i = 0; i < videoListTemp.size(); i++) {
                            // Case-insensitive substring match against the trimmed query: " Clip"
                            // matches "myclip.mp4". An empty query matches every name, giving the
                            // full deduplicated list.
                            if(videoListTemp.get(i).getFileName().toLowerCase().contains(edSearch.getText().toString().toLowerCase().trim())) {
                                if(!videoList.contains(videoListTemp.get(i))){
                                    videoList.add(videoListTemp.get(i));
                                }
                            }
                        }
                        // With no match the list is hidden and the error text shown rather than
                        // calling init_phone_video_grid, which would start MainActivity on an
                        // empty list.
                        if(videoList.size()>0){
                            if (!listviewVisibleOrNot){
                                videoListView.setVisibility(View.VISIBLE);
                                tvErrorMsg.setVisibility(View.GONE);
                                listviewVisibleOrNot=true;
                            }
                            init_phone_video_grid();
                        }else {
                            if (listviewVisibleOrNot){
                                videoListView.setVisibility(View.GONE);
                                tvErrorMsg.setVisibility(View.VISIBLE);
                                listviewVisibleOrNot=false;
                            }
                        }

                    }else {
                        // This branch adds missing entries from videoListTemp without clearing
                        // first, then rebinds.
                        for (int i = 0; i < videoListTemp.size(); i++) {
                            if(!videoList.contains(videoListTemp.get(i))){
                                videoList.add(videoListTemp.get(i));
                            }
                        }
                        if (!listviewVisibleOrNot){
                            videoListView.setVisibility(View.VISIBLE);
                            tvErrorMsg.setVisibility(View.GONE);
                            listviewVisibleOrNot=true;
                        }
                        init_phone_video_grid();
                    }
                }
                catch (Exception e){
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Loads the interstitial used by clicks, back presses and scroll restoring, then the banner,
     * which stays hidden until its onAdLoaded callback so no empty ad space is shown.
     */
    public void initiateNativeBannerAd() {
        interstitialAd = new InterstitialAd(Ac_Video_List_Global.this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstial));
        interstitialAd.loadAd(new AdRequest.Builder().build());


        final AdView mAdView = findViewById(R.id.adViewVideoList);
        mAdView.setVisibility(View.GONE);
        AdRequest request = new AdRequest.Builder().build();
        mAdView.loadAd(request);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });

    }


    /**
     * Binds a new adapter over the static videoList and its click listener. An empty list sets
     * RESULT_OK and starts MainActivity instead.
     */
    private void init_phone_video_grid() {

        if(videoList.size() <= 0){
            setResult(RESULT_OK);
            startActivity(new Intent(getApplicationContext(),MainActivity.class));
        }
        else{
                videoAdapter = new Video_Adapter(Ac_Video_List_Global.this, R.layout.video_list_item, videoList);
                videoListView.setAdapter(videoAdapter);
                videoListView.setOnItemClickListener(videogridlistener);
                // When a saved row is in range, the scroll happens at once if no interstitial is
                // ready, or after the interstitial closes.
                if(resumePosition > 0 && resumePosition < videoList.size()){
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        videoListView.setSelection(resumePosition);
                    }

                    // Replaces any earlier listener on the shared interstitial; on close it loads
                    // the next ad and scrolls to resumePosition.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // Load the next interstitial.
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                            videoListView.setSelection(resumePosition);

                        }
                    });
                }
            }

    }

 /**
  * Same steps and same empty-list handling as init_phone_video_grid.
  */
 private void init_phone_video_grid_Update() {

        if(videoList.size() <= 0){
            setResult(RESULT_OK);
            startActivity(new Intent(getApplicationContext(),MainActivity.class));
        }
        else{
                videoAdapter = new Video_Adapter(Ac_Video_List_Global.this, R.layout.video_list_item, videoList);
                videoListView.setAdapter(videoAdapter);
                videoListView.setOnItemClickListener(videogridlistener);
                if(resumePosition > 0 && resumePosition < videoList.size()){
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        videoListView.setSelection(resumePosition);
                    }

                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // Load the next interstitial.
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                            videoListView.setSelection(resumePosition);

                        }
                    });
                }
            }

    }

    /**
     * position indexes the current, possibly filtered, videoList, which is passed whole so the
     * player gets matching entries.
     */
    private AdapterView.OnItemClickListener videogridlistener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView parent, View v, final int position, long id) {

            // With an ad loaded, playback starts only when the ad closes; otherwise Ac_Video_View
            // starts at once and this activity finishes.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
            else{
                Intent i = new Intent(Ac_Video_List_Global.this, Ac_Video_View.class);
                i.putExtra("ITEM_POSITION", position);
                i.putExtra("FOLDER_ITEMS", videoList);
                startActivityForResult(i, 100);
                finish();
            }
            // Set on every click, replacing the previous listener, so closing the ad opens the row
            // clicked last.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Load the next interstitial.
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    Intent i = new Intent(Ac_Video_List_Global.this, Ac_Video_View.class);
                    i.putExtra("ITEM_POSITION", position);
                    i.putExtra("FOLDER_ITEMS", videoList);
                    startActivityForResult(i, 100);
                    finish();
                }
            });




        }
    };

    /**
     * Builds a PropertiesModel for the file. Resolution reads as "width x height", e.g. "1920 x
     * 1080". extractMetadata returns null for a missing key, which gives "null x null", as does a
     * missing or unreadable file. The retriever is released once both values are read or fail.
     */
    public void showProperties(View v, MediaFile file, int position) {

        PropertiesModel pModel = new PropertiesModel();

        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        String height = null, width = null;
        try {
            mediaMetadataRetriever.setDataSource(file.getPath());

            // Extract resolution
            height = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);                                            // Height
            width = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);                                               // Width
        } catch (RuntimeException e) {}
        pModel.setResolution(width+" x "+height);
        // Release runs in its own try so a failure there cannot stop the dialog from being built.
        try { mediaMetadataRetriever.release(); } catch (Exception e) {}

        pModel.setFileName(file.getFileName());
        pModel.setLocation(file.getPath());
        // Duration and size are turned into display text by FileDataHelper.
        pModel.setDuration(FileDataHelper.getFileDurationFormated(file.getDuration()));
        pModel.setSize(FileDataHelper.getFileSize(file.getSize()));

        new MediaFilePropertiesDialog(Ac_Video_List_Global.this,pModel);

    }

    /**
     * On API 23 and above, returns true only when write access to external storage is already
     * granted; otherwise it requests it with request code 1 and returns false, so the answer
     * arrives later in onRequestPermissionsResult. Below API 23 it returns true.
     */
    public boolean isStoragePermissionGranted()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (Ac_Video_List_Global.this.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            {
                return true;
            } else
            {
                ActivityCompat.requestPermissions(Ac_Video_List_Global.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else //permission is automatically granted on sdk<23 upon installation
        {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A granted result is checked but nothing is done with it, and isWritePermissionGranted is
        // not set.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
        }
    }

    /**
     * currentFileName is the name up to its last dot, e.g. "clip.mp4" gives "clip", or the whole
     * name when it has no dot.
     */
    public void renameDialog(final MediaFile videoFile, final int position) {
        final EditText input = new EditText(Ac_Video_List_Global.this);

        final String currentFileName = FileDataHelper.getFileBaseName(videoFile.getFileName());

        final AlertDialog dialog = new FileDataHelper().createRenameDialog(Ac_Video_List_Global.this,currentFileName,input);
        // Puts the cursor at the end of the prefilled name.
        input.setSelection(input.getText().length());
        dialog.show();
        // The positive button's listener is replaced after show(), so the dialog stays open on
        // errors and closes only when wantToCloseDialog is set.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean wantToCloseDialog = false;
                String newFileName = input.getText().toString().trim();

                File from = new File(videoFile.getFolderPath(), videoFile.getFileName());
                from.setWritable(true);
                // Keeps everything after the base name: "clip.mp4" with base "clip" renamed to
                // "movie" becomes "movie.mp4".
                File to = new File(videoFile.getFolderPath(), newFileName + videoFile.getFileName().substring(currentFileName.length()));
                // Checks run in order: empty name, unchanged name (closes without renaming),
                // existing target, then the rename itself; a failed rename shows "Invalid format".
                if(newFileName.isEmpty()){
                    input.setError("Invalid input");
                }
                else if(newFileName.equals(currentFileName)){
                    wantToCloseDialog = true;
                }
                else if (to.exists()){
                    input.setError("File name already exists");
                }
                else if(from.renameTo(to)){
                    wantToCloseDialog = true;
                    // The entry object is the same reference held in videoListTemp, so the
                    // unfiltered list sees the new name and path too.
                    videoList.get(position).setFileName(to.getName());
                    videoList.get(position).setPath(to.getPath());

                    // Saved so a later init_phone_video_grid can scroll back to the same place.
                    resumePosition = videoListView.getFirstVisiblePosition();                           //Saving positing to auto scroll to same position

                    //Scan the renamed file for updating media library
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(from)));
                    // Both old and new paths are scanned so the media library can drop the old
                    // entry and index the new one.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(to)));

                    //All the list to propagate changes
                    videoAdapter.notifyDataSetChanged();
                    Toast.makeText(Ac_Video_List_Global.this, "Renamed file to: "+newFileName,Toast.LENGTH_SHORT).show();
                }
                else {
                    input.setError("Invalid format");
                }
                if(wantToCloseDialog)
                    dialog.dismiss();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent outData) {
        super.onActivityResult(requestCode, resultCode, outData);
        // Request 100 comes from starting Ac_Video_View; RESULT_OK sends the whole task to the
        // background.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                moveTaskToBack(true);
            }
        }
    }

    @Override
    public void onBackPressed() {

        // With an ad loaded, the exit dialog waits until the ad closes; the listener reloads the
        // ad and re-enters onBackPressed, which shows the dialog if the reloaded ad is not ready
        // yet.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        else {
            onBackPress();
        }


        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                interstitialAd.loadAd(new AdRequest.Builder().build());
                onBackPressed();
            }
        });

    }

    /**
     * Exit confirmation. "Yes" moves the task back and ends the process; "Rate Us" opens the app's
     * store listing, falling back to the store web page when no app handles the market scheme.
     */
    public void onBackPress(){
        new android.support.v7.app.AlertDialog.Builder(Ac_Video_List_Global.this).setMessage("Are you sure you want to exit?").setCancelable(true).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }).setNegativeButton("No", null).setNeutralButton("Rate Us", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        }).show();
    }



}
