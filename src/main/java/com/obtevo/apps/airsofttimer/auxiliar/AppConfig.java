package com.obtevo.apps.airsofttimer.auxiliar;

public class AppConfig {
	
	//debug ?
	public static final boolean DEBUG = false;
	
	//parameters
	
	public static final int getTimeRefreshApp(){
		int timer = 60000; // milliseconds
		return timer;
	}
	
	public static final String getLogID(){
		return "AT";
	}
	
	//Server Params
	
	public static final String getHttpCommsUrlBase(){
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
		return "http://gametimer.example/contenido/";
	}
	
	
}
