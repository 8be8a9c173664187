/*
 * Sends an action log entry to the server while the caller waits and returns the parsed reply, or
 * null when the request or parsing fails. The two shorter overloads fill id with "0" and idRel
 * with an empty string before calling the full version.
 */
package com.obtevo.apps.airsofttimer.auxiliar;

import android.content.Context;

public class ActionLog {
	
	public static JsonStandardMessage SendActionMSG(String log, String txt, Context ctx){
		return SendActionMSG(log,txt,ctx,"0");
	}
	
	public static JsonStandardMessage SendActionMSG(String log, String txt, Context ctx, String id){
		return SendActionMSG(log,txt,ctx,id,"");
	}

	public static JsonStandardMessage SendActionMSG(String log,  String txt, Context ctx, String id, String idRel){
		JsonStandardMessage msg;
		
		AppHelper.log("LOG SERVICE","Iniciado");
		
		HttpHelper http = new HttpHelper();
		HttpCommsConfig cfg = new HttpCommsConfig();
		HttpStandardPost post = cfg.getActionPost(ctx,log,txt,id,idRel);
		
		msg = http.postToJSONMessage(post);
		
		if (msg==null)
		{
			AppHelper.error("LOG SERVICE","ERROR:" + log + " - " + txt + " - " + http.getError());
		}
		else
		{
			AppHelper.log("LOG SERVICE","RTA OK");
		}
		
		return msg;
	}
	
	
	
}
