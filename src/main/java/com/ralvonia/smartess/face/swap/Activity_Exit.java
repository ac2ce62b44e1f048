/*
 * Exit screen: it lists the promoted apps from AppItem's shared list, offers a way back Home, and
 * quits only through a yes/no dialog. onCreate builds the layout, initialises the shared image
 * loader, wires both buttons and starts a ShuffleTask on this activity. loadLinks copies the
 * shared list, and loadImages puts a given list into the ListView through ExitLinkAdapter.
 * PromotedAppsTest checks that the listed packages match the ones Home loaded and that answering
 * no keeps the screen open.
 */
package com.ralvonia.smartess.face.swap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralvonia.smartess.face.swap.model.AppItem;

import java.util.ArrayList;

/**
 * Exit screen, opened by Home's back. It lists the promoted apps in a shuffled order, goes back
 * Home, or quits after the user confirms.
 */
public class Activity_Exit extends Activity {
    ArrayList links = new ArrayList();
    ArrayList shuffledLinks = new ArrayList();
    ArrayList<Integer> usedIndices = new ArrayList<>();
    LinkItemHolder holder;
    ImageLoader imageLoader = ImageLoader.getInstance();
    ExitHandler handler;

    // Runs on ShuffleTask's worker thread: takes the promoted apps that Home last loaded.
    void loadLinks() {
        // The list is copied, so adding to or clearing the shared list afterwards does not change
        // this screen's links.
        links = new ArrayList(AppItem.getAppList());
    }

    /**
     * Each call replaces the ListView's adapter with one over the given list. The view shows the
     * list in the order it is handed, so any reordering must happen before this call.
     */
    void loadImages(ArrayList list) {
        ((ListView) findViewById(R.id.exit_listview)).setAdapter(new ExitLinkAdapter(this, this, list));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_exit);
        // The loader is one process-wide instance and must be initialised before an adapter asks
        // it for an image. The tests destroy it after each run so the next init starts fresh.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        handler = new ExitHandler(this);
        findViewById(R.id.exit_btn_home).setOnClickListener(new ExitHomeClickListener(this));
        findViewById(R.id.exit_btn_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
        // The task goes through AsyncTask's executor. PromotedAppsTest replaces that executor and
        // runs it by hand before it reads the list.
        new ShuffleTask(this).execute();
    }

    /**
     * The dialog is created before its buttons are set, so the negative listener can be handed the
     * dialog it dismisses. Only the positive button calls finish.
     */
    void confirmExit() {
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage(R.string.exit_question).create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                finish();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.no), new ExitDismissListener(this, dialog));
        dialog.show();
    }
}
