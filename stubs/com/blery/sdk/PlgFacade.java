// Stand-in for the ad SDK's facade, which Maven Central does not serve. It shows no ad and only logs
// the ad space that it was asked for.
package com.blery.sdk;

import android.app.Activity;
import android.util.Log;

public class PlgFacade {
	public static void ShowSpaceActivity(Activity activity, String space) {
		Log.i("PlgFacade", "ad space " + space + " asked for by " + activity.getClass().getSimpleName());
	}
}
