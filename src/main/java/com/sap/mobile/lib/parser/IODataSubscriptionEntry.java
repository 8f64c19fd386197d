package com.sap.mobile.lib.parser;

/** Implemented by {@link ODataSubscriptionEntry}. */
public interface IODataSubscriptionEntry extends IODataEntry {
	String getCollection();
	String getDeliveryAddress();
	String getFilter();
	String getSelect();
	void setCollection(String name);
	void setDeliveryAddress(String address);
	void setFilter(String filterString);
	void setSelect(String selectString);
}
