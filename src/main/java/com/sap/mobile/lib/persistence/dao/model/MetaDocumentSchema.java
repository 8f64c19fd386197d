/*
 * Deprecated mutable record for IDbSchema holding a URL key, a document byte array and an integer
 * type, each readable through its public field or accessor.
 */
package com.sap.mobile.lib.persistence.dao.model;

/** @deprecated */
@Deprecated
public class MetaDocumentSchema implements IDbSchema {
	public String UrlKey;
	public byte[] Document;
	public int DocumentType;
	/**
	 * Neither constructor sets this, so it stays null until setDocumentcache is called.
	 */
	public Object Documentcache;


	public MetaDocumentSchema() {
	}

	/**
	 * Keeps the array reference passed in, not a copy, so later changes to the caller's array show
	 * here.
	 */
	public MetaDocumentSchema(String urlKey, byte[] document, int documentType) {
		UrlKey = urlKey;
		Document = document;
		DocumentType = documentType;
	}
	public byte[] getDocument() {
		return Document;
	}
	public int getDocumentType() {
		return DocumentType;
	}
	public Object getDocumentcache() {
		return Documentcache;
	}
	public String getUrlKey() {
		return UrlKey;
	}
	public void setDocument(byte[] document) {
		Document = document;
	}
	public void setDocumentType(int documentType) {
		DocumentType = documentType;
	}
	public void setDocumentcache(Object documentcache) {
		Documentcache = documentcache;
	}
	public void setUrlKey(String urlKey) {
		UrlKey = urlKey;
	}
	
}
