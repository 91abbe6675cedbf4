/*
 * Builds one flat, scrollable audio list from the shared Global.mediaFilesAudioGlobal groups and
 * opens Ac_Music_Player at the tapped item. onCreate copies every group into the static audioList,
 * sets up ads, then binds the list through init_phone_music_grid. A tap may first show an
 * interstitial and then launches the player only after the ad closes. The toolbar back button
 * closes the search field if it is open. A real back returns to MainActivity after clearing the
 * shared audio groups, so the next visit starts from whatever those groups then hold.
 */
package com.smart.hdvideo.videoplayer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.smart.hdvideo.videoplayer.data.MediaFile;
import com.smart.hdvideo.videoplayer.view_controllers.MusicListAdapter;

import java.util.ArrayList;

public class Ac_Artist_List_Global extends AppCompatActivity {

    /**
     * Static, so the adapter and list outlive this instance and are shared by every instance of
     * the activity; onCreate empties audioList before refilling it.
     */
    public static MusicListAdapter musicListAdapter;
    public static ArrayList<MediaFile> audioList = new ArrayList<>();
    String FolderName;
    ListView musicListView;
    Bundle getBundle;
    TextView tvActivityName;
    EditText edSearch;
    Button btnSearch;
    Boolean searchVisibleOrNot = false;

    private InterstitialAd interstitialAd;
    /**
     * With an interstitial ready, the ad is shown and the player starts from onAdClosed; otherwise
     * the player starts at once. The listener is set again on each tap, so a closing ad uses the
     * position of the latest tap. The whole audioList goes in FOLDER_ITEMS, and ITEM_POSITION
     * indexes into it.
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
        btnSearch = findViewById(R.id.btnSearch);
        edSearch = findViewById(R.id.edSearch);

        // Hidden until the search button is tapped; searchVisibleOrNot records that state so the
        // back button knows whether to close search or leave.
        edSearch.setVisibility(View.GONE);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!searchVisibleOrNot){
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
                if (edSearch.getText() != null){
                    Toast.makeText(getApplicationContext(),""+edSearch.getText(),Toast.LENGTH_SHORT).show();                    
                }
            }
            
            @Override
            public void afterTextChanged(Editable s) {}
        });

        if (!audioList.isEmpty()) {
            audioList.clear();
        }

        // Flattens the groups in order with no duplicate check, e.g. groups of 2 and 3 files give
        // 5 entries at positions 0 to 4.
        for (int i = 0; i < Global.mediaFilesAudioGlobal.size(); i++)
        {
            for (int j = 0; j < Global.mediaFilesAudioGlobal.get(i).size(); j++)
            {
                audioList.add(Global.mediaFilesAudioGlobal.get(i).get(j));
            }
        }
        
        if (!audioList.isEmpty()) {
            FolderName = audioList.get(0).getFolderName();
        }

        // Must run before the click listener is attached, since a tap reads interstitialAd.
        initiateNativeBannerAd();

        musicListView = findViewById(R.id.phone_music_list_1);

        musicListView.setVisibility(View.VISIBLE);

        init_phone_music_grid();

        final ImageView btnBack = findViewById(R.id.back_toolbar);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(searchVisibleOrNot){
                    searchVisibleOrNot = false;
                    tvActivityName.setVisibility(View.VISIBLE);
                    edSearch.setVisibility(View.GONE);                    
                }else{
                    onBackPressed();
                }
            }
        });
    }

    /**
     * An empty list sends the user to MainActivity with RESULT_OK set but does not finish this
     * activity; otherwise a fresh adapter is bound to the shared audioList.
     */
    private void init_phone_music_grid() {

        System.gc();

        if (audioList.size() <= 0) {
            setResult(RESULT_OK);
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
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
    protected void onResume() {
        super.onResume();

    }

    /**
     * Creates the interstitial and starts loading it, and keeps the banner hidden until its first
     * ad arrives.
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

    /**
     * Clears the shared groups after starting MainActivity, so reopening this screen without
     * refilling them yields an empty list and goes straight back to MainActivity.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(),MainActivity.class));
        Global.mediaFilesAudioGlobal.clear();
        finish();
    }
}
