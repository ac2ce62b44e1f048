/*
 * My Work screen: a grid of saved creations, with a banner ad and an interstitial. onCreate sets
 * up the ads and the item listener once. onResume rebuilds works from the creations folder every
 * time, so a tapped position always indexes the list behind the current adapter. openWork either
 * shows a loaded interstitial or starts the viewer with the chosen file's path under the extra
 * "imgPath".
 */
package com.ralvonia.smartess.face.swap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ralvonia.smartess.face.swap.model.StringPair;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * My Work: a grid of the JPEGs that SwapActivity saved. The grid is read again each time the
 * screen shows, so a creation deleted in the viewer is gone on return.
 */
public class Activity_MyWork extends Activity {
    /**
     * The screen now open, so the viewer can close it on its way Home.
     */
    static Activity_MyWork instance;

    ArrayList<StringPair> works = new ArrayList<>();
    int selectedPosition;
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Every new instance overwrites this field, and this class never clears it. It names the
        // most recently created My Work screen, which is not necessarily one that is still alive.
        instance = this;
        setContentView(R.layout.activity_mywork);

        AdView adView = (AdView) findViewById(R.id.google_ad_banner);
        adView.loadAd(new AdRequest.Builder().build());

        // The interstitial is requested once per screen. openWork checks isLoaded, so a tap before
        // the ad arrives goes straight to the viewer.
        this.interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.google_full_id));
        this.interstitialAd.setAdListener(new MyWorkAdListener(this));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());

        ((GridView) findViewById(R.id.mywork_gridview)).setOnItemClickListener(new MyWorkItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Until the first save the folder does not exist.
        File[] files = SwapActivity.creationsFolder(this).listFiles((dir, name) -> name.endsWith(".jpg"));
        // A new list is made instead of clearing the old one, because the previous adapter was
        // built over the old list.
        works = new ArrayList<>();
        if (files != null) {
            // File order is path order compared as strings, so "Face swap official0.jpg" comes
            // before "Face swap official1.jpg" and the second file is position 1. Because the
            // comparison is textual, official10 would sort before official2.
            Arrays.sort(files);
            for (File file : files) {
                // first holds the name the grid shows; second holds the path handed to the viewer.
                works.add(new StringPair(file.getName(), file.getPath()));
            }
        }
        ((GridView) findViewById(R.id.mywork_gridview)).setAdapter(new ImageGridAdapter(this, works));
    }

    // Shows the interstitial when one is ready (its listener opens the viewer when it closes).
    void openWork(int position) {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            return;
        }
        Intent intent = new Intent(this, Activity_MyWorkView.class);
        // position must be a valid index into works, the list behind the adapter that onResume
        // last set.
        intent.putExtra("imgPath", works.get(position).second);
        startActivity(intent);
    }
}
