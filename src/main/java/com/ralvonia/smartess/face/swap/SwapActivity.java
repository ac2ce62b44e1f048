/*
 * Loads the chosen photo into SwapView downscaled and upright, then saves the edited result.
 * loadBitmap reads the image through the intent's data URI in two passes: one for its size, one
 * with a power-of-two sample size aiming near 800 pixels. It then rotates the result by the angle
 * readOrientation reports. saveAndShare takes a scaled copy from SwapView, saveBitmap writes it as
 * a numbered JPEG under creationsFolder, and ShareActivity opens with that file's URI.
 */
package com.ralvonia.smartess.face.swap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@SuppressLint("NewApi")
public class SwapActivity extends Activity {

    boolean usesExternalStorage;
    /**
     * Taken from the "image-path" extra and used for sourceUri and for logging.
     */
    String imagePath;
    Uri imageUri;
    Uri sourceUri;
    SwapView swapView;
    /**
     * Created lazily by saveAndShare and dismissed on pause and destroy.
     */
    ProgressDialog progressDialog;

    File saveDir;

    /**
     * The loaded photo. It stays null without extras or on a read error, and then the buttons are
     * not wired.
     */
    Bitmap bitmap;

    /**
     * Rotates the bitmap around its centre; the source is recycled when a new bitmap is created.
     */
    private static Bitmap rotateBitmap(final Bitmap bitmap, final int rotation) {
        // A rotation of 0 or a null bitmap returns the input unchanged.
        if (rotation != 0 && bitmap != null) {
            final Matrix matrix = new Matrix();
            // Pivots on the centre. For 90 or 270 degrees the result swaps width and height, so
            // 800x600 becomes 600x800.
            matrix.setRotate(rotation, bitmap.getWidth() / 2F, bitmap.getHeight() / 2F);
            try {
                final Bitmap canvasBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // createBitmap may hand back the same object, and recycling it then would destroy
                // the result.
                if (bitmap != canvasBitmap) {
                    bitmap.recycle();
                    return canvasBitmap;
                }
            } catch (OutOfMemoryError e) {
                throw e;
            }
        }
        return bitmap;
    }

    /**
     * The folder on external storage that saved creations go to, and that My Work lists.
     */
    static File creationsFolder(Context context) {
        // For example, names "A" and "B" give <external storage>/A/B.
        return new File(Environment.getExternalStorageDirectory() +
                "/"+context.getString(R.string.AccountName)+"/"+context.getString(R.string.FolderName));
    }

    private static float readOrientation(final Context context, final Uri u) {
        float result = 0;
        // The URI must have a scheme; schemes other than content and file give 0.
        if (u.getScheme().equals("content")) {
            // Content URIs use the MediaStore ORIENTATION column, in degrees, and leave 0 if there
            // is no row.
            final Cursor cursor = context.getContentResolver().query(u, new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
            if (cursor.moveToFirst()) {
                result = (float) cursor.getInt(0);
            }
            cursor.close();
        } else if (u.getScheme().equals("file")) {
            // check exif
            try {
                final String path = u.getPath();
                final ExifInterface exif = new ExifInterface(path);
                final int rotate = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                // Only the three plain rotations map to degrees, so flipped or transposed EXIF
                // values give 0.
                switch (rotate) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        result = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        result = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        result = 270;
                        break;
                }
            } catch (final Throwable t) {
                // Any failure, such as an unreadable file, is logged and returns 0.
                Log.e("Image", "Error checking exif", t);
            }
        }
        return result;
    }

    /**
     * The url argument only appears in log messages; the image always comes from the intent's data
     * URI.
     */
    private Bitmap loadBitmap(String url) {
        Bitmap bmp;

        Uri imageUri = getIntent().getData();

        InputStream in = null;
        int REQUIRED_SIZE = 800;



        try {
            //let's decode just the boundaries
            in = getContentResolver().openInputStream(imageUri);

            BitmapFactory.Options o = new BitmapFactory.Options();
            // Bounds-only pass: it fills outWidth and outHeight without allocating pixels.
            o.inJustDecodeBounds = true;
            o.inPreferredConfig = Bitmap.Config.RGB_565;
            BitmapFactory.decodeStream(in, null, o);
            // The first pass consumed the stream, so it is reopened for the real decode.
            in.close();

            int scale = 1;
            if (o.outHeight > REQUIRED_SIZE || o.outWidth > REQUIRED_SIZE) {
                // Example: for a longest side of 3000, log(800/3000)/log(0.5) is about 1.9, which
                // rounds to 2, so the scale is 4 and the result is 750 px. For 1000 the value
                // rounds to 0, so the scale is 1.
                scale = (int) Math.pow(2.0, (int) Math.round(Math.log(REQUIRED_SIZE / (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
            }

            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            in = getContentResolver().openInputStream(imageUri);
            bmp = BitmapFactory.decodeStream(in, null, o2);
            in.close();

            final float rotation = readOrientation(this, imageUri);
            Log.d("SF", "Local image uri " + imageUri);
            Log.d("SF", "instance image uri " + this.imageUri);

            Log.d("Rotation", "rotation angle of image " + rotation);
            // Angles within one degree of zero count as no rotation.
            if (rotation > 1 || rotation < -1) {
                Log.d("Rotation", "produce rotated image");
                return rotateBitmap(bmp, (int) rotation);
            }
            return bmp;
        } catch (final FileNotFoundException e) {
            Log.e("CropImage", "file " + url + " not found");
        } catch (final IOException e) {
            Log.e("CropImage", "file " + url + " not found");
        }

        // Reached after a file error. It returns the bitmap field, which is still null when called
        // from onCreate.
        return bitmap;
    }
    /**
     * Returns the file URI of the written JPEG, or null after a toast when storage is not mounted
     * or the write fails.
     */
    private Uri saveBitmap(Bitmap bitmap){

        Uri uriSavedImage = null;

        try {
            File f;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                usesExternalStorage = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
                if (usesExternalStorage ) {


                    saveDir = creationsFolder(this);
                    if (!saveDir.exists()) {

                        saveDir.mkdirs();

                    }
                } else {
                    String FolderName = getString(R.string.AccountName) + "/" + getString(R.string.FolderName);
                    saveDir = getDir(FolderName, Context.MODE_PRIVATE);
                }

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Quality 100, encoded fully into memory before the file is opened.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                String destinationPath = saveDir.toString();

                String fname = "";
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
                // Example: a stored fno of 0 gives the name ending "0.jpg" and stores 1, so the
                // next save gets 1.
                int fno = pref.getInt("fno", 0);
                fname = "Face swap official"+fno+".jpg";
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("fno", fno+1);
                // commit writes synchronously, and the number is used up even if the file write
                // then fails.
                editor.commit();

                f = new File(destinationPath, fname);
                uriSavedImage =  Uri.fromFile(f);

                // try-with-resources closes the stream even when write throws.
                try (FileOutputStream fo = new FileOutputStream(f)) {
                    fo.write(bytes.toByteArray());
                    fo.flush();
                }
                Toast.makeText(this, "saved to:"+saveDir, Toast.LENGTH_LONG).show();

                return uriSavedImage;

            }
            else {
                Toast.makeText(this, "You Dont have SD card!!", Toast.LENGTH_SHORT).show();

            }

        }


        catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Image not saved: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }

        return null;
    }

    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent(SwapActivity.this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Without extras nothing is loaded and bitmap stays null.
        if (extras != null) {
            imagePath = extras.getString("image-path");
            Log.d("SF", "Image Path " + imagePath);

            imageUri = intent.getData();
            Log.d("SF", "Uri " + imageUri);

            // Only logged here; loadBitmap reads the orientation again itself.
            final float rotation = readOrientation(this, imageUri);
            Log.d("SF", "received uri rotation angle " + rotation);

            // imagePath must be non-null, because new File(null) throws NullPointerException.
            sourceUri = Uri.fromFile(new File(imagePath));
            bitmap = loadBitmap(imagePath);
        }

        // Set after decoding, but before the findViewById calls below, which need it.
        setContentView(R.layout.activity_swap);
        AdView adView = (AdView) findViewById(R.id.google_ad_banner);
        adView.loadAd(new AdRequest.Builder().build());

        if (bitmap != null){
            swapView = (SwapView) findViewById(R.id.swapview);
            // Detection works on the already downscaled and rotated bitmap.
            swapView.detectFaces(bitmap);
            findViewById(R.id.swap_btn).setOnClickListener(new SwapFaceClickListener(this));
            findViewById(R.id.saveimage_btn).setOnClickListener(new SwapActivityClickListener(this));
            findViewById(R.id.swap_mirrorimg_btn).setOnClickListener(new SwapFaceEffectClickListener(this));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog avoids a leaked window when the activity goes away while it is
        // showing.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    static void saveAndShare(SwapActivity context) {
        // Created once and reused. If saving returns null, the dialog is dismissed and made again
        // on the next try.
        if (context.progressDialog == null)
            context.progressDialog = ProgressDialog.show(context, "", "Saving....");


        context.swapView.setDrawingCacheEnabled(true);
        // The returned cache is not kept; the saved image comes from createScaledCopy.
        context.swapView.getDrawingCache();
        Uri saveImage = context.saveBitmap(context.swapView.createScaledCopy());
        if (saveImage!=null){
            Intent displayImageIntent = new Intent(context,
                    ShareActivity.class);
            // ShareActivity decodes this URI's file path to show the image.
            displayImageIntent.setData(saveImage);
            context.startActivity(displayImageIntent);
            // The editor closes once the share screen has started.
            context.finish();
        } else {
            context.progressDialog.dismiss();
            context.progressDialog = null;
        }
    }
}
