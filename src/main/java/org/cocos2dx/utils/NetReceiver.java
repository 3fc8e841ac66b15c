/*
 * Turns each connectivity broadcast into one state string for SystemUtils.netCallback, read fresh
 * from the active network each time.
 */
package org.cocos2dx.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

/**
 * Registered by SystemUtils.init for CONNECTIVITY_ACTION: tells SystemUtils the active network's
 * type in lower case ("wifi", "mobile"), or "none" when nothing is connected.
 */
public class NetReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		String state = "none";
		// A network that exists but is not yet connected also counts as none.
		if (info != null && info.isConnected()) {
			// Locale.ROOT keeps the result locale-independent: under a Turkish locale "MOBILE"
			// would otherwise lower-case with a dotless i.
			state = info.getTypeName().toLowerCase(Locale.ROOT);
		}
		SystemUtils.netCallback(state);
	}
}
