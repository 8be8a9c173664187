package com.obtevo.apps.airsofttimer.auxiliar;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

public class AppHelper {

	/** Debug log, written only when AppConfig.DEBUG is on. */
	public static void log(String tag, String msg){
		if (AppConfig.DEBUG){
			// String.valueOf logs a null msg as the text "null".
			Log.d(tag, String.valueOf(msg));
		}
	}

	/**
	 * Always logged, whatever AppConfig.DEBUG says.
	 */
	public static void error(String tag, String msg){
		Log.e(tag, String.valueOf(msg));
	}

	/** The device's ANDROID_ID. */
	public static String getDeviceID(Context ctx){
		return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** The device's current area: the country code of its locale, e.g. "US". */
	public static String getArea(Context ctx){
		// Comes from the configured locale, not the device's position. It is empty when the locale
		// has no country.
		return ctx.getResources().getConfiguration().locale.getCountry();
	}
}
