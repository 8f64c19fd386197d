package com.sap.mobile.lib.sdmparser;

import java.util.List;

/** Implemented by {@link SDMODataSchema}. */
public interface ISDMODataSchema extends ISDMParserDocument {
	List<ISDMODataAssociationSet> getAssociationSets();
	List<ISDMODataAssociation> getAssociations();
	List<ISDMODataComplexType> getComplexTypes();
	List<ISDMODataFunctionImport> getFunctionImports();
	List<ISDMODataFunctionImport> getFunctionImportsForCollection(String collectionId);
	ISDMODataServiceDocument getServiceDocument();
	String getTargetCollectionIdForNavigationProperty(String sourceCollectionId, String navigationPropertyName);
	void setServiceDocument(ISDMODataServiceDocument serviceDocument);
	SDMODataAssociation getAssociation(String relationShip);
	SDMODataAssociationSet getAssociationSet(String associationName);
	SDMODataComplexType getComplexType(String complexTypeReference);
	SDMODataEntitySet getEntitySet(String collectionId);
	SDMODataEntityType getEntityType(String entityTypeReference);
	SDMODataEntityType getEntityTypeForCollection(String collectionId);
}
