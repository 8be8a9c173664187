/*
 * Holds fixed application settings as static getters. The server and banner base URLs can be
 * redirected at run time through the gametimer.server system property, while every other value is
 * constant.
 */
package com.obtevo.apps.airsofttimer.auxiliar;

public class AppConfig {
	
	//debug ?
	public static final boolean DEBUG = false;
	
	//parameters
	
	public static final int getTimeRefreshApp(){
		// 60000 ms is one minute.
		return 60000; // milliseconds
	}
	
	public static final String getLogID(){
		return "AT";
	}
	
	//Server Params
	
	// The system property gametimer.server (e.g. http://127.0.0.1:8080/) points the app at
	// another server, which serves control/ and contenido/.
	public static final String getHttpCommsUrlBase(){
		// The property value is used as a prefix, so it needs a trailing slash before "control/"
		// is appended; when the property is unset, the built-in base is returned.
		if (System.getProperty("gametimer.server") != null){
			return System.getProperty("gametimer.server") + "control/";
		}
		return "http://www.gametimer.example/control/";
	}
	
	//VERSIONS
	public static final String getVersion(){
		return "1.0";
	}
	
	//CONTACTS
		
	public static final String getContactEmail(){
		return "info@gametimer.example";
	}
	
	public static final String getWebsite(){
		return "www.gametimer.example";
	}
		
	public static final String getContactApp(){
		return "info@gametimer.example";
	}
	
	public static final String getLinkPrivacyPolicy(){
		return "http://www.gametimer.example/";
	}

	public static final String getLinkTermsOfService(){
		return "http://www.gametimer.example/";
	}

		
	public static final String getURLBanners(){
		if (System.getProperty("gametimer.server") != null){
			return System.getProperty("gametimer.server") + "contenido/";
		}
		return "http://gametimer.example/contenido/";
	}
	
	
}
