/*
 * Deprecated IDbSchema record holding a single public byte array with a plain getter and setter.
 */
package com.sap.mobile.lib.persistence.dao.model;

/** @deprecated */
@Deprecated
public class RouteManagerSchema implements IDbSchema {

	public byte[] BlobCloumn;

	public byte[] getBlobCloumn() {
		return BlobCloumn;
	}

	public void setBlobCloumn(byte[] blobCloumn) {
		BlobCloumn = blobCloumn;
	}

	 
}
