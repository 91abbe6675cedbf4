/*
 * Shows the audio files of one folder passed in by the launching intent and opens Ac_Music_Player
 * at the tapped entry. onCreate replaces the static audioList with the FOLDER_ITEMS extra, starts
 * the ads, then binds the list. A tap may route through an interstitial before the player starts.
 * The toolbar home item and _onBackPressed use the normal back behaviour, while the toolbar image
 * button opens MainActivity instead.
 */
package com.smart.hdvideo.videoplayer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.smart.hdvideo.videoplayer.data.MediaFile;
import com.smart.hdvideo.videoplayer.view_controllers.MusicListAdapter;

import java.util.ArrayList;

public class Ac_Music_List extends AppCompatActivity {

    public static MusicListAdapter musicListAdapter;
    /**
     * Replaced wholesale in onCreate by the intent's list, so this initial empty list only matters
     * before the first launch.
     */
    public static ArrayList<MediaFile> audioList = new ArrayList<>();
    String FolderName;
    ListView musicListView;
    Bundle getBundle;

    private InterstitialAd interstitialAd;
    /**
     * A loaded interstitial is shown and the player starts when it closes; otherwise the player
     * starts immediately. The listener is reset on each tap, so the latest position is the one
     * used.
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

        getBundle = getIntent().getExtras();

        // Precondition: the launching intent carries FOLDER_ITEMS as a serialized ArrayList of
        // MediaFile; the player later receives this same list under the same key.
        audioList = (ArrayList<MediaFile>) getIntent().getSerializableExtra("FOLDER_ITEMS");

        if (!audioList.isEmpty()) {
            FolderName = audioList.get(0).getFolderName();
        }

        // Runs before the click listener is bound, since taps read interstitialAd.
        initiateNativeBannerAd();

        musicListView = findViewById(R.id.phone_music_list_1);

        musicListView.setVisibility(View.VISIBLE);

        init_phone_music_grid();

        ImageView btnBack = findViewById(R.id.back_toolbar);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts MainActivity without finishing this one.
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
        });
    }

    private void init_phone_music_grid() {

        System.gc();

        // An empty list sets RESULT_OK and backs out.
        if (audioList.size() <= 0) {
            setResult(RESULT_OK);
            onBackPressed();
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
     * Takes a View so it can serve as a click handler; it just delegates to back.
     */
    public void _onBackPressed(View v) {
        onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean done = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                done = super.onOptionsItemSelected(item);
                break;
        }
        return done;
    }
}
