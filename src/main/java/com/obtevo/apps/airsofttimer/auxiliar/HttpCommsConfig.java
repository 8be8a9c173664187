/*
 * Builds the form posts sent to the mobile service and turns a sponsor reply into stored Sponsor
 * records. Each builder targets mobile.service.php under the base URL read at construction, adds
 * an accion value made of an action name plus the log ID, and then adds its own fields.
 * processSponsors takes the JsonStandardMessage that HttpHelper produces for a getSponsors post
 * and saves each row through SponsorManager.
 */
package com.obtevo.apps.airsofttimer.auxiliar;

import android.content.Context;

import com.obtevo.apps.airsofttimer.negocio.Sponsor;
import com.obtevo.apps.airsofttimer.persistencia.SponsorManager;

import java.util.ArrayList;
import java.util.HashMap;

public class HttpCommsConfig {
	/**
	 * Read once in the constructor, so a later change to the gametimer.server property affects
	 * only new instances.
	 */
	private String urlBase;
	
	public HttpCommsConfig (){
		this.urlBase = AppConfig.getHttpCommsUrlBase();
	}
	
	public HttpStandardPost getActionPost(Context ctx, String log, String txt, String id, String idRel){
		HttpStandardPost post = new HttpStandardPost();
		
		String device = AppHelper.getDeviceID(ctx);
		// With the log ID "AT" this gives "actionLogAT".
		String accion = "actionLog" + AppConfig.getLogID();
		
		post.setUrl(this.urlBase + "mobile.service.php");
		post.addData("device", device);
		post.addData("accion", accion);
		post.addData("log",log);
		post.addData("txt",txt);
		post.addData("id",id);
		post.addData("id_rel",idRel);
		
		return post;
	}
	
	/**
	 * Unlike getActionPost, this takes the device ID directly, fixes log to "AT_SPONSOR" and
	 * always sends an empty id_rel.
	 */
	public HttpStandardPost getSponsorLogPost(String device, String txt, String id){
		HttpStandardPost post = new HttpStandardPost();
		
		String accion = "actionLog" + AppConfig.getLogID();
		
		post.setUrl(this.urlBase + "mobile.service.php");
		post.addData("device", device);
		post.addData("accion", accion);
		post.addData("log","AT_SPONSOR");
		post.addData("txt",txt);
		post.addData("id",id);
		post.addData("id_rel","");
		
		return post;
	}
	
	
	public HttpStandardPost getSponsorsPost(Context ctx, String area){
		HttpStandardPost post = new HttpStandardPost();
		
		String device = AppHelper.getDeviceID(ctx);
		
		String accion = "getSponsors" + AppConfig.getLogID();
		
		post.setUrl(this.urlBase + "mobile.service.php");
		post.addData("device", device);
		post.addData("accion", accion);
		post.addData("area",area);
		
		return post;
	}
	
	public void processSponsors(JsonStandardMessage msg,Context ctx){
		
		// On a server-reported error nothing is stored; only the errores text is logged.
		if (msg.isError()){
			
			AppHelper.error("SERVER",msg.getErrores());
			
		}else{
			
			ArrayList<HashMap<String, String>> data = msg.getRows();
			
			ArrayList<Sponsor> arrSponsors = new ArrayList<Sponsor>();
			
			for (HashMap<String, String> item:data){
				
				// Integer.parseInt throws NumberFormatException on a missing or non-numeric value,
				// which ends the loop; sponsors from earlier rows are already saved by then.
				int id_sponsor 						= Integer.parseInt(item.get("id_sponsor"));
				String tipo_sponsor 				= item.get("tipo_sponsor");
				int orden_sponsor 					= Integer.parseInt(item.get("orden_sponsor"));
				String url_img_splash 				= item.get("url_img_splash");
				String url_img_home_platinum 		= item.get("url_img_home_platinum");
				String url_img_home_gold 			= item.get("url_img_home_gold");
				String url_img_detail 				= item.get("url_img_detail");
				String url_img_credits 				= item.get("url_img_credits");
				String area 						= item.get("area");
				String link 						= item.get("link");
				int	   fecha_ultima_actualizacion 	= Integer.parseInt(item.get("fecha_ultima_actualizacion"));
				
				Sponsor sp = new Sponsor(id_sponsor,
						 				 tipo_sponsor,
						 				 orden_sponsor,
						 				 url_img_splash,
						 				 url_img_home_platinum,
						 				 url_img_home_gold,
						 				 url_img_detail,
						 				 url_img_credits,
						 				 area,
						 				 link,
						 				 fecha_ultima_actualizacion);
				
				AppHelper.log("SPONSOR", "ACTUALIZANDO: " + String.valueOf(id_sponsor));
				
				SponsorManager.addOrUpdateSponsor(ctx,sp);
			}
			
			//seria ideal devolver la data completa hecha objetos
		}
	}
	

}
