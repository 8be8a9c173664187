/*
 * Holds a target URL and a list of form fields for a POST; it only stores them and sends nothing
 * itself.
 */
package com.obtevo.apps.airsofttimer.auxiliar;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;

/** A form post: its address and its fields. */
public class HttpStandardPost {

	private String url;
	/**
	 * Fields keep insertion order and duplicate names are kept; getData hands out this same list,
	 * not a copy.
	 */
	private ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();

	public void setUrl(String url){
		this.url = url;
	}

	public String getUrl(){
		return this.url;
	}

	public void addData(String name, String value){
		this.data.add(new BasicNameValuePair(name, value));
	}

	public ArrayList<NameValuePair> getData(){
		return this.data;
	}
}
