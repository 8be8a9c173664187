/*
 * Sends form-encoded POST requests and returns either the raw reply text or a JsonStandardMessage
 * parsed from it. post opens a new DefaultHttpClient per call, reads the whole body as UTF-8 and
 * shuts the client down in every case. postToJSONMessage calls post and maps the reply's fixed
 * JSON layout onto the message. Failures come back as null, and post also records the failure
 * message for getError and isError.
 */
package com.obtevo.apps.airsofttimer.auxiliar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpHelper {

	/**
	 * Set to true by any failed post and never reset, so on a reused instance it tells whether any
	 * call so far has failed, not just the last one.
	 */
	private boolean error;
	private String errorStr;
	
	public HttpHelper(){
		this.error = false;
	}
	
	public String getError(){
		return this.errorStr;
	}
	
	public boolean isError(){
		return this.error;
	}
	
	public String post(HttpStandardPost post){
		return this.post(post.getData(), post.getUrl());
	}
	
	public String post(ArrayList<NameValuePair> nameValuePairs, String url){
        
		String response = null;
		
		HttpClient httpClient 	= new DefaultHttpClient();
        HttpPost httpPost 		= new HttpPost(url);
        
		try {
            // Parameters are sent as application/x-www-form-urlencoded in UTF-8.
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
 
            //Ejecuta nuestro llamado
            HttpResponse httpResponse = httpClient.execute(httpPost);
            
            //obtiene la respuesta
            HttpEntity httpEntity = httpResponse.getEntity();
            
            //convierte la respuesta en Stream y la lee
            InputStream is = httpEntity.getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            
            while ((line = reader.readLine()) != null) {
        		// readLine strips line endings, so each line gets "\n" back; the result always
        		// ends with a newline when the body is not empty.
        		sb.append(line + "\n");
        	}
        	
        	reader.close();
        	response = sb.toString();
            
        } catch (UnsupportedEncodingException e) {
        	
        	this.error = true;
			this.errorStr = e.getMessage();
			AppHelper.error("HTTP ", "ERROR UnsupportedEncoding:" + this.getError());
        	
		} catch (ClientProtocolException e) {
			
			this.error = true;
			this.errorStr = e.getMessage();
			AppHelper.error("HTTP", "ERROR ClientProtocol:" + this.getError());
			
		} catch (IOException e) {
			
			this.error = true;
			this.errorStr = e.getMessage();
			AppHelper.error("HTTP", "ERROR IOException:" + this.getError());
			
		} catch (Exception e) {
			
			this.error = true;
			this.errorStr = e.getMessage();
			AppHelper.error("HTTP", "ERROR Exception:" + this.getError());
			
		} finally {
			// Runs after success and after every caught exception, releasing the connections of
			// the per-call client.
			httpClient.getConnectionManager().shutdown();
		}
		
		return response;
	}
	
	public JsonStandardMessage postToJSONMessage(HttpStandardPost post){
        return this.postToJSONMessage(post.getData(), post.getUrl());
	}
		
	public JsonStandardMessage postToJSONMessage(ArrayList<NameValuePair> nameValuePairs, String url){
		
		JsonStandardMessage jMsg = null;
		
		//llama a post y vemos q nos devuelve...
		String rta = this.post(nameValuePairs, url);
		
		// A null reply means post has already logged and recorded the transport error.
		if (rta == null)
		{
			return null;
		}
		else
		{
		    try{ 
		    	JSONObject js = new JSONObject(rta);
		
		        //parse JSON data
		        String msg 		= js.getString("msg");
		        boolean error;
				String err = js.getString("error");
				// Only the exact string "1" marks an error; "0", "true" or any other value counts
				// as success.
				if ("1".equals(err)) {
					error = true;
				}
				else
				{
					error = false;
				}
		        String errores 	= js.getString("errores");
		        
		        //normal mode
		        JSONObject jsData 	= js.getJSONObject("data");
	            JSONArray jsRows 	= jsData.getJSONArray("rows");
	            int qty 			= jsData.getInt("qty");
	            int total 			= jsData.getInt("total");
	            int prev 			= jsData.getInt("prev");
	            int next 			= jsData.getInt("next");
	            
	            ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
	            
		        for (int i = 0; i < jsRows.length(); i++) {
		            JSONObject object = jsRows.getJSONObject(i);
		            
		            HashMap<String, String> itemHash = new HashMap<String, String>();
		            
		            Iterator<String> iter = object.keys();
		            while(iter.hasNext()){
		            	
		            	String key = iter.next();
		            	// Every value is stored as text, so numeric fields such as id_sponsor
		            	// reach callers as strings that they must parse.
		            	String value = object.getString(key);
		            	itemHash.put(key, value);
		            	
		            }
		            
		            rows.add(itemHash);
		            
		        }
		        
		        jMsg = new JsonStandardMessage();
		        jMsg.setMsg(msg);
		        jMsg.setError(error);
		        jMsg.setErrores(errores);
		        // The arguments go in the order rows, qty, prev, next, total, which differs from
		        // the order they are read above.
		        jMsg.setData(rows, qty, prev, next, total);

		    }catch(JSONException e){
		    	
		    	AppHelper.error("JSON", "ERROR:" + e.getMessage());
		    	// A parse failure returns null without setting the error flag, so getError still
		    	// holds its earlier value, or null if no post has failed.
		    	return null;
		    	
		    } catch (Exception e) {
		    	
		    	AppHelper.error("JSON", "ERROR:" + e.getMessage());
		    	return null;
		    	
			}
		}
		return jMsg;
	}
	
}
