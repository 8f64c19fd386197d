/*
 * Answers lookups over a parsed OData metadata document by walking element paths that start at the
 * DataServices element, named with the prefix the document maps to the edmx namespace, down
 * through Schema and sometimes EntityContainer. Matching elements are wrapped in typed views such
 * as associations, complex types, entity sets and function imports. Name lookups accept either a
 * qualified name, split at its last dot into a Schema Namespace and a short Name, or a bare name
 * searched across all Schema elements. getTargetCollectionIdForNavigationProperty chains several
 * of these lookups. Function import results take their base URL from the linked service document,
 * which setServiceDocument or readExternal must supply before those methods run.
 */
package com.sap.mobile.lib.parser;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents a parsed OData schema document.
 */
@Deprecated
public class ODataSchema extends ParserDocument implements IODataSchema, Externalizable {

  public static final long serialVersionUID = 1L;

  /** The associated service document. */
  public IODataServiceDocument         serviceDocument;

  /**
   * Constructor.
   */
  public ODataSchema() {
    // Passes the element name Schema to the parent; Externalizable also needs this public
    // no-argument constructor to exist before readExternal fills in the state.
    super("Schema");
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataSchema#getAssociationSets()
   */
  @Override
  public List<IODataAssociationSet> getAssociationSets() {
    // Collect all AssociationSet elements
    String[] path = { 
        prefixMapping.get("http://schemas.microsoft.com/ado/2007/06/edmx")+":DataServices", 
        "Schema", 
        "EntityContainer", 
        "AssociationSet" 
    };
    // Association sets sit inside the entity container, one level deeper than associations, so
    // this path has four steps instead of three.
    List<IParserDocument> foundAssociationSets = getDocuments(path[0], path[1], path[2], path[3]);

    ArrayList<IODataAssociationSet> associationSets = new ArrayList<IODataAssociationSet>();
    // Each match is cast to ParserDocument and wrapped; when nothing matches, the result is an
    // empty list rather than null.
    for (IParserDocument p : foundAssociationSets)
      associationSets.add(new ODataAssociationSet((ParserDocument) p));

    return associationSets;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataSchema#getAssociations()
   */
  @Override
  public List<IODataAssociation> getAssociations() {
    // Collect all Association elements
    String[] path = { 
      prefixMapping.get("http://schemas.microsoft.com/ado/2007/06/edmx")+":DataServices", 
      "Schema", 
      "Association" 
    };
    // Associations hang directly under Schema, so only three path steps are passed here.
    List<IParserDocument> foundAssociations = getDocuments(path[0], path[1], path[2]);

    ArrayList<IODataAssociation> associations = new ArrayList<IODataAssociation>();
    for (IParserDocument p : foundAssociations)
      associations.add(new ODataAssociation((ParserDocument) p));

    return associations;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataSchema#getComplexTypes()
   */
  @Override
  public List<IODataComplexType> getComplexTypes() {
    // Collect all ComplexType elements
    String[] path = { 
        prefixMapping.get("http://schemas.microsoft.com/ado/2007/06/edmx")+":DataServices", 
        "Schema", 
        "ComplexType" 
    };
    List<IParserDocument> foundComplexTypes = getDocuments(path[0], path[1], path[2]);

    ArrayList<IODataComplexType> complexTypes = new ArrayList<IODataComplexType>();
    // The same wrap-each-match pattern as the other list getters; complex types also sit directly
    // under Schema.
    for (IParserDocument p : foundComplexTypes)
      complexTypes.add(new ODataComplexType((ParserDocument) p));

    return complexTypes;
  }

  @Override
  public List<IODataFunctionImport> getFunctionImports() {
    // Collect all FunctionImport elements
    String[] path = { 
        prefixMapping.get("http://schemas.microsoft.com/ado/2007/06/edmx")+":DataServices", 
        "Schema", 
        "EntityContainer", 
        "FunctionImport" 
    };
    List<IParserDocument> foundFunctionImports = getDocuments(path[0], path[1], path[2], path[3]);

    ArrayList<IODataFunctionImport> functionImports = new ArrayList<IODataFunctionImport>();
    // Every function import is stamped with the service document's base URL, so serviceDocument
    // must be set first or the dereference below throws NullPointerException.
    for (IParserDocument p : foundFunctionImports) {
      ODataFunctionImport odataFunctionImport = new ODataFunctionImport((ParserDocument) p);
      odataFunctionImport.setBaseUrl(serviceDocument.getBaseUrl());
      functionImports.add(odataFunctionImport);
    }

    return functionImports;
  }

  @Override
  public List<IODataFunctionImport> getFunctionImportsForCollection(String collectionId) {
    // The id is rejected when null because it is used below as the receiver of equals.
    if (collectionId == null)
      throw new IllegalArgumentException("Argument 'collectionId' must not be null.");
    
    String apacheEdmxNamespacePrefix = prefixMapping.get("http://schemas.microsoft.com/ado/2007/06/edmx");
    // Prefix of the SAP data namespace, needed to build the qualified action-for attribute name
    // compared below.
    String sapProtocolSapDataNamespacePrefix = prefixMapping.get("http://www.sap.com/Protocols/SAPData");
    String[] path = new String[] { 
      apacheEdmxNamespacePrefix+":DataServices",
      "Schema",
      "EntityContainer",
      "FunctionImport"
    };
    List<IParserDocument> foundFunctionImports = getDocuments(path[0], path[1], path[2], path[3]);

    ArrayList<IODataFunctionImport> functionImports = new ArrayList<IODataFunctionImport>();
    
    for (IParserDocument p : foundFunctionImports) {
      // A function import is kept when either its EntitySet attribute or its SAP action-for
      // attribute equals the id; calling equals on the id means an absent attribute simply fails
      // the test.
      if (collectionId.equals(p.getAttribute("EntitySet")) ||
          collectionId.equals(p.getAttribute(sapProtocolSapDataNamespacePrefix+":action-for"))) { 
        ODataFunctionImport odfi = new ODataFunctionImport((ParserDocument)p);
        odfi.setBaseUrl(serviceDocument.getBaseUrl());
        functionImports.add(odfi);
      }
    }
    
    return functionImports;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataSchema#getServiceDocument()
   */
  @Override
  public IODataServiceDocument getServiceDocument() {
    return serviceDocument;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataSchema#getTargetCollectionIdForNavigationProperty(java.lang.String, java.lang.String)
   */
  @Override
  public String getTargetCollectionIdForNavigationProperty(String sourceCollectionId, String navigationPropertyName) {
    // Resolves, in order, source collection, entity type, navigation property, association,
    // association set and end, and returns null as soon as any link in that chain is missing.
    if (sourceCollectionId == null)
      throw new IllegalArgumentException("Argument 'sourceCollectionId' must not be null.");
    if (navigationPropertyName == null)
      throw new IllegalArgumentException("Argument 'navigationPropertyName' must not be null.");
    IODataEntityType sourceEntityType = getEntityTypeForCollection(sourceCollectionId);
    if (sourceEntityType == null)
      return null;
    IODataNavigationProperty property = sourceEntityType.getNavigationProperty(navigationPropertyName);
    if (property == null)
      return null;

    // The ToRole name is held until the end, where it picks which end of the association set
    // supplies the collection id.
    String endName = property.getToRole();
    if (endName == null)
      return null;
    String relationShipName = property.getRelationship();
    if (relationShipName == null)
      return null;

    IODataAssociation association = getAssociation(relationShipName);
    if (association == null)
      return null;

    String associationName = association.getName();
    // Rebuilds a qualified name from the relationship's namespace and the association's own name,
    // e.g. relationship NS.Sub.Assoc_X with name Assoc_X gives rightDot at the last dot and
    // NS.Sub.Assoc_X; an unqualified relationship keeps the bare name, and a dot at index 0 is not
    // treated as qualifying.
    int rightDot = relationShipName.lastIndexOf('.');
    if (rightDot > 0)
      associationName = relationShipName.substring(0, rightDot + 1) + associationName;

    // Association sets are matched on their Association attribute text, so the rebuilt name has to
    // equal that attribute exactly.
    IODataAssociation associationSet = getAssociationSet(associationName);
    if (associationSet == null)
      return null;

    IODataAssociation.IODataAssociationEnd associationEnd = associationSet.getAssociationEnd(endName);
    if (associationEnd == null)
      return null;

    // The end's collection id is the entity set name reached through the navigation property.
    return associationEnd.getCollectionId();
  }

  @Override
  public void readExternal(ObjectInput input) throws IOException, java.lang.ClassNotFoundException {
    // Must mirror writeExternal: the parent's state first, then the service document object.
    super.readExternal(input);
    this.serviceDocument = (IODataServiceDocument) input.readObject();
  }

  @Override
  public void setServiceDocument(IODataServiceDocument serviceDocument) {
    this.serviceDocument = serviceDocument;
  }

  @Override
  public void writeExternal(ObjectOutput output) throws IOException {
    super.writeExternal(output);
    // Written after the parent's state so that readExternal can read the fields back in the same
    // order.
    output.writeObject(serviceDocument);
    output.flush();
  }

  /**
   * Constructor.
   * 
   * @param elements
   *          The XML event stream on which this document is based.
   * @param values
   *          The strings that have been referenced within <code>elements</code>.
   */
  public ODataSchema(int[] elements, java.lang.String[] values) {
    super(elements, values);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataSchema#getAssociation(java.lang.String)
   */
  @Override
  public ODataAssociation getAssociation(String associationName) {
    if (associationName == null)
      throw new IllegalArgumentException("Argument 'relationShip' must not be null.");

    // A name counts as qualified only when it contains a dot that is not its last character:
    // NS.Assoc splits into namespace NS and short name Assoc, while Assoc or NS. take the
    // short-name branch and are matched whole.
    int rightDot = associationName.lastIndexOf('.');
    String apacheEdmxNamespacePrefix = prefixMapping.get("http://schemas.microsoft.com/ado/2007/06/edmx");

    if ((rightDot >= 0) && (rightDot < associationName.length() - 1)) {
      // the association name is given as long name
      String namespace = associationName.substring(0, rightDot);
      String shortName = associationName.substring(rightDot + 1);

      String[] pathToNamespace = { 
      			apacheEdmxNamespacePrefix+":DataServices", 
      			"Schema" 
      			};
      // Selects Schema elements by their Namespace attribute; only the first match is searched
      // further, so a namespace spread over several Schema elements is not fully covered.
      List<IParserDocument> listWithNamespace = getDocumentsWithAttribute("Namespace", namespace, pathToNamespace);
      if (listWithNamespace.isEmpty())
        return null;

      String[] pathToAssociation = { 
          			"Association" 
          			};
      // This search is relative to the chosen Schema element, so its path holds just the
      // Association step.
      List<IParserDocument> foundAssociations = listWithNamespace.get(0).getDocumentsWithAttribute("Name",
          shortName, pathToAssociation);

      if (foundAssociations.isEmpty())
        return null;

      return new ODataAssociation((ParserDocument) foundAssociations.get(0));
    } else {
      // the association name is given as short name only
      // so look it up in the default namespace

      String[] path = { 
      			apacheEdmxNamespacePrefix+":DataServices", 
      			"Schema", 
      			"Association" 
      			};

      // Without a namespace every Schema is searched, and the first Association with that Name is
      // returned even when several namespaces define one.
      List<IParserDocument> foundAssociations = getDocumentsWithAttribute("Name", associationName, path);
      if (foundAssociations.isEmpty())
        return null;

      return new ODataAssociation((ParserDocument) foundAssociations.get(0));
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataSchema#getAssociationSet(java.lang.String)
   */
  @Override
  public ODataAssociationSet getAssociationSet(String associationName) {
    if (associationName == null)
      throw new IllegalArgumentException("Argument 'associationName' must not be null");

    String apacheEdmxNamespacePrefix = prefixMapping.get("http://schemas.microsoft.com/ado/2007/06/edmx");
    String[] path = { 
    			apacheEdmxNamespacePrefix+":DataServices", 
    			"Schema", 
    			"EntityContainer", 
    			"AssociationSet" 
    			};
    // Uses the single-result search keyed on the Association attribute and returns null when no
    // set refers to that association.
    IParserDocument foundAssociationSet = getDocumentWithAttribute("Association", associationName, path);
    if (foundAssociationSet == null)
      return null;
    return new ODataAssociationSet((ParserDocument) foundAssociationSet);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataSchema#getComplexType(java.lang.String)
   */
  @Override
  public ODataComplexType getComplexType(String complexTypeName) {
    if (complexTypeName == null)
      throw new IllegalArgumentException("Argument 'complexTypeReference' must not be null.");

    int rightDot = complexTypeName.lastIndexOf('.');
    String apacheEdmxNamespacePrefix = prefixMapping.get("http://schemas.microsoft.com/ado/2007/06/edmx");

    // Same qualified or short split as getAssociation, e.g. NS.Address yields namespace NS and
    // short name Address.
    if ((rightDot >= 0) && (rightDot < complexTypeName.length() - 1)) {
      // the complex type name is given as long name
      String namespace = complexTypeName.substring(0, rightDot);
      String shortName = complexTypeName.substring(rightDot + 1);

      String[] pathToNamespace = { 
      			apacheEdmxNamespacePrefix+":DataServices", 
      			"Schema" 
      			};
      List<IParserDocument> listWithNamespace = getDocumentsWithAttribute("Namespace", namespace, pathToNamespace);
      if (listWithNamespace.isEmpty())
        return null;

      String[] pathToComplexType = { "ComplexType" };
      List<IParserDocument> foundComplexTypes = listWithNamespace.get(0).getDocumentsWithAttribute("Name", shortName,
          pathToComplexType);

      if (foundComplexTypes.isEmpty())
        return null;

      return new ODataComplexType((ParserDocument) foundComplexTypes.get(0));
    } else {
      // the complex type name is given as short name only
      // so look it up in the default namespace

      String[] path = { 
      			apacheEdmxNamespacePrefix+":DataServices", 
      			"Schema", 
      			"ComplexType" 
      			};
      List<IParserDocument> foundComplexTypes = getDocumentsWithAttribute("Name", complexTypeName, path);
      if (foundComplexTypes.isEmpty())
        return null;

      return new ODataComplexType((ParserDocument) foundComplexTypes.get(0));
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataSchema#getEntitySet(java.lang.String)
   */
  @Override
  public ODataEntitySet getEntitySet(String collectionId) {

    String apacheEdmxNamespacePrefix = prefixMapping.get("http://schemas.microsoft.com/ado/2007/06/edmx");
    
    if (collectionId == null)
      throw new IllegalArgumentException("Argument 'collectionId' must not be null.");

    String[] path = { 
    			apacheEdmxNamespacePrefix+":DataServices", 
    			"Schema", 
    			"EntityContainer", 
    			"EntitySet" 
    			};
    List<IParserDocument> potentialCollections = getDocuments(path[0], path[1], path[2], path[3]);

    // Linear scan of all entity sets in the container; the first whose Name equals the id is
    // returned, and null when none does.
    for (IParserDocument d : potentialCollections) {
      String id = d.getAttribute("Name");
      if (collectionId.equals(id)) {
        return new ODataEntitySet((ParserDocument) d);
      }
    }

    return null;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataSchema#getEntityType(java.lang.String)
   */
  @Override
  public ODataEntityType getEntityType(String entityTypeName) {
    if (entityTypeName == null)
      throw new IllegalArgumentException("Argument 'entityTypeReference' must not be null.");

    int rightDot = entityTypeName.lastIndexOf('.');
    String apacheEdmxNamespacePrefix = prefixMapping.get("http://schemas.microsoft.com/ado/2007/06/edmx");

    // Same split rule as the other name lookups, e.g. NS.Customer gives namespace NS and short
    // name Customer.
    if ((rightDot >= 0) && (rightDot < entityTypeName.length() - 1)) {
      // the entity type name is given as long name
      String namespace = entityTypeName.substring(0, rightDot);
      String shortName = entityTypeName.substring(rightDot + 1);

      String[] pathToNamespace = { 
      			apacheEdmxNamespacePrefix+":DataServices", 
      			"Schema" 
      			};
      List<IParserDocument> listWithNamespace = getDocumentsWithAttribute("Namespace", namespace, pathToNamespace);
      if (listWithNamespace.isEmpty())
        return null;

      String[] pathToEntityType = { 
      			"EntityType" 
      			};
      List<IParserDocument> foundEntityTypes = listWithNamespace.get(0).getDocumentsWithAttribute("Name", shortName,
          pathToEntityType);

      if (foundEntityTypes.isEmpty())
        return null;

      ODataEntityType entityType = new ODataEntityType((ParserDocument) foundEntityTypes.get(0));
      // The entity type found by qualified name is linked back to this schema before it is
      // returned.
      entityType.setSchema(this);
      return entityType;
    } else {
      // the entity type name is given as short name only
      // so look it up in the default namespace
      String[] path = { 
      			apacheEdmxNamespacePrefix+":DataServices", 
      			"Schema", 
      			"EntityType" 
      			};
      // The short-name branch takes the first EntityType with that Name across every Schema.
      List<IParserDocument> foundEntityTypes = getDocumentsWithAttribute("Name", entityTypeName, path);
      if (foundEntityTypes.isEmpty())
        return null;

      return new ODataEntityType((ParserDocument) foundEntityTypes.get(0));
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataSchema#getEntityTypeForCollection(java.lang.String)
   */
  @Override
  public ODataEntityType getEntityTypeForCollection(String collectionId) {
    if (collectionId == null)
      throw new IllegalArgumentException("Argument 'collectionId' must not be null.");
    // Maps a collection id to its entity set, then resolves the set's EntityType attribute through
    // getEntityType, which handles both qualified and short names.
    ParserDocument entitySet = getEntitySet(collectionId);
    if (entitySet == null)
      return null;
    String name = entitySet.getAttribute("EntityType");
    if (name == null)
      return null;
    return getEntityType(name);
  }

  /**
   * Constructor to link this document to another document.
   * 
   * @param document
   *          The other document.
   */
  public ODataSchema(ParserDocument document) {
    // Wraps an existing parsed document under this schema view.
    super(document);
  }
}
