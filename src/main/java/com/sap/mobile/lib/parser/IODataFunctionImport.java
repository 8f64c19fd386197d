package com.sap.mobile.lib.parser;

import java.util.List;
import java.util.Map;

/**
 * Format of the OData FunctionImport:
 * 
 * <FunctionImport Name="ADDTOCART" ReturnType="tns:CART2" EntitySet="CARTSet"
 * m:HttpMethod="GET" m:http-action="ADDTOCART" m:action-for="tns:CART.CART1">
 * <Parameter Name="CartItems" Type="tns:CARTITEMPARAM2"/> <Parameter
 * Name="Cost" Type="Edm.Decimal"/> </FunctionImport>
 * 
 * There are two parameters: 1. CARTITEMPARAM2; 2. Cost
 * 
 * 
 * ReturnType accepted values: 1.Edm.ByName : return simple type; 2.
 * tns:C         :return complex type CART2Type, the properties of which are
 * recorded in complexTypeObjects.get("Cart2Type"), which is of class IODataComplexType.
 * first 'tns' is alias of some namespace.
 * 3. tns.CartTypeCollection: a list of complex type
 * 4. If return simple type list, input parameter Cotinaltype should be null.
 */

@Deprecated
public interface IODataFunctionImport extends IParserDocument {

	/**
	 * Classification of the ReturnType string: getReturnType gives the raw text, getReturnTypeEnum
	 * one of these six kinds, which separate single values from collections of simple and complex
	 * types.
	 */
	public static enum RETURNTYPE_ENUM {
		RETURNTYPE_SIMPLE, RETURNTYPE_COMPLEX, RETURNTYPE_ENTRY, RETURNTYPE_FEED, RETURNTYPE_SIMPLE_COLLECTION, RETURNTYPE_COMPLEX_COLLECTION
	}

	/**
	 * Local names as they appear in the metadata example above; HttpMethod and action-for are
	 * written there with the m: prefix, which these constants leave out.
	 */
	public static final String ELEMENT_PARAMETER = "Parameter";

	public static final String ELEMENT_FUNCTIONALIMPORT = "FunctionImport";

	public static final String ATTRIBUTE_NAME = "Name";

	public static final String ATTRIBUTE_RETURNTYPE = "ReturnType";

	public static final String ATTRIBUTE_ENTITYSET = "EntitySet";

	public static final String ATTRIBUTE_HTTPMETHOD = "HttpMethod";

	public static final String ATTRIBUTE_ACTION_FOR = "action-for";

	public String getCollectionId();

	public String getName();

	public String getHTTPMethod();

	public String getEntitySet();

	public String getActionFor();

	/**
	 * Return simple or complex type
	 */
	public String getReturnType();

	public RETURNTYPE_ENUM getReturnTypeEnum();

	/**
	 * @return extract parameter names from parameters HashMap
	 */
	public List<String> getInputParameterNames();

	public List<String> getOutputParameterNames();

	/**
	 * @return key type is stored as String, value type is stored in IDataParameter-
	 * IMPORTANT: all these values are relevant to the APPLICATION interface. Its important
	 * for "Edm." values. These adjusts should take place AFTER "schema" values are read and
	 * processed.
	 */
	public List<IODataParameter> getParameters();

	/**
	 * user input all the param names and corresponding values in the hashmap.
	 * Output is an String in the following format:
	 * "path/functionimportname?param1=value1&param2=value2...."
	 * 
	 * @param listOfParam
	 * @return
	 */
	public String getExecutionUrl(Map<String, String> listOfParam);

}
