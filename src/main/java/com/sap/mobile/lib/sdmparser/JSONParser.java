/*
 * Converts OData JSON, rooted at a "d" member, into SDMODataEntry objects and a service document,
 * using Gson's tree parser. parseODataEntries and parseODataEntry build one entry per object in
 * "d" or its "results" array; the latter fills entries through populateODataEntry. The two
 * function-import methods wrap a complex-type value in an SDMODataReturnTypeEntry whose schema is
 * built from the named complex type. parseComplexEntry fills entries with populateComplexEntry in
 * a first pass and converts them in a second pass. Depending on the method, failures are printed
 * and swallowed, printed and rethrown, or passed straight to the caller.
 */
package com.sap.mobile.lib.sdmparser;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/****
 * To support parsing of OData JSON documents. 
 */
@Deprecated
public class JSONParser 
{

	/**
	 * Member names of the OData JSON format: the "d" wrapper, the "results" array, "__metadata"
	 * with its "uri" and "type", and "__deferred", which holds a link's uri.
	 */
	public static String JSON_TAG_D = 				"d";
	public static String JSON_TAG_RESULTS = 		"results";	
	public static String JSON_TAG_METADATA = 		"__metadata";
	public static String JSON_TAG_URI = 			"uri";
	public static String JSON_TAG_DELTA = 			"__delta";
	public static String JSON_TAG_DEFERRED = 		"__deferred";
	public static String JSON_TAG_TYPE = 	"type";
	
	/**
	 * Stores every member except __metadata as a complex property under elementType. For example,
	 * {"City":"Berlin"} with elementType Address becomes Address/City = Berlin. Values are read
	 * with getAsString, so members are expected to be primitives. The cast requires element to be
	 * a JsonObject.
	 */
	private void populateComplexEntry(JsonElement element, SDMODataEntry oDataEntry, String elementType)
	{
		JsonObject objProps = (JsonObject) element;

		for(Map.Entry<String, JsonElement> jProp : objProps.entrySet())
		{
			// metadata
			if(jProp.getKey().equalsIgnoreCase(JSON_TAG_METADATA))
			{
				// __metadata is kept out of the property values, but it must still be an object
				// with a "type" member, because reading a missing member throws.
				String typeRef = jProp.getValue().getAsJsonObject().get(JSON_TAG_TYPE).getAsString();
				if(typeRef.contains("."))
					typeRef = typeRef.substring(typeRef.indexOf(".")+1);
			} else {
				// normal property
				oDataEntry.putComplexPropertyValue(jProp.getValue().getAsString(), elementType, jProp.getKey());
			}
		}
	}
	
	/**
	 * Expects {"d":{"results":[...]}} in which every array element is an object. A missing "d" or
	 * "results" throws. A "results" value that is not an array yields an empty list. An exception
	 * in the conversion loop is printed and rethrown as a RuntimeException.
	 */
	public List<ISDMODataEntry> parseComplexEntry(String source, String elementType, ISDMODataSchema schema, String returnTypeStr) 
	{
		List<ISDMODataEntry> result = new ArrayList<ISDMODataEntry>();
		
		ArrayList<SDMODataEntry> arrayParsedEntries = new ArrayList<SDMODataEntry>();

		JsonParser parser = new JsonParser();
		JsonObject rootObject = parser.parse(source).getAsJsonObject();
		JsonObject d_object = rootObject.get(JSON_TAG_D).getAsJsonObject();
		JsonElement e_object = d_object.get(JSON_TAG_RESULTS);

		if(e_object.isJsonArray()) 
		{
			JsonArray jArray = e_object.getAsJsonArray();
			for(int index=0; index<jArray.size(); index++) 
			{
				JsonObject enclosedObject = jArray.get(index).getAsJsonObject();

				SDMODataEntry oDataEntry = new SDMODataEntry();
				populateComplexEntry(enclosedObject, oDataEntry, elementType);
	
				arrayParsedEntries.add(oDataEntry);
			}
		}
		
		
		// Only this second pass is wrapped, so failures while reading "d", "results" or the array
		// elements above reach the caller unwrapped.
		try
		{
			for(SDMODataEntry parsedEntry : arrayParsedEntries)
			{
				SDMODataReturnTypeEntry entry = new SDMODataReturnTypeEntry(true);
				
				
				// The complex type is looked up once per entry. An empty "results" array therefore
				// returns an empty list without ever checking schema or returnTypeStr. With
				// entries present, a missing type raises IllegalArgumentException, which the catch
				// below rewraps.
				ISDMODataComplexType CT = schema.getComplexType(returnTypeStr);
				if (CT==null)
					throw new IllegalArgumentException("Argument 'schema' must contain the valid Complex Type description for the return Complex Type");

				String entityTypeName = CT.getName();
				if (entityTypeName==null)
					throw new IllegalArgumentException("Argument 'schema' must contain the valid Complex Type description for the return Complex Type");	
				
				// The return schema holds a single property whose Name is the complex type's name
				// and whose Type is returnTypeStr, paired with the type itself. The cast requires
				// getComplexType to return an SDMODataComplexType.
				List<ISDMODataProperty> props =  new ArrayList<ISDMODataProperty>();
				SDMODataProperty prop = new SDMODataProperty();
				prop.putAttribute(entityTypeName, "Name");
				prop.putAttribute(returnTypeStr, "Type");
				props.add(prop);
				SDMODataReturnTypeEntry.SDMODataReturnSchema retSheme = new SDMODataReturnTypeEntry.SDMODataReturnSchema(props, (SDMODataComplexType) CT);
				entry.setSchema(retSheme);
				
				
				SDMODataEntry sourceEntry = parsedEntry;
				ISDMParserDocument propertiesDocument = sourceEntry.getPropertiesDocument();
				// Picks the elementType node that populateComplexEntry created inside the
				// properties document and hands it to the return entry.
				ISDMParserDocument complexValueDocument = propertiesDocument.getDocument(elementType);
				
				entry.putDocument( complexValueDocument);
				result.add(entry);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		
		return result;
	}
	
	
	/**
	 * Only the first entry produced by parseODataEntry is converted. If that list is empty, get(0)
	 * throws, and the exception is printed and rethrown as a RuntimeException.
	 */
	public List<ISDMODataEntry> parseFunctionImportComplexType(String source, String elementType, ISDMODataSchema schema, String returnTypeStr) 
	{
		List<ISDMODataEntry> result = new ArrayList<ISDMODataEntry>();		

		try
		{

			// parseODataEntry catches its own errors, so a malformed source or a missing "d"
			// reaches this point only as an empty list. get(0) then throws, and the catch below
			// rewraps that exception. Collection and schema are passed as null.
			ISDMODataEntry sourceEntry = parseODataEntry(source, null, null).get(0);
			SDMODataReturnTypeEntry entry = new SDMODataReturnTypeEntry(true);
			
			
			ISDMODataComplexType CT = schema.getComplexType(returnTypeStr);
			if (CT==null)
				throw new IllegalArgumentException("Argument 'schema' must contain the valid Complex Type description for the return Complex Type");

			String entityTypeName = CT.getName();
			if (entityTypeName==null)
				throw new IllegalArgumentException("Argument 'schema' must contain the valid Complex Type description for the return Complex Type");	
			
			List<ISDMODataProperty> props =  new ArrayList<ISDMODataProperty>();
			SDMODataProperty prop = new SDMODataProperty();
			prop.putAttribute(entityTypeName, "Name");
			prop.putAttribute(returnTypeStr, "Type");
			props.add(prop);
			SDMODataReturnTypeEntry.SDMODataReturnSchema retSheme = new SDMODataReturnTypeEntry.SDMODataReturnSchema(props, (SDMODataComplexType) CT);
			entry.setSchema(retSheme);
			
			
			ISDMParserDocument propertiesDocument = sourceEntry.getPropertiesDocument();
			// As in parseComplexEntry, elementType must name a child of the parsed entry's
			// properties document.
			ISDMParserDocument complexValueDocument = propertiesDocument.getDocument(elementType);
			
			entry.putDocument( complexValueDocument);
			result.add(entry);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		
		return result;
	}	
	
	/***
	 * Parses the entries in the "results" array, or the "d" object itself as a single entry if there is no such array
	 * @throws SDMParserException
	 */
	public List<ISDMODataEntry> parseODataEntries(String source, String collection, ISDMODataSchema sdmoDataSchema) throws SDMParserException
	{
		List<ISDMODataEntry> result = new ArrayList<ISDMODataEntry>();
		
		JsonParser parser = new JsonParser();
		JsonObject rootObject = parser.parse(source).getAsJsonObject();
		JsonObject d_object = rootObject.get(JSON_TAG_D).getAsJsonObject();
		// Nothing here is caught, so a missing "d" or a root that is not an object fails out of
		// Gson straight to the caller. Gson returns null from getAsJsonArray when "results" is
		// absent.
		JsonArray e_array = d_object.getAsJsonArray(JSON_TAG_RESULTS);
		
		// A null array means "d" has no "results" member, and "d" itself is then treated as the
		// single entry. Both branches tag the entry with the given collection and schema.
		if( e_array != null)
		for(int index = 0; index < e_array.size(); index++) 
		{
			JsonObject json_enclosed_object = e_array.get(index).getAsJsonObject();
			SDMODataEntry enclosed_oDataEntry = new SDMODataEntry(json_enclosed_object);
			enclosed_oDataEntry.setCollectionId(collection);
			enclosed_oDataEntry.setSchema(sdmoDataSchema);
			result.add(enclosed_oDataEntry);
		} else {
			SDMODataEntry enclosed_oDataEntry = new SDMODataEntry(d_object);
			enclosed_oDataEntry.setCollectionId(collection);
			enclosed_oDataEntry.setSchema(sdmoDataSchema);
			result.add(enclosed_oDataEntry);
		}

		
		return result;
	}

	public List<ISDMODataEntry> parseODataEntry(String source, String collection, ISDMODataSchema sdmoDataSchema) 
	{
		List<ISDMODataEntry> result = new ArrayList<ISDMODataEntry>();
		
		JsonParser parser = new JsonParser();
		
		try
		{
		    JsonObject rootObject = parser.parse(source).getAsJsonObject();
		    // A missing "d" leaves e_object null; the resulting NullPointerException is caught
		    // below and yields an empty list. An error partway through an array keeps the entries
		    // already added.
		    JsonElement e_object = rootObject.get(JSON_TAG_D);
		    if(e_object.isJsonArray()) 
		    {
		    	for(int index=0; index<((JsonArray)e_object).size(); index++)
		    	{
					SDMODataEntry oDataEntry = new SDMODataEntry();
					populateODataEntry(oDataEntry, ((JsonArray)e_object).get(index).getAsJsonObject());
					result.add(oDataEntry);
		    	}
		    }
		    else
		    {
				SDMODataEntry oDataEntry = new SDMODataEntry();
				populateODataEntry(oDataEntry, e_object.getAsJsonObject());
				result.add(oDataEntry);			
		    }
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return result;
	}

	public ISDMODataServiceDocument parseODataServiceDocument(String source) 
	{
		// Any failure, including a missing "d", is printed and null is returned, so callers must
		// check the result for null.
		ISDMODataServiceDocument oDataServiceDocument = null;
		JsonParser parser = new JsonParser();

		try
		{
			JsonObject rootObject = parser.parse(source).getAsJsonObject();
			JsonObject d_object = rootObject.get(JSON_TAG_D).getAsJsonObject();
			oDataServiceDocument = new SDMODataServiceDocument(d_object);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return oDataServiceDocument;
	}

	/**
	 * "__metadata" supplies the id (uri) and the title (type). An object holding "__metadata"
	 * becomes complex property values keyed by property name and member. An object holding
	 * "__deferred" becomes a link. Other objects and JSON null values are skipped. Every remaining
	 * value is stored through getAsString.
	 */
	public void populateODataEntry(SDMODataEntry oDataEntry, JsonObject objProps)
	{
		for(Map.Entry<String, JsonElement> jProp : objProps.entrySet())
		{
			// metadata
			if(jProp.getKey().equalsIgnoreCase(JSON_TAG_METADATA))
			{
				// The __metadata key is matched ignoring case. It must carry both "uri" and
				// "type", or getAsString on the missing member fails.
				oDataEntry.putId(jProp.getValue().getAsJsonObject().get(JSON_TAG_URI).getAsString());
				oDataEntry.setTitle(jProp.getValue().getAsJsonObject().get(JSON_TAG_TYPE).getAsString());
			}
			else if(jProp.getValue().isJsonObject())
			{
				String prop_name = jProp.getKey();
				JsonObject enclosed_object = jProp.getValue().getAsJsonObject();
				// Nested objects are told apart by marker members. __metadata is checked first, so
				// an object holding both markers is treated as a complex value rather than a link.
				if( enclosed_object.has(JSON_TAG_METADATA) )
				{
					// complex property
					for(Map.Entry<String, JsonElement> enclosed_jProp : enclosed_object.entrySet())
					{
						if(enclosed_jProp.getKey().equalsIgnoreCase(JSON_TAG_METADATA) || enclosed_jProp.getValue().isJsonNull())
							continue;			

						// For example, "Address":{"__metadata":{...},"City":"Berlin"} results in
						// putComplexPropertyValue("Berlin", "Address", "City").
						oDataEntry.putComplexPropertyValue(enclosed_jProp.getValue().getAsString(), prop_name, enclosed_jProp.getKey());
					}
				}
				else if( enclosed_object.has(JSON_TAG_DEFERRED) )
				{
					// deferred - add a link
					String uri = enclosed_object.get(JSON_TAG_DEFERRED).getAsJsonObject().get(JSON_TAG_URI).getAsString();
					// For example, "Items":{"__deferred":{"uri":U}} becomes a link with href U and
					// title Items.
					ISDMParserDocument d = new SDMODataLink();
					d.putAttribute(uri,"href");
					d.putAttribute(prop_name, "title");
					oDataEntry.putDocument(d.getDocument());
				}
			} else if(!jProp.getValue().isJsonNull()) {
				// normal property
				oDataEntry.putPropertyValue(jProp.getKey(), jProp.getValue().getAsString());
			}
		}
	}
	
}
