/*
 * Deprecated mutable record for IDbSchema that carries a table name, a byte blob and two strings
 * naming the blob id and state columns. All four are public fields mirrored by plain getters and
 * setters.
 */
package com.sap.mobile.lib.persistence.dao.model;

/** @deprecated */
@Deprecated
public class RequestSchema implements IDbSchema {

	public String TableName;
	public byte[] BlobCloumn;
	public String BlobIdColumn;
	public String StateColumn;
	
	/**
	 * Leaves all four fields null, so callers fill them through the setters or the public fields.
	 */
	public RequestSchema(){
		
	}

	public RequestSchema(String tableName, byte[] blobCloumn,
			String blobIdColumn, String stateColumn) {
		TableName = tableName;
		BlobCloumn = blobCloumn;
		BlobIdColumn = blobIdColumn;
		StateColumn = stateColumn;
	}

	public byte[] getBlobCloumn() {
		return BlobCloumn;
	}

	public String getBlobIdColumn() {
		return BlobIdColumn;
	}

	public String getStateColumn() {
		return StateColumn;
	}

	public String getTableName() {
		return TableName;
	}

	public void setBlobCloumn(byte[] blobCloumn) {
		BlobCloumn = blobCloumn;
	}

	public void setBlobIdColumn(String blobIdColumn) {
		BlobIdColumn = blobIdColumn;
	}

	public void setStateColumn(String stateColumn) {
		StateColumn = stateColumn;
	}

	public void setTableName(String tableName) {
		TableName = tableName;
	}
	
	 
}
