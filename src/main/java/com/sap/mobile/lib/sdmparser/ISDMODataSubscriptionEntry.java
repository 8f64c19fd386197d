package com.sap.mobile.lib.sdmparser;

/** Implemented by {@link SDMODataSubscriptionEntry}. */
public interface ISDMODataSubscriptionEntry extends ISDMODataEntry {
	String getCollection();
	String getDeliveryAddress();
	String getFilter();
	String getSelect();
	void setCollection(String collection);
	void setDeliveryAddress(String deliveryAddress);
	void setFilter(String filterString);
	void setSelect(String selectString);
}
