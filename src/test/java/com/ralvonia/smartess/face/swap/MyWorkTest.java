/*
 * Robolectric tests of the saved-creations flow: My Work's grid, the viewer it opens, deleting,
 * and the way back Home. Each test starts from a freshly set-up My Work with external storage
 * marked mounted. It writes JPEGs into the folder that SwapFlowTest.savedFolder names, then pauses
 * and resumes so onResume reads the folder again. The viewer is built from the intent My Work
 * actually started, so the test checks the extra that was really sent.
 */
package com.ralvonia.smartess.face.swap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MyWorkTest {
    private ActivityController<Activity_MyWork> myWork;

    @Before
    public void setUp() {
        // Storage is marked mounted before the activity is built, because its first onResume
        // already lists the folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        myWork = Robolectric.buildActivity(Activity_MyWork.class).setup();
    }

    @After
    public void tearDown() {
        // The loader is a singleton that outlives each test. Destroying it leaves it uninitialised
        // for the next test.
        ImageLoader.getInstance().destroy();
    }

    private GridView grid() {
        return (GridView) myWork.get().findViewById(R.id.mywork_gridview);
    }

    /** Saves two creations where SwapActivity saves them, then shows My Work again. */
    private File[] saveTwoAndReturn() throws IOException {
        File folder = SwapFlowTest.savedFolder(myWork.get());
        // Before the first save the folder does not exist, so mkdirs runs before any file is
        // written.
        folder.mkdirs();
        // These names sort in this order, so saved[i] ends up at grid position i.
        File[] saved = {new File(folder, "Face swap official0.jpg"), new File(folder, "Face swap official1.jpg")};
        for (File file : saved) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Each file is a small real JPEG, so the viewer can decode it into a drawable.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // Only onResume rebuilds the grid, so the new files appear only after a pause and resume.
        myWork.pause().resume();
        return saved;
    }

    private Activity_MyWorkView openSecond() {
        // The test expects the viewer to start at once, which openWork does only when the
        // interstitial is not loaded.
        grid().performItemClick(null, 1, 1);
        Intent toViewer = shadowOf(myWork.get()).getNextStartedActivity();
        return Robolectric.buildActivity(Activity_MyWorkView.class, toViewer).setup().get();
    }

    @Test
    public void gridListsTheSavedCreationsAndOpensTheTappedOne() throws IOException {
        // Before any save, listFiles returns null, so the grid starts empty.
        assertEquals(0, grid().getAdapter().getCount());
        File[] saved = saveTwoAndReturn();
        assertEquals(2, grid().getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            // Each cell is taken from the adapter, and its text must be the file's name in sorted
            // order.
            TextView name = (TextView) grid().getAdapter().getView(i, null, grid()).findViewById(R.id.text);
            assertEquals(saved[i].getName(), name.getText().toString());
        }

        Activity_MyWorkView viewer = openSecond();
        assertEquals(saved[1].getPath(), viewer.imagePath);
        // A drawable in the image view shows that the viewer decoded the file from the path it was
        // given.
        assertNotNull(((ImageView) viewer.findViewById(R.id.mywork_view_image)).getDrawable());
    }

    @Test
    public void deleteRemovesTheCreationOnceConfirmed() throws IOException {
        File[] saved = saveTwoAndReturn();
        Activity_MyWorkView viewer = openSecond();
        viewer.findViewById(R.id.mywork_btn_delete).performClick();
        // Pressing delete only opens the confirmation, so the file is still there.
        assertTrue(saved[1].exists());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is drained so that anything the yes click posted has run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(saved[1].exists());
        assertTrue(viewer.isFinishing());
        // Returning to My Work reads the folder again and finds only the first file.
        myWork.pause().resume();
        assertEquals(1, grid().getAdapter().getCount());
    }

    @Test
    public void viewerHomeOpensHomeAndClosesMyWork() throws IOException {
        saveTwoAndReturn();
        Activity_MyWorkView viewer = openSecond();
        viewer.findViewById(R.id.mywork_btn_home).performClick();
        // Home from the viewer starts HomeActivity and finishes both the viewer and the My Work
        // screen.
        StartAndHomeTest.assertStarted(HomeActivity.class, shadowOf(viewer).getNextStartedActivity());
        assertTrue(myWork.get().isFinishing());
        assertTrue(viewer.isFinishing());
    }
}
