/*
 * Returns true only when the connectivity service exists and reports an active network that is
 * available; otherwise it returns false.
 */
package com.solderio.kowns.jiaotong;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkDetector {
	
	/*网络是否可用*/

	public static boolean detect(Activity activity) {
	    boolean netStatus = false;

	    ConnectivityManager cwjManager = (ConnectivityManager)activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cwjManager == null) {
			return false;
		}
	    
	    NetworkInfo info = cwjManager.getActiveNetworkInfo();
	    
		// An active network whose isAvailable is false also gives false.
		if (info != null && info.isAvailable()) {
			netStatus = true;
		}

		return netStatus;
	}

}
