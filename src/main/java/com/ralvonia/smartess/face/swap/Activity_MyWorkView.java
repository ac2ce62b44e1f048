/*
 * Viewer for one saved creation, whose path arrives as the extra "imgPath". onCreate loads a
 * banner and an interstitial and decodes the file straight into the image view. It then hands this
 * activity to DeleteTarget and MyWorkViewClickListener, which act on the screen. MyWorkTest checks
 * that confirming a delete removes the file and finishes the viewer, and that Home finishes both
 * the viewer and My Work.
 */
package com.ralvonia.smartess.face.swap;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows one saved creation (extra "imgPath"), deletes it after a confirmation, or goes Home.
 */
public class Activity_MyWorkView extends Activity {
    String imagePath;
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_mywork_view);

        AdView adView = (AdView) findViewById(R.id.google_ad_banner);
        adView.loadAd(new AdRequest.Builder().build());

        this.interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.google_full_id));
        this.interstitialAd.setAdListener(new MyWorkViewAdListener(this));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());

        // The path is kept as a field because the buttons act after onCreate has returned.
        // BitmapFactory.decodeFile gives null for a missing or unreadable file, which leaves the
        // image view empty.
        imagePath = getIntent().getStringExtra("imgPath");
        ((ImageView) findViewById(R.id.mywork_view_image)).setImageBitmap(BitmapFactory.decodeFile(imagePath));
        findViewById(R.id.mywork_btn_delete).setOnClickListener(new DeleteTarget(this));
        findViewById(R.id.mywork_btn_home).setOnClickListener(new MyWorkViewClickListener(this));
    }
}
