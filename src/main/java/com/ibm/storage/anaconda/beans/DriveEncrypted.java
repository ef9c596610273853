/*
 * Holds the encryption settings of one logical library as nine strings: a name, a normal group
 * (method, scratch, primary and secondary key manager) and an advanced group (method, policy,
 * density code, key path). The constructor fills all nine at once. setNormalSettings and
 * setAdvancedSettings each replace one group of four and leave the other group and the name
 * untouched, and single-field setters cover each value.
 */
package com.ibm.storage.anaconda.beans;

/**
 * A class to store drive settings.
 *
 */
public class DriveEncrypted {
	/**
	 * Fields have package access, so other classes in this package can read or change them without
	 * going through the setters.
	 */
	String llName;
	String method;
	String scratch;
	String advancedMethod;
	String advancedPolicy;
	String densityCode;
	String keyPath;
	String primaryKM;
	String secondaryKM;
	
	/**
	 * Stores each argument as given, with no checks, so null arguments stay null.
	 */
	public DriveEncrypted(String name, String method, String scratch, String advancedMethod, String advancedPolicy,
			String densityCode, String keyPath, String primaryKM, String secondaryKM) {
		this.llName = name; 
		this.method = method; 
		this.scratch = scratch;
		this.advancedMethod = advancedMethod;
		this.advancedPolicy = advancedPolicy;
		this.densityCode = densityCode;
		this.keyPath = keyPath;
		this.primaryKM = primaryKM;
		this.secondaryKM = secondaryKM;
	}
	
	/**
	 * Set normal settings only
	 * @param method
	 * @param scratch
	 * @param primaryKM
	 * @param secondaryKM
	 */
	public void setNormalSettings(String method, String scratch, String primaryKM, String secondaryKM) {
		// The advanced group and the name are not touched, so values from the constructor or an
		// earlier setAdvancedSettings call survive.
		this.method = method; 
		this.scratch = scratch;
		this.primaryKM = primaryKM;
		this.secondaryKM = secondaryKM;
	}
	/**
	 * Set advanced settings only
	 * @param advancedMethod
	 * @param advancedPolicy
	 * @param densityCode
	 * @param keyPath
	 */
	public void setAdvancedSettings(String advancedMethod, String advancedPolicy, String densityCode, String keyPath) {
		// The normal group and the name are not touched, so this can follow setNormalSettings in
		// either order.
		this.advancedMethod = advancedMethod;
		this.advancedPolicy = advancedPolicy;
		this.densityCode = densityCode;
		this.keyPath = keyPath;
	}
	
	
	public String getLlName() {
		return llName;
	}
	public void setLlName(String llName) {
		this.llName = llName;
	}
	public String getMethod() {
		return method;
	}
	public void setMethod(String method) {
		this.method = method;
	}
	public String getScratch() {
		return scratch;
	}
	public void setScratch(String scratch) {
		this.scratch = scratch;
	}

	public String getAdvancedMethod() {
		return advancedMethod;
	}
	public void setAdvancedMethod(String advancedMethod) {
		this.advancedMethod = advancedMethod;
	}
	public String getAdvancedPolicy() {
		return advancedPolicy;
	}
	public void setAdvancedPolicy(String advancedPolicy) {
		this.advancedPolicy = advancedPolicy;
	}
	public String getDensityCode() {
		return densityCode;
	}
	public void setDensityCode(String densityCode) {
		this.densityCode = densityCode;
	}
	public String getKeyPath() {
		return keyPath;
	}
	public void setKeyPath(String keyPath) {
		this.keyPath = keyPath;
	}
	public String getPrimaryKM() {
		return primaryKM;
	}
	public void setPrimaryKM(String primaryKM) {
		this.primaryKM = primaryKM;
	}
	public String getSecondaryKM() {
		return secondaryKM;
	}
	public void setSecondaryKM(String secondaryKM) {
		this.secondaryKM = secondaryKM;
	}
	
}
