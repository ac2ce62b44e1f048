/*
 * Loads the exit screen's links on a background thread and builds shuffledLinks as a random
 * permutation of them, recording the chosen indices in usedIndices. It then sends the activity's
 * handler message 0, or 99 if anything throws. Both lists are fields of the activity written from
 * the worker thread.
 */
package com.ralvonia.smartess.face.swap;

import android.os.AsyncTask;

import com.ralvonia.smartess.face.swap.model.SwapState;

import java.util.ArrayList;
import java.util.Random;

final class ShuffleTask extends AsyncTask {
    final Activity_Exit activity;

    ShuffleTask(Activity_Exit activity) {
        super();
        this.activity = activity;
    }

    private Void shuffleItems() {
        try {
            this.activity.loadLinks();

            // With no links both lists are left as they were, yet message 0 is still sent.
            if (this.activity.links.size() > 0) {
                Random r = new Random();
                this.activity.shuffledLinks = new ArrayList<>(this.activity.links.size());
                this.activity.usedIndices = new ArrayList<>(this.activity.links.size());
                int i = 0;
                // Pick random distinct indices until every link has been taken once
                while (i < this.activity.links.size()) {
                    int number = r.nextInt(this.activity.links.size());
                    if (!this.activity.usedIndices.contains(number)) {
                        this.activity.usedIndices.add(number);
                        SwapState obj = (SwapState) this.activity.links.get(number);
                        this.activity.shuffledLinks.add(obj);
                        i++;
                    }
                }
            }
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(0));
        } catch (Exception e) {
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(99));
        }
        return null;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final Object doInBackground(Object[] args) {
        return shuffleItems();
    }
}
