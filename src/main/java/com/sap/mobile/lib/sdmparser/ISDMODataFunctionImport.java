package com.sap.mobile.lib.sdmparser;

import java.util.List;
import java.util.Map;

/**
 * Interface to obtain the method mapping of a function import object.
 *  
 * The document is assumed to be formatted as follows:
 *    <FunctionImport Name="$parentElementName" ReturnType="Simple" EntitySet="EntitySet" HttpMethod="POST">
 *        <Parameter Name="Quantity" Type="Edm.Decimal" Mode = "In" />
 *        <Parameter Name="PreferredVendor" Type="Edm.String" MaxLength="10" Mode="Out" />
 *        ...
 *    </FunctionImport>   
 */
@Deprecated
public interface ISDMODataFunctionImport extends ISDMParserDocument
{
	/**
	 * Element name for the function import
	 */
	public static String	ELEMENT_FUNCTIONALIMPORT	= "FunctionImport";
	
	/**
	 * Element name for the  function import parameter
	 */
	public static String	ELEMENT_PARAMETER	= "Parameter";
	
	/** 
	 * Attribute name for the return type of a function
	 */
	public static String	ATTRIBUTE_RETURNTYPE="ReturnType";
	
	/** Attribute name for the name of the entity set of the function.
	 */
	public static String	ATTRIBUTE_ENTITYSET="EntitySet";
		
	/** Attribute name for the name of the function
	 */
	public static String	ATTRIBUTE_NAME="Name";
	
	/** Attribute name for the attribute containing the HTTP Method, such as <code>GET</code>, <code>POST</code>, ...
	 */
	public static String	ATTRIBUTE_HTTPMETHOD="HttpMethod";	
	
	/**
	 * Attribute name used to hint the data item the function is available for
	 */
	public static String	ATTRIBUTE_ACTION_FOR="action-for";	
	
	/**
	 * Defines the return type of a function
	 * @see #getReturnTypeEnum()
	 */
	public enum RETURNTYPE_ENUM
	{
		  /**
		   * There is one constant for each shape a function result can take: a single primitive
		   * value, a single complex value, one entity, a feed of entities, a collection of
		   * primitives, or a collection of complex values. getReturnTypeEnum maps the raw
		   * ReturnType attribute from getReturnType onto these constants. Adding a constant means
		   * every switch over that result must handle it. Code that stores ordinal() depends on
		   * this order.
		   */
		  RETURNTYPE_SIMPLE
		, RETURNTYPE_COMPLEX
		, RETURNTYPE_ENTRY
		, RETURNTYPE_FEED
		, RETURNTYPE_SIMPLE_COLLECTION
		, RETURNTYPE_COMPLEX_COLLECTION
	}
	
	/**
	 * Gets the action on a data item
	 * @return The value of the attribute
	 * @see ISDMODataFunctionImport#ATTRIBUTE_ACTION_FOR
	 */
	public String getActionFor();
	
	/**
	 * Gets the collection id for this function import
	 * @return The collection id
	 */
	public String getCollectionId();	
	
	/** 
	 * Get the entity set of the function.
	 * @return The entity set id or null if there is none
	 */
	public String getEntitySet();	
	
	/** Return the execution URL for the function.
	 * @param	keyPropertyValues The key values of the current entry.
	 * @return The execution url.
	 */
	public String getExecutionUrl(Map<String, String> keyPropertyValues);	
	
	/** Get the HTTP Method to be used for the function.
	 * @return The HTTP method, such as <code>GET</code> or <code>POST</code>.
	 */
	public String getHTTPMethod();
	
	/**
	 * Gets all names of input parameters for the function
	 * @return A List of input parameter names
	 * @see ISDMODataParameter
	 */
	public List<String> getInputParameterNames();	
	
	/** Get the name of the function
	 * @return The name 
	 */
	public String getName();
		
	/**
	 * Gets all names of output parameters for the function
	 * @return A List of output parameter names
	 * @see ISDMODataParameter
	 */
	public List<String> getOutputParameterNames();
		
	/**
	 * gets all parameters of the function as it is defined in the metadata 
	 * @return The parameters
	 */
	public List<ISDMODataParameter> getParameters();
	
	
	/**
	 * Gets the return type of the function
	 * @return The return type
	 */
	public String getReturnType();

	/**
	 * Gets the return type of the function as enumeration value
	 * @return The return type
	 */
	public RETURNTYPE_ENUM getReturnTypeEnum();	
	
}
