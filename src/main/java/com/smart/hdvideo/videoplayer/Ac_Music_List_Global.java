/*
 * Lists every audio file from the shared Global.mediaFilesAudioGlobal groups with a live file-name
 * search, and opens Ac_Music_Player at the tapped entry. Two static lists work together:
 * audioListTemp keeps the full set, and audioList holds what is shown. Each keystroke rebuilds
 * audioList from audioListTemp before init_phone_music_grid rebinds the adapter.
 * listviewVisibleOrNot tracks whether the list or the error text is showing. Back closes an open
 * search and restores the full list; otherwise it clears all shared audio state and moves to the
 * video screens.
 */
package com.smart.hdvideo.videoplayer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.smart.hdvideo.videoplayer.data.MediaFile;
import com.smart.hdvideo.videoplayer.view_controllers.MusicListAdapter;

import java.util.ArrayList;

public class Ac_Music_List_Global extends AppCompatActivity {

    public static MusicListAdapter musicListAdapter;
    /**
     * Currently shown entries; the player receives this list, so ITEM_POSITION indexes the
     * filtered view, not the full set.
     */
    public static ArrayList<MediaFile> audioList = new ArrayList<>();
    /**
     * Full unfiltered copy, filled in onCreate and used as the source for every filter pass and
     * for restoring the list.
     */
    public static ArrayList<MediaFile> audioListTemp = new ArrayList<>();

    String FolderName;
    ListView musicListView;
    Bundle getBundle;
    FloatingActionButton fab1,fab2,fab3;
    Boolean isFABOpen = false;
    TextView tvActivityName;
    EditText edSearch;
    Button btnSearch;
    TextView tvErrorMsg;
    Boolean searchVisibleOrNot = false;
    /**
     * True while the list is shown and the error text hidden; it guards the visibility toggles so
     * they run only when the state flips.
     */
    Boolean listviewVisibleOrNot = true;

    private InterstitialAd interstitialAd;
    /**
     * A loaded interstitial is shown and the player opens when it closes; otherwise the player
     * opens at once. The listener is replaced on each tap, so the latest position and the current
     * filtered audioList are what the player receives.
     */
    private AdapterView.OnItemClickListener musicgridlistener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {


            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                Intent j = new Intent(getApplicationContext(), Ac_Music_Player.class);
                j.putExtra("ITEM_POSITION", position);
                j.putExtra("FOLDER_ITEMS", audioList);
                startActivity(j);
            }


            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
// load next interstitial ad after 1st one is closed
                    interstitialAd.loadAd(new AdRequest.Builder().build());

                    Intent j = new Intent(getApplicationContext(), Ac_Music_Player.class);
                    j.putExtra("ITEM_POSITION", position);
                    j.putExtra("FOLDER_ITEMS", audioList);
                    startActivity(j);

                }
            });

        }
    };

    @SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_audio_list);

        tvActivityName = findViewById(R.id.tvname);
        tvActivityName.setText(Global.activityName);

        tvErrorMsg = findViewById(R.id.txtError);
        ImageView btnBack = findViewById(R.id.back_toolbar);
        btnSearch = findViewById(R.id.btnSearch);
        edSearch = findViewById(R.id.edSearch);
        edSearch.setVisibility(View.GONE);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!searchVisibleOrNot){
                    // The back button doubles as the close-search control, so it is made visible
                    // whenever search opens.
                    btnBack.setVisibility(View.VISIBLE);
                    searchVisibleOrNot = true;
                    tvActivityName.setVisibility(View.GONE);
                    edSearch.setVisibility(View.VISIBLE);
                }
            }
        });

        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (edSearch.getText() != null){
                        // Filter the full list by file name
                        audioList.clear();
                        // Case-insensitive substring match against the trimmed query: " Rock "
                        // becomes "rock" and keeps "Rocky.mp3". An empty query matches every name,
                        // so all entries return. Entries already added are skipped by contains,
                        // which relies on MediaFile's equals.
                        for(int i=0; i<audioListTemp.size(); i++){
                            if (audioListTemp.get(i).getFileName().toLowerCase().contains(edSearch.getText().toString().toLowerCase().trim())&&!(audioList.contains(audioListTemp.get(i)))){
                                audioList.add(audioListTemp.get(i));
                            }
                        }
                        // With matches, the list is shown and the adapter is rebuilt over the new
                        // contents. With none, the error text replaces the list and the previous
                        // adapter stays bound but hidden.
                        if (audioList.size()>0){
                            if (!listviewVisibleOrNot){
                                musicListView.setVisibility(View.VISIBLE);
                                tvErrorMsg.setVisibility(View.GONE);
                                listviewVisibleOrNot = true;
                            }
                            init_phone_music_grid();
                        }else{
                            if (listviewVisibleOrNot){
                                musicListView.setVisibility(View.GONE);
                                tvErrorMsg.setVisibility(View.VISIBLE);
                                listviewVisibleOrNot = false;
                            }
                        }
                    }else{
                        // Refills from the full copy without clearing first, skipping entries
                        // already present.
                        for(int i=0; i<audioListTemp.size(); i++){
                            if (!(audioList.contains(audioListTemp.get(i)))){
                                audioList.add(audioListTemp.get(i));
                            }
                        }
                        if (!listviewVisibleOrNot){
                            musicListView.setVisibility(View.VISIBLE);
                            tvErrorMsg.setVisibility(View.GONE);
                            listviewVisibleOrNot = true;
                        }
                        init_phone_music_grid();
                    }
                }catch (Exception e){}
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // The static lists may still hold a previous visit's data, so both are emptied before the
        // rebuild.
        if (!audioList.isEmpty()) {
            audioList.clear();
        }

        audioListTemp.clear();

        // audioList gets each file once (by contains), while audioListTemp keeps every occurrence,
        // so a file in two groups appears twice in the temp list.
        for (int i = 0; i < Global.mediaFilesAudioGlobal.size(); i++) {
            for (int j = 0; j < Global.mediaFilesAudioGlobal.get(i).size(); j++) {
                if (!(audioList.contains(Global.mediaFilesAudioGlobal.get(i).get(j)))){
                    audioList.add(Global.mediaFilesAudioGlobal.get(i).get(j));
                }
                audioListTemp.add(Global.mediaFilesAudioGlobal.get(i).get(j));
            }
        }

        if (!audioList.isEmpty()) {
            FolderName = audioList.get(0).getFolderName();
        }

        // Must run before the click listener is bound, since taps read interstitialAd.
        initiateNativeBannerAd();

        musicListView = findViewById(R.id.phone_music_list_1);

        musicListView.setVisibility(View.VISIBLE);

        init_phone_music_grid();

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchVisibleOrNot){
                    searchVisibleOrNot = false;
                    tvActivityName.setVisibility(View.VISIBLE);
                    edSearch.setVisibility(View.GONE);

                    // Copies every entry of audioListTemp back in, duplicates included. The back
                    // button is then hidden again, so it only shows during search.
                    audioList.clear();
                    for (int i=0; i<audioListTemp.size(); i++){
                        audioList.add(audioListTemp.get(i));
                    }
                    if (!listviewVisibleOrNot){
                        musicListView.setVisibility(View.VISIBLE);
                        tvErrorMsg.setVisibility(View.GONE);
                        listviewVisibleOrNot = true;
                    }
                    init_phone_music_grid();
                    btnBack.setVisibility(View.GONE);
                }else{
                    onBackPressed();
                }
            }
        });
    }

    private void init_phone_music_grid() {

        System.gc();

        // An empty list sets folderOrFiles to "files" and starts VideoTabs without finishing this
        // activity; otherwise a new adapter is bound to audioList.
        if (audioList.size() <= 0) {
            setResult(RESULT_OK);
            Global.folderOrFiles = "files";
            startActivity(new Intent(getApplicationContext(), VideoTabs.class));
        } else {
            musicListAdapter = new MusicListAdapter(this, R.layout.music_list_item, audioList);
            musicListView.setAdapter(musicListAdapter);
            musicListView.setOnItemClickListener(musicgridlistener);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        onBackPress();
    }

    /**
     * Clears both static lists and the shared audio groups, then sets the shared menu state to
     * video files. It opens Ac_Folder_List for video when no video groups are loaded yet, or
     * VideoTabs when they are. This activity is not finished here.
     */
    public void onBackPress() {
        audioListTemp.clear();
        audioList.clear();
        Global.mediaFilesAudioGlobal.clear();
        Global.main_menu_clicked = "v";
        Global.folderOrFiles = "files";
        if (Global.mediaFilesVideoGlobal.isEmpty()) {
            Log.e(" video media", " empty");
            Intent i = new Intent(getApplicationContext(), Ac_Folder_List.class);
            i.putExtra("MEDIA_TYPE", "video");
            startActivity(i);
        } else {
            Log.e(" video media", "not empty");
            Intent i = new Intent(getApplicationContext(), VideoTabs.class);
            startActivity(i);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Creates the interstitial and starts loading it; the banner stays hidden until its first ad
     * loads.
     */
    public void initiateNativeBannerAd() {

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstial));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        final AdView mAdView = findViewById(R.id.adViewMusicList);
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
}
