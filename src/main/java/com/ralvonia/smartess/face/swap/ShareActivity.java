/*
 * Shows the saved creation whose URI arrives as intent data, and wires the share, folder and home
 * buttons. The image is decoded from the URI's path, so it expects a file URI like the one
 * saveAndShare passes. With no data, the image and the buttons are left unset, and a banner and an
 * interstitial ad load in any case.
 */
package com.ralvonia.smartess.face.swap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

@SuppressLint("NewApi")
public class ShareActivity extends Activity {

    ImageView shareButton,folderButton,homeButton;

    Uri imageUri = null;
    /**
     * Cleared when Back leaves this screen.
     */
    boolean active=true;

    InterstitialAd interstitialAd;


    @Override
    public void onBackPressed()
    {
        active=false;
        // Unlike the other screens' Back handling, no CLEAR_TOP flag is added here.
        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        AdView adView = (AdView) findViewById(R.id.google_ad_banner);
        adView.loadAd(new AdRequest.Builder().build());

        this.interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.google_full_id));

        Toast.makeText(getApplicationContext(), "wait ad loading", 100).show();
        this.interstitialAd.setAdListener(new ShareAdListener(this));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());


        Intent intent=getIntent();
        imageUri = intent.getData();

        ImageView image = (ImageView) findViewById(R.id.finalImage);
        // Buttons are wired only when there is an image for them to act on.
        if(imageUri != null)
        {
            // decodeFile returns null for a path it cannot decode, which leaves the view empty.
            image.setImageBitmap(BitmapFactory.decodeFile(imageUri.getPath()));

            shareButton = (ImageView) findViewById(R.id.btnShare);
            shareButton.setOnClickListener(new ShareButtonClickListener(this));

            folderButton=(ImageView)findViewById(R.id.btnFolder);
            folderButton.setOnClickListener(new ShareMyWorkClickListener(this));

            homeButton=(ImageView)findViewById(R.id.btnHome);
            homeButton.setOnClickListener(new ShareHomeClickListener(this));

        }

    }
}
