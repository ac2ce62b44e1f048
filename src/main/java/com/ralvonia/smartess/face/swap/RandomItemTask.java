/*
 * Background task that reloads staticApps into the HomeActivity and picks one random entry into a
 * fresh featuredApps list. It then posts message 1, or message 99 if anything throws.
 */
package com.ralvonia.smartess.face.swap;

import android.os.AsyncTask;

import com.ralvonia.smartess.face.swap.model.SwapState;

import java.util.ArrayList;
import java.util.Random;

final class RandomItemTask extends AsyncTask{

	final HomeActivity activity;
	
	RandomItemTask (HomeActivity a) {
		super();
		this.activity = a;
	}

	private Void loadRandomItem() {
		try
		{
			HomeActivity.loadStaticApps(activity);
			// With no static apps, featuredApps keeps its earlier value, yet message 1 is still
			// posted.
			if(activity.staticApps.size() > 0)
			{
				Random rand = new Random();
				int numberOfThumbs = 1;
				activity.featuredApps = new ArrayList<SwapState>(numberOfThumbs);
				// This replaces the usedIndices list that RandomFacesTask also assigns, so
				// whichever task runs later decides its contents.
				activity.usedIndices = new ArrayList<Integer>(numberOfThumbs);
                // This runs once. usedIndices starts empty, so the duplicate check never skips.
                for (int i = 0; i<= 0 ; )
				{
					int index = rand.nextInt(activity.staticApps.size());
					if (activity.usedIndices.contains(index))
					{
						continue;
					}
					activity.usedIndices.add(index);
					SwapState featuredApp = activity.staticApps.get(index);
					activity.featuredApps.add(featuredApp);
					i++;
				}
				

				
			}
			activity.handler.sendMessage(activity.handler.obtainMessage(1));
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
		return loadRandomItem();	
	}
	
	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
	}

}
