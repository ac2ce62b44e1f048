/*
 * Picks the photo to edit. pickImage opens the gallery picker under request code 2, and takePhoto
 * opens the camera under request code 1, writing into tempPhotoFile. onActivityResult turns either
 * result into an image URI and passes it to SwapActivity three ways: as intent data, as an
 * "image-uri" extra and as its path under "image-path". tempPhotoFile survives recreation through
 * the saved state, since this activity can be destroyed while the camera app is open. A banner and
 * an interstitial ad load in onCreate.
 */
package com.ralvonia.smartess.face.swap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

@SuppressLint("NewApi")
public class MainActivity extends Activity {

    boolean active = true;

    /**
     * Destination of the camera photo. It is restored in onCreate so a camera result can still be
     * read after recreation.
     */
    File tempPhotoFile;
    /**
     * Static, so it outlives the instance, and each result overwrites it.
     */
    static Uri selectedImageUri;

    InterstitialAd interstitialAd;

    static void pickImage(MainActivity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 2);
    }

    // Starts the camera; the photo is only requested when external storage is mounted.
    static void takePhoto(MainActivity activity) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // The file name is fixed, so every new photo replaces the previous one at the same
            // place.
            activity.tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else {
            activity.tempPhotoFile = new File(activity.getFilesDir(), "temp_photo.jpg");
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                // EXTRA_OUTPUT makes the camera write the full-size image to this file. For
                // request code 1, onActivityResult reads the file and ignores the returned intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.tempPhotoFile));
                intent.putExtra("return-data", true);
                activity.startActivityForResult(intent, 1);
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No camera app found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        active=false;
        Intent intent = new Intent(MainActivity.this, HomeActivity.class);
        // Returns to an existing HomeActivity, clearing everything above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent imageReturnedIntent) {

        Intent displayImageIntent;
        switch (requestCode) {
            case 1: // Taking photo
                // Camera results need RESULT_OK; on cancel nothing happens and this screen stays
                // open.
                if (resultCode == RESULT_OK) {
                    try {
                        active=false;
                        displayImageIntent = new Intent(MainActivity.this,
                                SwapActivity.class);
                        // Taken from tempPhotoFile, which onCreate restores if the activity was
                        // recreated while the camera was open.
                        selectedImageUri = Uri.fromFile(tempPhotoFile);
                        String path = selectedImageUri.getPath();
                        if (path != null) {
                            displayImageIntent.putExtra("image-path",path);
                            displayImageIntent.putExtra("image-uri", selectedImageUri);
                            displayImageIntent.setData(selectedImageUri);
                            displayImageIntent.putExtra("scale",true);
                            startActivity(displayImageIntent);
                            // Only the camera branch finishes this screen; after a gallery pick it
                            // stays in the back stack.
                            finish();
                        }
                    } catch (Exception e) {
                    }
                }
                break;


            case 2: // get from storage
                try {
                    active=false;
                    displayImageIntent = new Intent(MainActivity.this,
                            SwapActivity.class);

                    // On cancel the returned intent can be null. getData then throws, and the
                    // catch only logs it.
                    selectedImageUri = imageReturnedIntent.getData();

                    // For a content URI this path is not a file path. SwapActivity decodes the
                    // image through the data URI instead.
                    displayImageIntent.putExtra("image-path", selectedImageUri.getPath());
                    displayImageIntent.putExtra("image-uri", selectedImageUri);
                    displayImageIntent.setData(selectedImageUri);
                    displayImageIntent.putExtra("scale",true);
                    startActivity(displayImageIntent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }

    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // File is Serializable, so it can go into the Bundle. The value is null if no photo was
        // started.
        outState.putSerializable("temp-photo", tempPhotoFile);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState != null)
            tempPhotoFile = (File) savedInstanceState.getSerializable("temp-photo");

        AdView adView = (AdView) findViewById(R.id.google_ad_banner);
        adView.loadAd(new AdRequest.Builder().build());

        this.interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.google_full_id));

        Toast.makeText(getApplicationContext(), "wait ad loading", 100).show();
        // The listener is set before loadAd so it gets the load callbacks.
        this.interstitialAd.setAdListener(new MainAdListener(this));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());

        findViewById(R.id.button_pick).setOnClickListener(new MainFirstClickListener(this));
        findViewById(R.id.button_take).setOnClickListener(new MainSecondClickListener(this));


    }


}
