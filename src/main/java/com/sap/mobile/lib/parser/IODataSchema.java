package com.sap.mobile.lib.parser;

import java.util.List;

/** Implemented by {@link ODataSchema}. */
public interface IODataSchema extends IParserDocument {
	List<IODataAssociationSet> getAssociationSets();
	List<IODataAssociation> getAssociations();
	List<IODataComplexType> getComplexTypes();
	List<IODataFunctionImport> getFunctionImports();
	List<IODataFunctionImport> getFunctionImportsForCollection(String collectionId);
	IODataServiceDocument getServiceDocument();
	String getTargetCollectionIdForNavigationProperty(String sourceCollectionId, String navigationPropertyName);
	void setServiceDocument(IODataServiceDocument serviceDocument);
	ODataAssociation getAssociation(String associationName);
	ODataAssociationSet getAssociationSet(String associationName);
	ODataComplexType getComplexType(String complexTypeName);
	ODataEntitySet getEntitySet(String collectionId);
	ODataEntityType getEntityType(String entityTypeName);
	ODataEntityType getEntityTypeForCollection(String collectionId);
}
