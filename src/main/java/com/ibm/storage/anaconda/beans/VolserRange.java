/*
 * Carries a volser range from start to end together with the logical library it belongs to, given
 * either by name or by index. It also holds optional strings for a new-cartridge flag, the media
 * type and three key-related settings. Each of the four constructors fills a different set of
 * these, and every field a constructor doesn't take becomes an empty string. Start, end, index,
 * flag and media type are set only at construction, while the name and the three key strings have
 * setters.
 */
package com.ibm.storage.anaconda.beans;

/**
 * The class is the data structure of a volser range or a library.
 * 
 *
 */
public class VolserRange {
	private String start;
	private String end;
	private String idxLL;
	private String nameLL;
	private String enableNew;
	private String mediaType;
	private String klm1;
	private String klm2;
	private String bep;

	public VolserRange(String startVolser, String endVolser, String name) {
		this.start = startVolser;
		this.end = endVolser;
		this.idxLL = "";
		this.nameLL = name;
		this.enableNew = "";
		this.mediaType = "";
		this.klm1 = "";
		this.klm2 = "";
		this.bep = "";
	}
	/**
	 * The index is stored as text, e.g. 3 becomes "3"; the int first argument is what tells this
	 * overload apart from the four-string one below.
	 */
	public VolserRange(int idx, String startVolser, String endVolser, String mType) {
		this.start = startVolser;
		this.end = endVolser;
		this.idxLL = idx + "";
		this.nameLL = "";
		this.enableNew = "";
		this.mediaType = mType;
		this.klm1 = "";
		this.klm2 = "";
		this.bep = "";
	}
	/**
	 * Takes the library name first, whereas the three- and five-argument constructors take it
	 * after the start and end volsers.
	 */
	public VolserRange(String name, String startVolser, String endVolser, String mType) {
		this.start = startVolser;
		this.end = endVolser;
		this.idxLL = "";
		this.nameLL = name;
		this.enableNew = "";
		this.mediaType = mType;
		this.klm1 = "";
		this.klm2 = "";
		this.bep = "";
	}
	public VolserRange(String startVolser, String endVolser, String name, String enable, String mediaT) {
		this.start = startVolser;
		this.end = endVolser;
		this.idxLL = "";
		this.nameLL = name;
		this.enableNew = enable;
		this.mediaType = mediaT;
		this.klm1 = "";
		this.klm2 = "";
		this.bep = "";
	}
	public String getStart() {
		return start;
	}
	public String getEnd() {
		return end;
	}
	public String getIdxLL() {
		return idxLL;
	}
	public String getNameLL() {
		return nameLL;
	}
	public String getEnableNew() {
		return enableNew;
	}
	public String getMediaType() {
		return mediaType;
	}
	public void setNameLL(String name) {
		this.nameLL = name;
	}
	public void setKLM1(String name) {
		this.klm1 = name;
	}
	public void setKLM2(String name) {
		this.klm2 = name;
	}
	public void setBEP(String name) {
		this.bep = name;
	}
	public String getBEP() {
		return this.bep;
	}
	
	public String getKLM1() {
		return this.klm1;
	}
	public String getKLM2() {
		return this.klm2;
	}
}
