/*
 * Plain data holder for one sponsor entry: an id, a type, an order, five image URLs, an area, a
 * link and an int update field. All eleven values arrive through the single constructor. The id,
 * type, order and image URLs can be changed later through setters. The area, link and update field
 * have no setters, so they keep their constructor values. Nothing is validated or derived; values
 * are stored and returned as given.
 */
package com.obtevo.apps.airsofttimer.negocio;

public class Sponsor {
	
	private int id_sponsor;
	private String tipo_sponsor;
	private int orden_sponsor;
	private String url_img_splash;
	private String url_img_home_platinum;
	private String url_img_home_gold;
	private String url_img_detail;
	private String url_img_credits;
	private String area;
	private String link;
	private int fecha_ultima_actualizacion;
	
	/**
	 * Arguments are positional, and eight of them are Strings. Swapping two image URLs or the area
	 * and link compiles without error and silently stores the wrong values.
	 */
	public Sponsor(int id_sponsor, String tipo_sponsor, int orden_sponsor, String url_img_splash, String url_img_home_platinum, String url_img_home_gold, String url_img_detail, String url_img_credits, String area, String link, int fecha_ultima_actualizacion){
		this.id_sponsor = id_sponsor;
		this.tipo_sponsor = tipo_sponsor;
		this.orden_sponsor = orden_sponsor;
		this.url_img_splash = url_img_splash;
		this.url_img_home_platinum = url_img_home_platinum;
		this.url_img_home_gold = url_img_home_gold;
		this.url_img_detail = url_img_detail;
		this.url_img_credits = url_img_credits;
		this.area = area;
		this.link = link;
		this.fecha_ultima_actualizacion = fecha_ultima_actualizacion;
	}

	public int getId_sponsor() {
		return id_sponsor;
	}

	public void setId_sponsor(int id_sponsor) {
		this.id_sponsor = id_sponsor;
	}

	public String getTipo_sponsor() {
		return tipo_sponsor;
	}

	public void setTipo_sponsor(String tipo_sponsor) {
		this.tipo_sponsor = tipo_sponsor;
	}

	public int getOrden_sponsor() {
		return orden_sponsor;
	}

	public void setOrden_sponsor(int orden_sponsor) {
		this.orden_sponsor = orden_sponsor;
	}

	public String getUrl_img_splash() {
		return url_img_splash;
	}

	public void setUrl_img_splash(String url_img_splash) {
		this.url_img_splash = url_img_splash;
	}

	public String getUrl_img_home_platinum() {
		return url_img_home_platinum;
	}

	public void setUrl_img_home_platinum(String url_img_home_platinum) {
		this.url_img_home_platinum = url_img_home_platinum;
	}

	public String getUrl_img_home_gold() {
		return url_img_home_gold;
	}

	public void setUrl_img_home_gold(String url_img_home_gold) {
		this.url_img_home_gold = url_img_home_gold;
	}

	public String getUrl_img_detail() {
		return url_img_detail;
	}

	public void setUrl_img_detail(String url_img_detail) {
		this.url_img_detail = url_img_detail;
	}

	public String getUrl_img_credits() {
		return url_img_credits;
	}

	public void setUrl_img_credits(String url_img_credits) {
		this.url_img_credits = url_img_credits;
	}
	
	/**
	 * Read-only after construction: there is no setter for the area, link or update field.
	 */
	public String getArea(){
		return this.area;
	}

	public String getLink(){
		return this.link;
	}

	/**
	 * Returns the int passed to the constructor with no conversion.
	 */
	public int getFechaUltimaActualizacion(){
		return this.fecha_ultima_actualizacion;
	}
}
