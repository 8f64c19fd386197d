package com.sap.mobile.lib.parser;

import com.sap.mobile.lib.persistence.PersistenceException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The class represents an Entry with Return Type defined by Function Import.
 * 
 * @deprecated should not be used for new development.
 */
@Deprecated
public class ODataReturnTypeEntry extends ODataEntry implements IODataEntry {

	/**
	 * Identifier for the return type collection - a virtual collection for
	 * returning simple or complex type.
	 * 
	 */
	public static final String _RETURNTYPE_COLLECTION = "\"_RETURN_TYPE_COLLECTION\"";

	/**
	 * Virtual ODataSchema for OData function return type.
	 */
	public static class ODataReturnSchema extends ODataSchema implements
			ILocalSchema {

		/**
		 * Entity type for OData Function return type.
		 */
		public static class ODataReturnEntityType extends ODataEntityType {

			/**
			 * The given list is stored by reference, so changes made through either side are seen
			 * by both.
			 */
			public List<IODataProperty> referenceProperties;

			public ODataReturnEntityType(List<IODataProperty> columns) {
				referenceProperties = columns;
			}

			@Override
			public List<IODataProperty> getProperties() {
				return referenceProperties;
			}

		}

		public ODataReturnSchema() {
			// Starts with an empty property list and complex type so that read can fill them from
			// the stream.
			complexType = new ODataComplexType();
		}

		public ODataReturnSchema(List<IODataProperty> columns) {
			this(columns, new ODataComplexType());
		}

		public ODataReturnSchema(List<IODataProperty> columns, ODataComplexType complexType) {
			referenceProperties = columns;
			this.complexType = complexType;
		}

		public List<IODataProperty> referenceProperties = new ArrayList<IODataProperty>();

		public ODataComplexType complexType;

		public void addProperty(IODataProperty property) {
			referenceProperties.add(property);
		}

		@Override
		public void read(BufferedReader reader) throws PersistenceException {
			try {
				// The layout is the property count as one character, then each property, then the
				// complex type. It must match write. At end of stream read returns -1 and no
				// properties are read.
				int scolumns = reader.read();
				for (int iProp = 0; iProp < scolumns; iProp++) {
					IODataProperty property = new ODataProperty();
					property.read(reader);
					referenceProperties.add(property);
				}
				complexType.read(reader);
			} catch (IOException ioe) {
				throw new PersistenceException(ioe);
			}
		}

		@Override
		public void write(BufferedWriter writer) throws PersistenceException {
			try {
				int scolumns;
				scolumns = referenceProperties.size();
				// Writer.write(int) emits a single character holding the count; the order here
				// must match read.
				writer.write(scolumns);
				for (IODataProperty property : referenceProperties) {
					property.write(writer);
				}
				complexType.write(writer);
			} catch (IOException ioe) {
				throw new PersistenceException(ioe);
			}
		}

		@Override
		public ODataComplexType getComplexType(String typeName) {
			// The type name is ignored; the one return complex type is always given.
			return this.complexType;
		}

		@Override
		public ODataEntityType getEntityTypeForCollection(String collection) {
			// The collection is ignored; each call builds a new entity type over the same shared
			// property list.
			return (new ODataReturnEntityType(referenceProperties));
		}
	}

	/**
	 * OData entry for OData Function returning simple type.
	 * 
	 * @param withPrefix
	 *            - "true" in case element names are to be started with
	 *            namespaces prefix; "false" - otherwise.
	 * 
	 */
	public ODataReturnTypeEntry(boolean withPrefix) {
		super(withPrefix);
		// Goes through super because this class's own setCollectionId ignores the call.
		super.setCollectionId(ODataReturnTypeEntry._RETURNTYPE_COLLECTION);
	}
	
	/**
	 * The schema is fixed at construction; the constructor calls super.setSchema directly to get
	 * past this override.
	 */
	@Override
	public void setSchema(IODataSchema schema){
		//no op
	}

	@Override
	public void setCollectionId(String collectionId) {
		// do nothing collection id is set by default
	}

	/**
	 * Initializes entry with document, functionImport, schema and flag to
	 * indicate whether the element name should be prefixed.
	 * 
	 * @param document
	 *            - XML document node which represents the Return Value (Simple
	 *            / Complex).
	 * @param functionImport
	 *            - Function Import proxy class
	 * @param oDataSchema
	 *            - schema containing the complex type of the return value
	 * @param withPrefix
	 *            - "true" in case element names are to be started with
	 *            namespaces prefix; "false" - otherwise.
	 */
	public ODataReturnTypeEntry(ParserDocument document, IODataFunctionImport functionImport, IODataSchema oDataSchema, boolean withPrefix) {
		this(withPrefix);
		if (document == null) {
			throw new IllegalArgumentException(
					"Argument 'document' must not be null");
		}
		if (functionImport == null) {
			throw new IllegalArgumentException(
					"Argument 'functionImport' must not be null");
		}
		if (oDataSchema == null) {
			throw new IllegalArgumentException(
					"Argument 'schema' must not be null");
		}
		String returnType = functionImport.getReturnType();
		if (returnType == null) {
			throw new IllegalArgumentException(
					"Argument 'functionImport' must contain the valid Return Type description");
		}
		IODataFunctionImport.RETURNTYPE_ENUM returnTypeEnum = functionImport
				.getReturnTypeEnum();
		// Unwraps collection types, e.g. "Collection(NS.Address)" becomes "NS.Address". The prefix
		// check ignores case.
		if (returnType.toUpperCase(Locale.ENGLISH).startsWith("COLLECTION(")) {
			returnType = returnType.substring(returnType.indexOf("(") + 1,
					returnType.indexOf(")"));
		}
		List<IODataProperty> complexProperties = new ArrayList<IODataProperty>();
		if ((returnTypeEnum == IODataFunctionImport.RETURNTYPE_ENUM.RETURNTYPE_COMPLEX)
				|| (returnTypeEnum == IODataFunctionImport.RETURNTYPE_ENUM.RETURNTYPE_COMPLEX_COLLECTION)) {
			IODataComplexType oDataComplexType = oDataSchema
					.getComplexType(returnType);
			if (oDataComplexType == null) {
				throw new IllegalArgumentException(
						"Argument 'schema' must contain the valid Complex Type description for the return Complex Type");
			}
			// returnType is the namespace qualified complexTypeName.
			String complexTypeName = oDataComplexType.getName();
			if (complexTypeName == null) {
				throw new IllegalArgumentException(
						"Argument 'schema' must contain the valid Complex Type description for the return Complex Type");
			}
			// A complex return is modelled as one property, e.g. Name "Address" with Type
			// "NS.Address".
			ODataProperty reffProperty = new ODataProperty();
			reffProperty.putAttribute(complexTypeName,
					"Name");
			reffProperty.putAttribute(returnType,
					"Type");
			complexProperties.add(reffProperty);
			super.setSchema(new ODataReturnSchema(complexProperties,
					(ODataComplexType) oDataComplexType));
		} else if (returnTypeEnum == IODataFunctionImport.RETURNTYPE_ENUM.RETURNTYPE_SIMPLE) {
			// Simple Type
			ODataProperty reffProperty = new ODataProperty();
			// A simple return uses the document's element name as the property name.
			reffProperty.putAttribute(document.getElementName(),
					"Name");
			reffProperty.putAttribute(returnType,
					"Type");
			complexProperties.add(reffProperty);
			super.setSchema(new ODataReturnSchema(complexProperties));
		} else {
			throw new IllegalArgumentException(
					"ODataReturnTypeEntry should be used for Simple or Compley return type only.");
		}
		String namespaceAny = prefixMapping
				.get("http://www.w3.org/2005/Atom");
		String mimeType = prefixMapping
				.get("http://schemas.microsoft.com/ado/2007/08/dataservices/metadata");
		putDocument(document);
	}

	@Override
	public void putPropertyValue(String propertyName, String propertyValue) {
		putPropertyValue(propertyName, propertyValue, true);
	}

	@Override
	public void putPropertyValue(String propertyName, String propertyValue,
			boolean withPrefix) {
		Map<String, String> propList = getPropertyValues();
		if (propertyName != null) {
			String key = propertyName;
			// Names without a colon are qualified with the dataservices prefix, e.g. "Price"
			// becomes "<prefix>:Price". An existing key keeps its value and the call returns.
			if (withPrefix && propertyName.indexOf(":") < 0) {
				key = ParserDocument
						.getPrefix("http://schemas.microsoft.com/ado/2007/08/dataservices")
						+ ":" + propertyName;
			}
			if (propList.containsKey(key)) {
				// value already exists - nothing to do
				return;
			}
			ODataProperty property = new ODataProperty();
			// The schema entry gets the unqualified name. The cast relies on the constructors
			// having set an ODataReturnSchema. A null name skips registration but still goes to
			// super.
			property.putAttribute(propertyName,
					"Name");
			((ODataReturnSchema) getSchema()).addProperty(property);
		}
		super.putPropertyValue(propertyName, propertyValue, withPrefix);
	}

	@Override
	public void read(BufferedReader reader) throws PersistenceException {
		// The entry is read before the schema, matching the order in write, so the reader ends up
		// positioned after the schema section.
		super.read(reader);
		IODataSchema schema = new ODataReturnSchema();
		schema.read(reader);
		super.setSchema(schema);
	}

	@Override
	public void write(BufferedWriter writer) throws PersistenceException {
		// The entry is written before the schema; read depends on this order.
		super.write(writer);
		IODataSchema schema = getSchema();
		schema.write(writer);
	}
}
