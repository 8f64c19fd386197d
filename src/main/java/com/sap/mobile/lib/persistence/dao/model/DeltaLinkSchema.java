/*
 * Deprecated mutable record for IDbSchema that pairs a URL key with a delta link string.
 */
package com.sap.mobile.lib.persistence.dao.model;

/** @deprecated */
@Deprecated
public class DeltaLinkSchema implements IDbSchema {

	public String UrlKey;
	public String DeltaLink;
	
	public DeltaLinkSchema() {
	}
	
	/**
	 * Stores both arguments as given, with no null or empty check.
	 */
	public DeltaLinkSchema(String urlKey, String deltaLink) {
		UrlKey = urlKey;
		DeltaLink = deltaLink;
	}
	
	public String getDeltaLink() {
		return DeltaLink;
	}
	
	public String getUrlKey() {
		return UrlKey;
	}
	
	public void setDeltaLink(String deltaLink) {
		DeltaLink = deltaLink;
	}
	
	public void setUrlKey(String urlKey) {
		UrlKey = urlKey;
	}

}
