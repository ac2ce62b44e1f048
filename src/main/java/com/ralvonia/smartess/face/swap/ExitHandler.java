package com.ralvonia.smartess.face.swap;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 reloads the activity's images, skipped when shuffledLinks is empty. Other codes are ignored.
 */
final class ExitHandler extends Handler {

	final Activity_Exit activity;
	
	ExitHandler (Activity_Exit a) {
		super();
		this.activity = a;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{			
			case 0:
			{
				if (activity.shuffledLinks.size() > 0) {
					activity.loadImages(activity.shuffledLinks);
				}
				break;
			}
			default:
				break;
		}
	}

}
