/*
 * Background task that reloads frontApps into the HomeActivity and picks random entries from it.
 * It writes the picks and their indices into the activity's fields before posting to the
 * activity's handler.
 */
package com.ralvonia.smartess.face.swap;

import android.os.AsyncTask;

import com.ralvonia.smartess.face.swap.model.SwapState;

import java.util.ArrayList;
import java.util.Random;

/**
 * Fills bottomLinks with up to four distinct random frontApps entries. It then posts message 0, or
 * message 99 if anything throws.
 */
final class RandomFacesTask extends AsyncTask{

	final HomeActivity activity;
	
	RandomFacesTask (HomeActivity a) {
		super();
		this.activity = a;
	}

	private Void loadRandomItems() {
		try
		{
			HomeActivity.loadFrontApps(activity);
			if(activity.frontApps.size() > 0)
			{
				Random rand = new Random();
				// At most four thumbs are picked; three front apps give three picks, each app used
				// once.
				int numberOfThumbs = Math.min(4, activity.frontApps.size());
				activity.bottomLinks = new ArrayList<SwapState>(numberOfThumbs);
				activity.usedIndices = new ArrayList<Integer>(numberOfThumbs);
				// pick distinct random indices
				for (int i = 0; i < numberOfThumbs;)
				{
					int index = rand.nextInt(activity.frontApps.size());
					if (activity.usedIndices.contains(index))
					{
						continue;
					}
					
					activity.usedIndices.add(index);
					SwapState newApp = activity.frontApps.get(index);
					activity.bottomLinks.add(newApp);
					i++;
				}
				

				
			}
			// This is also sent when frontApps is empty, and then bottomLinks and usedIndices keep
			// their earlier values.
			activity.handler.sendMessage(activity.handler.obtainMessage(0));
		}
		catch (Exception e)
		{
			activity.handler.sendMessage(activity.handler.obtainMessage(99));
		}
		
		return null;
	}
	
	@Override
	protected final Object doInBackground(Object[] params)
	{		
		return loadRandomItems();	
	}
	
	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
	}

}
