/*
 * Robolectric tests of the photo flow from MainActivity through SwapActivity and SwapView to the
 * saved file and the Share screen. Each test marks external storage mounted and installs
 * MediaProvider under the media authority. Photos enter through the camera or gallery path, most
 * of them a banded PNG of four colour stripes, so swap results can be checked by sampling pixel
 * colours at known points. A shadow FaceDetector places a face at a known spot, and savedFolder is
 * reused by MyWorkTest.
 */
package com.ralvonia.smartess.face.swap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.media.FaceDetector;
import android.net.Uri;
import android.os.Environment;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SwapFlowTest {
    // The photos are 320 px wide, the screen's width here, so SwapView shows them unscaled. Its
    // default boxes span x 32-128 (left) and 160-288 (right).
    private static final int[] BANDS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Stands in for a device's media provider: it answers SwapActivity's orientation query and
     * the scan that turns the camera's file:// output into a content uri.
     */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The answer is a single row with 0 in its first column; read as an orientation, that
            // is no turn.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{0});
            return cursor;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // Every call gets the same content uri, whatever method is asked for.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports PNG, the format bandedPhoto writes.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUpDevice() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registering under MediaStore's authority routes the app's content-resolver calls for
        // media to MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }
    /** A 320x480 PNG in four upright bands: red, green, blue, yellow, split at x 80, 160, 224. */
    private File bandedPhoto() throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The edges give red at x 0-79, green 80-159, blue 160-223 and yellow 224-319. The left
        // box (32-128) therefore covers red and green, and the right box (160-288) covers blue and
        // yellow.
        int[] edges = {0, 80, 160, 224, 320};
        Paint paint = new Paint();
        for (int i = 0; i < BANDS.length; i++) {
            paint.setColor(BANDS[i]);
            canvas.drawRect(edges[i], 0, edges[i + 1], 480, paint);
        }
        return save(bitmap, Bitmap.CompressFormat.PNG);
    }

    private File save(Bitmap bitmap, Bitmap.CompressFormat format) throws IOException {
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality is 100; PNG ignores it, and JPEG uses it.
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    /** Takes the photo through MainActivity's camera button and opens the swap screen it starts. */
    static SwapActivity openWithCamera(File photo) throws IOException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The camera button must start an image-capture intent for a result, with an output uri in
        // EXTRA_OUTPUT.
        main.findViewById(R.id.button_take).performClick();
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The photo is copied to the file Main asked the camera to fill before the result is
        // delivered.
        Files.copy(photo.toPath(), main.tempPhotoFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The result comes back with no data, so Main must find the photo through tempPhotoFile.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        Intent toSwap = shadowOf(main).getNextStartedActivity();
        assertEquals(Uri.fromFile(main.tempPhotoFile), toSwap.getData());
        assertEquals(main.tempPhotoFile.getPath(), toSwap.getStringExtra("image-path"));
        shadowOf(main).clearNextStartedActivities();
        // The swap screen is built from the intent Main started, which carries the file uri and
        // the path extra.
        return Robolectric.buildActivity(SwapActivity.class, toSwap).setup().get();
    }

    @Test
    public void pickOpensSwapOnTheGalleryPhoto() throws IOException {
        File photo = bandedPhoto();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Opening the picked uri reads the banded photo, so the gallery image decodes like a real
        // one.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(picked, () -> {
            try {
                return new FileInputStream(photo);
            } catch (FileNotFoundException e) {
                throw new AssertionError(e);
            }
        });

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button_pick).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        Intent toSwap = shadowOf(main).getNextStartedActivity();
        assertEquals(picked, toSwap.getData());
        // The path extra is the uri's path part, /external/images/media/7, not a file on disk.
        assertEquals("/external/images/media/7", toSwap.getStringExtra("image-path"));
        SwapActivity swap = Robolectric.buildActivity(SwapActivity.class, toSwap).setup().get();
        assertEquals(320, swap.swapView.sourceBitmap.getWidth());
        // x 200 lies in the blue band, 160-223.
        assertEquals(Color.BLUE, swap.swapView.sourceBitmap.getPixel(200, 100));
    }

    @Test
    public void takeOpensSwapOnTheCameraPhoto() throws IOException {
        SwapActivity swap = openWithCamera(bandedPhoto());
        assertEquals(480, swap.swapView.sourceBitmap.getHeight());
        // (10, 10) is in the red band, and a height of 480 shows the photo was not turned.
        assertEquals(Color.RED, swap.swapView.sourceBitmap.getPixel(10, 10));
    }

    @Test
    public void theTakenPhotoOpensWhenMainWasRecreatedWhileTheCameraWasOpen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.button_take).performClick();
        File photo = controller.get().tempPhotoFile;
        // recreate destroys and rebuilds Main. The result then reaches the new instance, which
        // must still point at the file the first instance chose.
        MainActivity main = controller.recreate().get();
        // onActivityResult is called directly with request code 1 and no data.
        main.onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(Uri.fromFile(photo), shadowOf(main).getNextStartedActivity().getData());
    }

    /** Finds one face, centred in the bitmap it is given, with eyes a tenth of its width apart. */
    @Implements(FaceDetector.class)
    public static class CentredFaceDetector {
        @RealObject
        FaceDetector real;

        @Implementation
        protected int findFaces(Bitmap bitmap, FaceDetector.Face[] faces) {
            // The Face is built through its non-public constructor, and its fields are set by name
            // through reflection.
            faces[0] = ReflectionHelpers.callConstructor(FaceDetector.Face.class,
                    ReflectionHelpers.ClassParameter.from(FaceDetector.class, real));
            ReflectionHelpers.setField(faces[0], "mMidPointX", bitmap.getWidth() / 2f);
            ReflectionHelpers.setField(faces[0], "mMidPointY", bitmap.getHeight() / 2f);
            ReflectionHelpers.setField(faces[0], "mEyesDist", bitmap.getWidth() / 10f);
            // Only faces[0] is filled, and returning 1 reports a single face, so callers read no
            // other entries.
            return 1;
        }
    }

    @Test
    @Config(shadows = CentredFaceDetector.class)
    public void aFaceInAPhotoWiderThanTheScreenIsBoxedWhereItIsShown() throws IOException {
        SwapView view = openWithCamera(save(Bitmap.createBitmap(640, 960, Bitmap.Config.ARGB_8888),
                Bitmap.CompressFormat.PNG)).swapView;
        // Shown at half size, 320x480, so the face's centre is at (160, 240).
        assertEquals(2f, view.bgScale, 0f);
        // The face is centred, so at half size its box's centre is the shown image's centre, (160,
        // 240).
        assertEquals(160f, (view.leftFace.left + view.leftFace.right) / 2, 1f);
        assertEquals(240f, (view.leftFace.top + view.leftFace.bottom) / 2, 1f);
        assertEquals(64f, view.leftFace.getWidth(), 1f);
    }

    @Test
    public void photosAreLoadedScaledDownAndUpright() throws IOException {
        File photo = save(Bitmap.createBitmap(1800, 1000, Bitmap.Config.ARGB_8888), Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(photo.getPath());
        // The tag marks the photo as needing a quarter turn, so the 1800x1000 image must come out
        // taller than wide.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        SwapActivity swap = openWithCamera(photo);
        // 800 / 1800 lies nearest to 1/2 on a log scale: decoded at 900x500, then turned upright.
        assertEquals(500, swap.bitmap.getWidth());
        assertEquals(900, swap.bitmap.getHeight());
    }

    // The colours at 35% and 65% of a box's width, on the row where the face cutout is widest
    // (nearer the edges the cutout fades into the photo).
    private static int[] colorsIn(SwapView view, SelectionBox box) {
        // For the left box (32-128) the samples fall at x 65 and 94, red and green before a swap.
        // For the right box (160-288) they fall at x 204 and 243, blue and yellow.
        int y = (int) (box.top + 0.4f * box.getHeight());
        return new int[]{view.swappedBitmap.getPixel((int) (box.left + 0.35f * box.getWidth()), y),
                view.swappedBitmap.getPixel((int) (box.left + 0.65f * box.getWidth()), y)};
    }

    @Test
    public void swapPutsEachFaceInTheOtherBox() throws IOException {
        SwapActivity swap = openWithCamera(bandedPhoto());
        swap.findViewById(R.id.swap_btn).performClick();
        SwapView view = swap.swapView;
        // After the swap the left box shows the right box's original blue then yellow, and the
        // right box shows red then green.
        assertEquals(Arrays.toString(new int[]{Color.BLUE, Color.YELLOW}), Arrays.toString(colorsIn(view, view.leftFace)));
        assertEquals(Arrays.toString(new int[]{Color.RED, Color.GREEN}), Arrays.toString(colorsIn(view, view.rightFace)));
        // (10, 400) lies left of both boxes, so its red is unchanged.
        assertEquals(Color.RED, view.swappedBitmap.getPixel(10, 400));
    }

    @Test
    public void mirrorSwapFlipsEachFace() throws IOException {
        SwapActivity swap = openWithCamera(bandedPhoto());
        swap.findViewById(R.id.swap_mirrorimg_btn).performClick();
        SwapView view = swap.swapView;
        // The mirror swap exchanges the faces and also flips each one, so each box's order is
        // reversed: yellow then blue on the left.
        assertEquals(Arrays.toString(new int[]{Color.YELLOW, Color.BLUE}), Arrays.toString(colorsIn(view, view.leftFace)));
        assertEquals(Arrays.toString(new int[]{Color.GREEN, Color.RED}), Arrays.toString(colorsIn(view, view.rightFace)));
    }

    private static void touch(SwapView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Each event carries no meta state. Down, move and up are sent as separate events to act
        // out a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void boxesAreResizedAndDraggedByTouchWithinTheImage() throws IOException {
        SwapView view = openWithCamera(bandedPhoto()).swapView;
        SelectionBox box = view.leftFace;
        float middle = (box.top + box.bottom) / 2;
        // The left handle pulled 60 px out widens the box about its centre, up to the image's edge.
        touch(view, MotionEvent.ACTION_DOWN, box.left, middle);
        touch(view, MotionEvent.ACTION_MOVE, box.left - 60, middle);
        touch(view, MotionEvent.ACTION_UP, box.left - 60, middle);
        // The box was 32-128. Pulling left by 60 widens both sides to -28 and 188; the left side
        // stops at 0 and the right keeps 188.
        assertEquals(0f, box.left, 0f);
        assertEquals(188f, box.right, 0f);

        // The body dragged past the bottom-right corner stops at the image's edges.
        touch(view, MotionEvent.ACTION_DOWN, 94, middle);
        touch(view, MotionEvent.ACTION_MOVE, 310, 470);
        touch(view, MotionEvent.ACTION_UP, 310, 470);
        // The drag stops at the edges: right equals imageWidth and bottom equals imageHeight,
        // while the box keeps a positive size.
        assertTrue(box.left > 94 && box.left < box.right && box.right == view.imageWidth);
        assertTrue(box.top > 48 && box.top < box.bottom && box.bottom == view.imageHeight);
    }

    @Test
    public void touchingTheSwapScreenOpenedWithoutAPhotoDoesNothing() {
        // With no intent data no photo loads, so the view has no boxes to act on.
        SwapView view = (SwapView) Robolectric.buildActivity(SwapActivity.class).setup().get()
                .findViewById(R.id.swapview);
        touch(view, MotionEvent.ACTION_DOWN, 50, 50);
        touch(view, MotionEvent.ACTION_MOVE, 60, 60);
        touch(view, MotionEvent.ACTION_UP, 60, 60);
        assertNull(view.leftFace);
    }

    static File savedFolder(Activity activity) {
        // SwapActivity writes its files under external storage, in AccountName and then
        // FolderName.
        return new File(Environment.getExternalStorageDirectory(),
                activity.getString(R.string.AccountName) + "/" + activity.getString(R.string.FolderName));
    }

    @Test
    public void saveWritesNumberedJpegsAndOpensShare() throws IOException {
        SwapActivity swap = openWithCamera(bandedPhoto());
        swap.findViewById(R.id.swap_btn).performClick();
        swap.findViewById(R.id.saveimage_btn).performClick();
        // The first save is numbered 0.
        File first = new File(savedFolder(swap), "Face swap official0.jpg");
        Intent toShare = shadowOf(swap).getNextStartedActivity();
        StartAndHomeTest.assertStarted(ShareActivity.class, toShare);
        // Share receives a file uri for the saved JPEG, and the swap screen finishes.
        assertEquals(Uri.fromFile(first), toShare.getData());
        assertTrue(swap.isFinishing());

        // Saving again from the same screen gives the next number, 1, and the first file keeps the
        // photo's 320 px width.
        swap.findViewById(R.id.saveimage_btn).performClick();
        assertTrue(new File(savedFolder(swap), "Face swap official1.jpg").isFile());
        Bitmap saved = android.graphics.BitmapFactory.decodeFile(first.getPath());
        assertEquals(320, saved.getWidth());
    }

    @Test
    public void failedSavesWriteNothingCloseTheDialogAndStay() throws IOException {
        SwapActivity swap = openWithCamera(bandedPhoto());
        // With storage removed nothing is written, not even the folder, and the dialog is closed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        swap.findViewById(R.id.saveimage_btn).performClick();
        assertFalse(savedFolder(swap).exists());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A folder in the way of the first file makes the write fail.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File first = new File(savedFolder(swap), "Face swap official0.jpg");
        // A directory under the first file's name makes opening that file for writing fail.
        assertTrue(first.mkdirs());
        swap.findViewById(R.id.saveimage_btn).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The failure shows a toast starting with "Image not saved". The directory stays, Share is
        // not opened, and the swap screen stays open.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Image not saved"));
        assertTrue(first.isDirectory());
        assertNull(shadowOf(swap).getNextStartedActivity());
        assertFalse(swap.isFinishing());
    }

    @Test
    public void shareShowsTheSavedImageAndSendsIt() throws IOException {
        SwapActivity swap = openWithCamera(bandedPhoto());
        swap.findViewById(R.id.saveimage_btn).performClick();
        Intent toShare = shadowOf(swap).getNextStartedActivity();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, toShare).setup().get();
        ImageView image = (ImageView) share.findViewById(R.id.finalImage);
        // Share shows the saved image at its full 320 px width.
        assertEquals(320, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        share.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The chooser wraps an image/jpeg send whose stream is the uri Share was opened with.
        assertEquals(toShare.getData(), send.getParcelableExtra(Intent.EXTRA_STREAM));

        share.findViewById(R.id.btnFolder).performClick();
        // Folder opens My Work, and Home opens HomeActivity.
        StartAndHomeTest.assertStarted(Activity_MyWork.class, shadowOf(share).getNextStartedActivity());
        share.findViewById(R.id.btnHome).performClick();
        StartAndHomeTest.assertStarted(HomeActivity.class, shadowOf(share).getNextStartedActivity());
    }
}
