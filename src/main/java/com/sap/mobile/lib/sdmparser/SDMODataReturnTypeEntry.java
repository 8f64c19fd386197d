package com.sap.mobile.lib.sdmparser;

import com.sap.mobile.lib.sdmpersistence.SDMPersistenceException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Entry for the result of a function import with a simple or complex return type. It keeps its own local schema that describes
 * the returned property.
 * 
 * 
 */
@SuppressWarnings("serial")
@Deprecated
public class SDMODataReturnTypeEntry extends SDMODataEntry implements ISDMODataEntry {

    /**
     * The pseudo collection name property.
     */
    public static final String               SDM_RETURNTYPE_COLLECTION = "\"SDM_RETURN_TYPE_COLLECTION\"";

    /**
     * Implement the schema that is supposed to correspond the return entity type of the corresponding function import
     */
    public static class SDMODataReturnSchema extends SDMODataSchema implements ISDMLocalSchema {

        /**
         * Is the reference properties list for the return entity type.
         */
        public List<ISDMODataProperty>   referenceProperties;

        /**
         * The reference complex type.
         */
        public SDMODataComplexType       complexType;

        /**
         * Default constructor.
         */
        public SDMODataReturnSchema() {
            // Starts with an empty list and a fresh complex type so that read can append
            // properties and fill the type in place.
            referenceProperties = new ArrayList<ISDMODataProperty>();
            complexType = new SDMODataComplexType();
        }

        /**
         * Constructor that takes the reference properties list and initialize the schema accordingly.
         * 
         * @param referenceProperties
         *            is the reference properties list that is used as the return entity type.
         */
        public SDMODataReturnSchema(List<ISDMODataProperty> referenceProperties) {
            // Gives the schema its own empty complex type, because this constructor is used for
            // simple return types.
            this(referenceProperties, new SDMODataComplexType());
        }

        /**
         * Constructor that takes the reference properties list and initialize the schema accordingly.
         * 
         * @param referenceProperties
         *            is the reference properties list that is used as the return entity type.
         * @param complexType
         *            is the complex type reference for the complex return type.
         */
        public SDMODataReturnSchema(List<ISDMODataProperty> referenceProperties, SDMODataComplexType complexType) {
            this.referenceProperties = referenceProperties;
            this.complexType = complexType;
        }

        /**
         * Initialize the properties list with the property instance specified.
         * 
         * @param property
         *            is the property instance to be added.
         */
        public void addProperty(ISDMODataProperty property) {
            referenceProperties.add(property);
        }

        @Override
        public void read(BufferedReader in) throws SDMPersistenceException {
            // Stream layout: one character holding the property count, then each property, then
            // the complex type. It must stay in step with write.
            try {
                // read properties count
                int propertiesCount = in.read();

                // read properties
                for (int i = 0; i < propertiesCount; i++) {
                    // At end of stream read returns -1, so the loop runs zero times and no
                    // properties are read.
                    SDMODataProperty property = new SDMODataProperty();
                    property.read(in);
                    referenceProperties.add(property);
                }
                complexType.read(in);
            } catch (IOException ioe) {
                throw new SDMPersistenceException(ioe);
            }
        }

        @Override
        public void write(BufferedWriter out) throws SDMPersistenceException {
            try {
                // write properties count
                out.write(referenceProperties.size());

                // write properties
                for (ISDMODataProperty property : referenceProperties) {
                    property.write(out);
                }
                // The complex type is always written, even for simple return types, because read
                // always expects it after the properties.
                complexType.write(out);
            } catch (IOException ioe) {
                throw new SDMPersistenceException(ioe);
            }
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.sap.mobile.lib.sdmparser.ISDMODataSchema#getComplexType(java.lang.String)
         */
        @Override
        public SDMODataComplexType getComplexType(String typeName) {

            // just return one property reference for the requested complex type
            return complexType;
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.sap.mobile.lib.sdmparser.ISDMODataSchema#getEntityTypeForCollection(java.lang.String)
         */
        @Override
        public SDMODataEntityType getEntityTypeForCollection(String collection) {

            // just return one entity type for the requested collection
            return new SDMODataReturnEntityType(referenceProperties);
        }

        /**
         * Implement the return entity type.
         */
        public static class SDMODataReturnEntityType extends SDMODataEntityType {

            /**
             * Is the reference properties list for the return entity type.
             */
            public List<ISDMODataProperty> referenceProperties;

            /**
             * Constructor that takes the reference properties list and initialize the schema accordingly.
             * 
             * @param referenceProperties
             *            is the reference properties list that is used as the return entity type.
             */
            public SDMODataReturnEntityType(List<ISDMODataProperty> referenceProperties) {
                this.referenceProperties = referenceProperties;
            }

            /*
             * (non-Javadoc)
             * 
             * @see com.sap.mobile.lib.sdmparser.ISDMODataEntityType#getProperties()
             */
            @Override
            public List<ISDMODataProperty> getProperties() {
                return referenceProperties;
            }
        }
    }

    /**
     * The default constructor, sets the implementation local collection Id {@link #SDM_RETURNTYPE_COLLECTION},
     * 
     * @param qualify
     *            is the qualify flag.
     */
    public SDMODataReturnTypeEntry(boolean qualify) {
        super(qualify);
        // Calls the parent directly, because the override below ignores every collection id
        // change.
        super.setCollectionId(SDM_RETURNTYPE_COLLECTION);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.sap.mobile.lib.sdmparser.ISDMODataEntry#putPropertyValue(java.lang.String, java.lang.String)
     */
    @Override
    public void putPropertyValue(String propertyName, String propertyValue) {
        // The two-argument form always suppresses the namespace.
        putPropertyValue(propertyName, propertyValue, true);
    }

    @Override
    public void read(BufferedReader in) throws SDMPersistenceException {

        // Entry data comes first and schema data second, the same order write uses.
        super.read(in);

        SDMODataReturnSchema returnSchema = new SDMODataReturnSchema();
        returnSchema.read(in);
        super.setSchema(returnSchema);
    }

    @Override
    public void write(BufferedWriter out) throws SDMPersistenceException {

        super.write(out);
        getSchema().write(out);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.sap.mobile.lib.sdmparser.ISDMODataEntry#putPropertyValue(java.lang .String, java.lang.String, boolean)
     */
    @Override
    public void putPropertyValue(String propertyName, String propertyValue, boolean suppressNamespace) {

        Map<String, String> properties = getPropertyValues();

        if (propertyName != null) {
            // A name without a colon gets the dataservices prefix when suppressing: "Price"
            // becomes "<prefix>:Price"; a name that already has a prefix is kept as given.
            String propertyId = suppressNamespace && propertyName.indexOf(":") < 0
                    ? SDMParserDocument.getPrefix("http://schemas.microsoft.com/ado/2007/08/dataservices") + ":" + propertyName
                    : propertyName;

            // an already existing property is left unchanged
            if (properties.containsKey(propertyId)) {
                // Returns before the parent call, so a second put for the same property neither
                // changes its value nor adds a duplicate schema property.
                return;
            }

            // add property to the schema
            SDMODataProperty property = new SDMODataProperty();
            // The value comes first and the attribute name second, as everywhere in this class.
            // The unprefixed name is stored, not propertyId.
            property.putAttribute(propertyName, "Name");
            ((SDMODataReturnSchema) getSchema()).addProperty(property);
        }

        // A null name skips the schema update and goes straight to the parent.
        super.putPropertyValue(propertyName, propertyValue, suppressNamespace);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.sap.mobile.lib.sdmparser.ISDMODataEntry#setCollectionId(java.lang .String)
     */
    @Override
    public void setCollectionId(String collectionId) {
        // method stub, implementation should ignore this call because the
        // internal collection name always is SDM_RETURNTYPE_COLLECTION
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.sap.mobile.lib.sdmparser.ISDMODataEntry#setSchema( com.sap.mobile.lib.sdmparser.ISDMODataSchema)
     */
    @Override
    public void setSchema(ISDMODataSchema schema) {
        // method stub, implementation should control the schema by itself
    }

    /**
     * Create the new instance of this class and initialize it with the passed {@link SDMParserDocument} instance.
     * It also initialize the local schema data.
     * 
     * @param document
     *            is the source {@link SDMParserDocument} instance where to get values.
     * @param functionImport
     *            is the corresponding {@link ISDMODataFunctionImport} definition.
     * @param schema
     *            is the schema instance that will be read to read the complex type (if function import is referencing the complex type)
     * @param suppressNamespace
     *            is the namespace suppress flag.
     */
    public SDMODataReturnTypeEntry(SDMParserDocument document, ISDMODataFunctionImport functionImport, ISDMODataSchema schema, boolean suppressNamespace) {
        // The namespace suppress flag is passed on as the qualify flag.
        this(suppressNamespace);

        if (document == null) {
            throw new IllegalArgumentException("Argument 'document' must not be null");
        }

        if (functionImport == null) {
            throw new IllegalArgumentException("Argument 'functionImport' must not be null");
        }

        if (schema == null) {
            throw new IllegalArgumentException("Argument 'schema' must not be null");
        }

        String adaptedReturnType = functionImport.getReturnType();

        if (adaptedReturnType == null) {
            throw new IllegalArgumentException("Argument 'functionImport' must contain the valid Return Type description");
        }

        // The enum, not the type string, decides below whether the return type is complex or
        // simple.
        ISDMODataFunctionImport.RETURNTYPE_ENUM returnTypeEnum = functionImport.getReturnTypeEnum();

        // Unwraps collection types without regard to letter case: "Collection(NS.Address)" becomes
        // "NS.Address". The English locale keeps the upper-casing independent of the device
        // language. Without a closing parenthesis, substring throws.
        if (adaptedReturnType.toUpperCase(Locale.ENGLISH).startsWith("COLLECTION(")) {
            adaptedReturnType = adaptedReturnType.substring(adaptedReturnType.indexOf("(") + 1, adaptedReturnType.indexOf(")"));
        }

        if (returnTypeEnum == ISDMODataFunctionImport.RETURNTYPE_ENUM.RETURNTYPE_COMPLEX
                || returnTypeEnum == ISDMODataFunctionImport.RETURNTYPE_ENUM.RETURNTYPE_COMPLEX_COLLECTION) {

            // The lookup uses the unwrapped name, so single and collection complex results resolve
            // to the same complex type.
            ISDMODataComplexType complexType = schema.getComplexType(adaptedReturnType);

            if (complexType == null) {
                throw new IllegalArgumentException("Argument 'schema' must contain the valid Complex Type description for the return Complex Type");
            }

            String complexName = complexType.getName();

            if (complexName == null) {
                throw new IllegalArgumentException("Argument 'schema' must contain the valid Complex Type description for the return Complex Type");
            }

            // The return schema holds exactly one property, named after the complex type and typed
            // with the return type.
            List<ISDMODataProperty> physicalProperties = new ArrayList<ISDMODataProperty>();
            // add complex return property as single property for the return schema
            SDMODataProperty returnedComplex = new SDMODataProperty();
            returnedComplex.putAttribute(complexName, "Name");
            returnedComplex.putAttribute(adaptedReturnType, "Type");
            physicalProperties.add(returnedComplex);

            // Requires the schema to return an SDMODataComplexType, otherwise the cast throws.
            // super.setSchema is needed because this class's setSchema ignores the call.
            super.setSchema(new SDMODataReturnSchema(physicalProperties, (SDMODataComplexType) complexType));

        }
        else if (returnTypeEnum == ISDMODataFunctionImport.RETURNTYPE_ENUM.RETURNTYPE_SIMPLE) {
            List<ISDMODataProperty> physicalProperties = new ArrayList<ISDMODataProperty>();

            // add simple return property as single property for the return schema
            SDMODataProperty returnedSimple = new SDMODataProperty();
            // A simple result takes its property name from the element name of the source
            // document.
            returnedSimple.putAttribute(document.getElementName(), "Name");
            returnedSimple.putAttribute(adaptedReturnType, "Type");
            physicalProperties.add(returnedSimple);

            super.setSchema(new SDMODataReturnSchema(physicalProperties));
        }
        else {
            // Any other return type, including a null enum, is rejected before the document is
            // attached.
            throw new IllegalArgumentException("SDMODataReturnTypeEntry should be used for Simple or Compley return type only.");
        }

        String ns = SDMParserDocument.prefixMapping.get("http://www.w3.org/2005/Atom");
        String metadataNs = SDMParserDocument.prefixMapping.get("http://schemas.microsoft.com/ado/2007/08/dataservices/metadata");

        putDocument(document);
    }
}
