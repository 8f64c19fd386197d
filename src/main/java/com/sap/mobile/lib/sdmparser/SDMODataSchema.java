/*
 * Answers lookups against one parsed OData metadata schema by walking fixed element paths below
 * the edmx DataServices element, such as Schema/EntityContainer/FunctionImport, and wrapping each
 * matching parser element in a typed object. The edmx and SAP data prefixes come from the static
 * prefixMapping shared through SDMParserDocument, so these lookups depend on the prefixes it
 * holds. References of the form "Namespace.Name" are split at their last dot: the namespace
 * selects the first Schema element with that Namespace, and the name is then searched only inside
 * it. Function imports take their base URL from serviceDocument, so setServiceDocument must be
 * called before either function import method, otherwise they throw NullPointerException.
 * getTargetCollectionIdForNavigationProperty chains the single-item lookups, going from entity set
 * to entity type, navigation property, association, association set and finally association end,
 * and it returns null as soon as any link is missing.
 */
package com.sap.mobile.lib.sdmparser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Obtain all relevant information about any schema of an OData service in metadata document. This includes information about the entity
 * types accepted by the service as well as additional information about the operations which can be executed including base URL for
 * their execution.
 */
@SuppressWarnings("deprecation")
@Deprecated
public class SDMODataSchema extends SDMParserDocument implements ISDMODataSchema {

    /***************
     * Constants
     ***************/

    public static final long serialVersionUID = 1862727521467763505L;

    /***************
     * Member attributes
     ***************/

    public ISDMODataServiceDocument serviceDocument;

    /***************
     * Constructors
     ***************/

    /**
     * Instantiate new schema object.
     */
    public SDMODataSchema() {
        // Passes the element name "Schema" to the parent document constructor.
        super("Schema");
    }

    public SDMODataSchema(int[] generations, String[] identifiers) {
        super(generations, identifiers);
    }

    public SDMODataSchema(SDMParserDocument document) {
        super(document);
    }

    /***************
     * Public Methods
     ***************/

    @Override
    public List<ISDMODataAssociationSet> getAssociationSets() {
        // first get all XML elements which contain the definition of association sets.
        String edmxPrefix = SDMParserDocument.prefixMapping.get("http://schemas.microsoft.com/ado/2007/06/edmx");
        // The path only reaches AssociationSet elements nested in an EntityContainer. Association
        // definitions sit directly under Schema and are collected by getAssociations instead.
        List<ISDMParserDocument> xmlAssociationSets = getDocuments(edmxPrefix + ":DataServices",
                "Schema",
                "EntityContainer",
                "AssociationSet");

        // initialize result
        ArrayList<ISDMODataAssociationSet> associationSets = new ArrayList<ISDMODataAssociationSet>();
        // create and add an association set object for any association set in the XML document
        Iterator<ISDMParserDocument> it = xmlAssociationSets.iterator();
        while (it.hasNext()) {
            // Every wrapper constructor takes the concrete SDMParserDocument, so each element
            // returned by getDocuments must be one, or the cast throws ClassCastException.
            associationSets.add(new SDMODataAssociationSet((SDMParserDocument) it.next()));
        }

        // return result
        return associationSets;
    }

    /**
     * Collects Association elements from every Schema below DataServices in document order, with
     * no namespace filtering. The result is empty when none exist.
     */
    @Override
    public List<ISDMODataAssociation> getAssociations() {
        // first get all XML elements which contain the definition of associations.
        String edmxPrefix = SDMParserDocument.prefixMapping.get("http://schemas.microsoft.com/ado/2007/06/edmx");
        List<ISDMParserDocument> xmlAssociations = getDocuments(edmxPrefix + ":DataServices",
                "Schema",
                "Association");

        // initialize result
        ArrayList<ISDMODataAssociation> associations = new ArrayList<ISDMODataAssociation>();
        // create and add an association object for any association in the XML document
        Iterator<ISDMParserDocument> it = xmlAssociations.iterator();
        while (it.hasNext()) {
            associations.add(new SDMODataAssociation((SDMParserDocument) it.next()));
        }

        // return result
        return associations;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<ISDMODataComplexType> getComplexTypes() {
        // obtain all XML elements describing the complex types of the schema
        String edmxPrefix = SDMParserDocument.prefixMapping.get("http://schemas.microsoft.com/ado/2007/06/edmx");
        // Matches ComplexType elements in all schemas. Use getComplexType to pick one by its name.
        List<ISDMParserDocument> xmlComplexTypes = getDocuments(edmxPrefix + ":DataServices",
                "Schema",
                "ComplexType");

        ArrayList<ISDMODataComplexType> complexTypes = new ArrayList<ISDMODataComplexType>();
        Iterator<ISDMParserDocument> it = xmlComplexTypes.iterator();
        while (it.hasNext()) {
            complexTypes.add(new SDMODataComplexType((SDMParserDocument) it.next()));
        }

        return complexTypes;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<ISDMODataFunctionImport> getFunctionImports() {
        // obtain all expressions describing the function import
        String edmxPrefix = SDMParserDocument.prefixMapping.get("http://schemas.microsoft.com/ado/2007/06/edmx");
        // Collects FunctionImport elements from every EntityContainer of every schema, regardless
        // of which entity set they belong to.
        List<ISDMParserDocument> xmlEntityContainers = getDocuments(edmxPrefix + ":DataServices",
                "Schema",
                "EntityContainer",
                "FunctionImport");

        // create list of function import objects
        ArrayList<ISDMODataFunctionImport> functionImports = new ArrayList<ISDMODataFunctionImport>();
        Iterator<ISDMParserDocument> it = xmlEntityContainers.iterator();
        while (it.hasNext()) {
            SDMODataFunctionImport functionImport = new SDMODataFunctionImport((SDMParserDocument) it.next());
            // Each wrapper gets the service document's current base URL. A null serviceDocument
            // makes this call throw NullPointerException.
            functionImport.setBaseUrl(serviceDocument.getBaseUrl());
            functionImports.add(functionImport);
        }

        return functionImports;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<ISDMODataFunctionImport> getFunctionImportsForCollection(String collectionId) {
        // This check runs first, so a null id fails before any traversal. It also keeps the equals
        // calls below null-safe, because the attribute values may be null.
        if (collectionId == null)
            throw new IllegalArgumentException("Argument 'collectionId' must not be null.");

        // obtain all expressions describing function imports mapping the provided collection
        String edmxPrefix = SDMParserDocument.prefixMapping.get("http://schemas.microsoft.com/ado/2007/06/edmx");
        // This prefix qualifies the action-for attribute, which links a function import to a
        // collection without using the EntitySet attribute.
        String sapDataPrefix = SDMParserDocument.prefixMapping.get("http://www.sap.com/Protocols/SAPData");
        List<ISDMParserDocument> xmlEntityContainers = getDocuments(edmxPrefix + ":DataServices",
                "Schema",
                "EntityContainer",
                "FunctionImport");

        // create list of function import objects
        ArrayList<ISDMODataFunctionImport> functionImports = new ArrayList<ISDMODataFunctionImport>();
        Iterator<ISDMParserDocument> it = xmlEntityContainers.iterator();

        while (it.hasNext()) {
            SDMParserDocument element = (SDMParserDocument) it.next();
            // An import is kept if either attribute equals the id. For example, "Orders" matches
            // EntitySet="Orders" or action-for="Orders". Because the two tests are joined by OR,
            // an import that matches both is still added only once.
            if (collectionId.equals(element.getAttribute("EntitySet"))
                    || collectionId.equals(element.getAttribute(sapDataPrefix + ":action-for"))) {
                SDMODataFunctionImport functionImport = new SDMODataFunctionImport(element);
                functionImport.setBaseUrl(serviceDocument.getBaseUrl());
                functionImports.add(functionImport);
            }
        }

        return functionImports;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISDMODataServiceDocument getServiceDocument() {
        return serviceDocument;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTargetCollectionIdForNavigationProperty(String sourceCollectionId, String navigationPropertyName) {
        // argument null checks
        if (sourceCollectionId == null)
            throw new IllegalArgumentException("Argument 'sourceCollectionId' must not be null.");
        // Only null arguments throw. Every unresolved step below returns null instead, so callers
        // cannot tell which link in the chain was missing.
        if (navigationPropertyName == null)
            throw new IllegalArgumentException("Argument 'navigationPropertyName' must not be null.");

        // get entity type for source collection
        ISDMODataEntityType sourceEntityType = getEntityTypeForCollection(sourceCollectionId);
        // Null when no entity set has this Name, when its EntityType attribute is absent, or when
        // that type cannot be resolved.
        if (sourceEntityType == null)
            return null;

        // get the navigation property for the source entity type
        ISDMODataNavigationProperty navigationProperty = sourceEntityType.getNavigationProperty(navigationPropertyName);
        if (navigationProperty == null)
            return null;

        // get to role
        String toRole = navigationProperty.getToRole();
        // Only the role is needed at the end of the chain, but it is checked early so that no
        // further lookups run when it is missing.
        if (toRole == null)
            return null;

        // get the relationship via the navigation property
        String relationship = navigationProperty.getRelationship();
        if (relationship == null)
            return null;

        // get the association referred to by the navigation property
        ISDMODataAssociation association = getAssociation(relationship); 
        // getAssociation resolves the relationship, qualified or not, to the Association element
        // it names.
        if (association == null)
            return null;

        // get the association set referred to by the association
        String associationSetName = association.getName();
        // Builds the lookup key for getAssociationSet, which matches the AssociationSet's
        // Association attribute. For relationship "NS.Order_Items", lastDotOffset is 2 and the key
        // becomes "NS." + "Order_Items". With no dot, or a dot at index 0, the bare association
        // name is used.
        int lastDotOffset = relationship.lastIndexOf('.');
        if (lastDotOffset > 0)
            associationSetName = relationship.substring(0, lastDotOffset + 1) + associationSetName;
            
        // SDMODataAssociationSet is held through the ISDMODataAssociation type, so its association
        // ends are read through that interface.
        ISDMODataAssociation associationSet = getAssociationSet(associationSetName);
        if (associationSet == null)
            return null;

        // get the navigation property's target entitySet
        ISDMODataAssociation.ISDMODataAssociationEnd targetAssocationEnd = associationSet.getAssociationEnd(toRole);
        // The end whose role equals the navigation property's ToRole names the target collection.
        if (targetAssocationEnd == null)
            return null;

        // return the id/name of the target entitySet
        return targetAssocationEnd.getCollectionId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setServiceDocument(ISDMODataServiceDocument serviceDocument) {
        this.serviceDocument = serviceDocument;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SDMODataAssociation getAssociation(String relationShip) {
        // Null is rejected here because lastIndexOf below would otherwise throw
        // NullPointerException.
        if (relationShip == null)
            throw new IllegalArgumentException("Argument 'relationShip' must not be null.");

        int namespaceIdOffset = relationShip.lastIndexOf('.');
        String edmxPrefix = SDMParserDocument.prefixMapping.get("http://schemas.microsoft.com/ado/2007/06/edmx");

        // Treated as unqualified when there is no dot or the dot is the last character. For
        // example, "Order_Items" is matched by Name across all schemas, and so is "NS." matched
        // literally. The first hit wins.
        if (namespaceIdOffset < 0 || namespaceIdOffset >= relationShip.length() - 1) {
            List<ISDMParserDocument> xmlAssociations = getDocumentsWithAttribute("Name", relationShip, new String[]{edmxPrefix + ":DataServices",
                    "Schema",
                    "Association"});
            if (xmlAssociations.isEmpty())
                return null;
            return new SDMODataAssociation((SDMParserDocument) xmlAssociations.get(0));
        } else {
            // Splitting at the last dot keeps dotted namespaces together. For example, "a.b.Assoc"
            // gives namespace "a.b" and name "Assoc".
            String namespace = relationShip.substring(0, namespaceIdOffset);
            String association = relationShip.substring(namespaceIdOffset + 1);
            List<ISDMParserDocument> xmlSchemas = getDocumentsWithAttribute("Namespace", namespace, new String[]{edmxPrefix + ":DataServices",
                    "Schema"});
            if (xmlSchemas.isEmpty())
                return null;
            // Only the first schema with a matching Namespace is searched. An association in a
            // later schema with the same namespace is not found.
            List<ISDMParserDocument> xmlAssociations = xmlSchemas.get(0).getDocumentsWithAttribute("Name", association, new String[]{"Association"});
            if (xmlAssociations.isEmpty())
                return null;
            return new SDMODataAssociation((SDMParserDocument) xmlAssociations.get(0));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SDMODataAssociationSet getAssociationSet(String associationName) {
        // argument checks
        if (associationName == null)
            throw new IllegalArgumentException("Argument 'associationName' must not be null");

        // Obtain the association set's XML representation
        String edmxPrefix = SDMParserDocument.prefixMapping.get("http://schemas.microsoft.com/ado/2007/06/edmx");
        // Matches on the AssociationSet's Association attribute rather than its Name, so the
        // argument must be the association reference as written there, typically qualified. It
        // returns the first match, or null when nothing matches.
        ISDMParserDocument xmlAssociation = getDocumentWithAttribute("Association", associationName, new String[]{edmxPrefix + ":DataServices",
                "Schema",
                "EntityContainer",
                "AssociationSet"});
        if (xmlAssociation == null)
            return null;

        return new SDMODataAssociationSet((SDMParserDocument) xmlAssociation);
    }


    @Override
    public SDMODataComplexType getComplexType(String complexTypeReference) {
        // Resolves like getAssociation, but over ComplexType elements: an unqualified reference
        // searches all schemas, and a qualified one searches the first schema whose Namespace
        // matches.
        if (complexTypeReference == null)
            throw new IllegalArgumentException("Argument 'complexTypeReference' must not be null.");

        int namespaceIdOffset = complexTypeReference.lastIndexOf('.');
        String edmxPrefix = SDMParserDocument.prefixMapping.get("http://schemas.microsoft.com/ado/2007/06/edmx");

        // The unqualified path searches every schema by Name and returns the first match.
        if (namespaceIdOffset < 0 || namespaceIdOffset >= complexTypeReference.length() - 1) {
            List<ISDMParserDocument> xmlComplexTypes = getDocumentsWithAttribute("Name", complexTypeReference, new String[]{edmxPrefix + ":DataServices",
                    "Schema",
                    "ComplexType"});
            if (xmlComplexTypes.isEmpty())
                return null;
            return new SDMODataComplexType((SDMParserDocument) xmlComplexTypes.get(0));
        } else {
            String namespace = complexTypeReference.substring(0, namespaceIdOffset);
            String name = complexTypeReference.substring(namespaceIdOffset + 1);
            List<ISDMParserDocument> xmlSchemas = getDocumentsWithAttribute("Namespace", namespace, new String[]{edmxPrefix + ":DataServices",
                    "Schema"});
            if (xmlSchemas.isEmpty())
                return null;
            // The search is limited to ComplexType children of the chosen schema.
            List<ISDMParserDocument> xmlComplexTypes = xmlSchemas.get(0).getDocumentsWithAttribute("Name", name, new String[]{"ComplexType"});
            if (xmlComplexTypes.isEmpty())
                return null;
            return new SDMODataComplexType((SDMParserDocument) xmlComplexTypes.get(0));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SDMODataEntitySet getEntitySet(String collectionId) {
        String edmxPrefix = SDMParserDocument.prefixMapping.get("http://schemas.microsoft.com/ado/2007/06/edmx");
        // The edmx prefix lookup above has no side effects, so running it before this check
        // changes nothing.
        if (collectionId == null) {
            throw new IllegalArgumentException("Argument 'collectionId' must not be null.");
        }
        List<ISDMParserDocument> xmlEntitySets = getDocuments(edmxPrefix + ":DataServices",
                "Schema",
                "EntityContainer",
                "EntitySet");
        Iterator<ISDMParserDocument> it = xmlEntitySets.iterator();
        // A linear scan over all EntitySet elements in every EntityContainer. The first element
        // whose Name equals the id is returned, and null means no match.
        while (it.hasNext()) {
            SDMParserDocument entitySetDoc = (SDMParserDocument) it.next();
            if (collectionId.equals(entitySetDoc.getAttribute("Name")))
                return new SDMODataEntitySet(entitySetDoc);
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SDMODataEntityType getEntityType(String entityTypeReference) {
        if (entityTypeReference == null) {
            throw new IllegalArgumentException("Argument 'entityTypeReference' must not be null.");
        }
        int namespaceIdOffset = entityTypeReference.lastIndexOf('.');
        String edmxPrefix = SDMParserDocument.prefixMapping.get("http://schemas.microsoft.com/ado/2007/06/edmx");
        // Same qualified and unqualified split as getAssociation. For example, "NS.Order" selects
        // the first schema with Namespace "NS" and then its EntityType named "Order".
        if (namespaceIdOffset < 0 || namespaceIdOffset >= entityTypeReference.length() - 1) {
            List<ISDMParserDocument> xmlEntityTypes = getDocumentsWithAttribute("Name", entityTypeReference, new String[]{edmxPrefix + ":DataServices",
                    "Schema",
                    "EntityType"});
            if (xmlEntityTypes.isEmpty())
                return null;
            return new SDMODataEntityType((SDMParserDocument) xmlEntityTypes.get(0));
        } else {
            String namespace = entityTypeReference.substring(0, namespaceIdOffset);
            String entityType = entityTypeReference.substring(namespaceIdOffset + 1);
            List<ISDMParserDocument> xmlSchemas = getDocumentsWithAttribute("Namespace", namespace, new String[]{edmxPrefix + ":DataServices",
                    "Schema"});
            if (xmlSchemas.isEmpty()) {
                return null;
            }
            List<ISDMParserDocument> xmlEntityTypes = xmlSchemas.get(0).getDocumentsWithAttribute("Name", entityType, new String[]{"EntityType"});
            if (xmlEntityTypes.isEmpty()) {
                return null;
            }
            SDMODataEntityType et = new SDMODataEntityType((SDMParserDocument) xmlEntityTypes.get(0));
            // The returned entity type is linked back to this schema object.
            et.setSchema(this);
            return et;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SDMODataEntityType getEntityTypeForCollection(String collectionId) {
        if (collectionId == null) {
            throw new IllegalArgumentException("Argument 'collectionId' must not be null.");
        }
        SDMODataEntitySet entitySet = getEntitySet(collectionId);
        if (entitySet == null)
            return null;
        // The EntityType attribute usually holds a qualified reference such as "NS.Order", which
        // getEntityType then splits at its last dot.
        String entityTypeReference = entitySet.getAttribute("EntityType");
        if (entityTypeReference == null)
            return null;
        return getEntityType(entityTypeReference);
    }
}
