/*
 * Turns OData JSON responses, read with Gson, into parser objects: entries, feeds, service
 * documents, errors and function-import complex results. Each reader parses the text to a
 * JsonObject and descends into its "d" member; parseODataFeed parses once and hands that tree to
 * parseODataEntries, so the text is not parsed twice. Complex-type results are first read into
 * plain ODataEntry objects and then rewrapped as ODataReturnTypeEntry objects with a one-property
 * schema built from the given IODataSchema. Some readers catch every exception and print it, while
 * others let exceptions from Gson and from missing members reach the caller.
 */
package com.sap.mobile.lib.parser;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Deprecated
public class JSONParser {
	public static String JSON_TAG_D = "d";
	public static String JSON_TAG_RESULTS = "results";
	public static String JSON_TAG_METADATA = "__metadata";
	public static String JSON_TAG_DEFERRED = "__deferred";
	public static String JSON_TAG_DELTA = "__delta";
	public static String JSON_TAG_ERROR = "error";
	public static String JSON_TAG_CODE = "code";
	public static String JSON_TAG_LANGUAGE = "lang";
	public static String JSON_TAG_MESSAGE = "message";
	public static String JSON_TAG_URI = "uri";
	public static String JSON_TAG_TYPE = "type";

	/**
	 * Reads "d" either as an array of entry objects or as one entry object, filling each through
	 * populateODataEntry; collectionId and schema are not used. Any exception is printed and the
	 * entries added before it are returned, so a bad second element yields a one-element list and
	 * a missing "d" yields an empty list.
	 */
	public List<IODataEntry> parseODataEntry(String message, String collectionId,
			IODataSchema schema) {
		List<IODataEntry> list = new ArrayList<IODataEntry>();
		JsonParser parser = new JsonParser();
		try {
			JsonObject json = parser.parse(message).getAsJsonObject();
			JsonElement d = json.get(JSON_TAG_D);
			if (d.isJsonArray()) {
				for (int i = 0; i < ((JsonArray) d).size(); i++) {
					ODataEntry entryObj = new ODataEntry();
					JsonObject entryJson = ((JsonArray) d).get(i).getAsJsonObject();
					populateODataEntry(entryObj, entryJson);
					list.add(entryObj);
				}
			} else {
				ODataEntry entryObj = new ODataEntry();
				JsonObject entryJson = d.getAsJsonObject();
				populateODataEntry(entryObj, entryJson);
				list.add(entryObj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Expects {"d":{"results":[...]}} for a collection or {"d":{...}} for one entry. When parsedJson is
	 * given, message is not parsed. Nothing is caught: a missing "d" or a "d" array throws.
	 */
	public List<IODataEntry> parseODataEntries(String message, String collectionId,
			IODataSchema schema, JsonObject parsedJson) throws ParserException {
		List<IODataEntry> entries = new ArrayList<IODataEntry>();
		JsonParser parser = new JsonParser();
		JsonObject json;
		if (parsedJson == null) {
			json = parser.parse(message).getAsJsonObject();
		} else {
			json = parsedJson;
		}
		JsonObject d = json.get(JSON_TAG_D).getAsJsonObject();
		// When "results" is missing, d itself is the single entry; each entry gets the given
		// collectionId and schema.
		JsonArray resultsArray = d.getAsJsonArray(JSON_TAG_RESULTS);
		if (resultsArray != null) {
			for (int i = 0; i < resultsArray.size(); i++) {
				JsonObject entryJson = resultsArray.get(i).getAsJsonObject();
				ODataEntry entryObj = new ODataEntry(entryJson);
				entryObj.setCollectionId(collectionId);
				entryObj.setSchema(schema);
				entries.add(entryObj);
			}
		} else {
			ODataEntry entryObj = new ODataEntry(d);
			entryObj.setCollectionId(collectionId);
			entryObj.setSchema(schema);
			entries.add(entryObj);
		}
		return entries;
	}

	/*
	 * populate odataEntry with details of json object
	 */
	public void populateODataEntry(ODataEntry odataEntry, JsonObject object) {

		// Walks each top-level member once: "__metadata" gives the id and title, nested objects
		// become complex properties or deferred links, and all other values become plain
		// properties.
		for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
			if (entry.getKey().equalsIgnoreCase(JSON_TAG_METADATA)) {
				// The metadata "uri" becomes the entry id and its "type" the title; a metadata
				// object lacking either member makes get return null and the call throw.
				odataEntry.putId(entry.getValue().getAsJsonObject().get(JSON_TAG_URI).getAsString());
				odataEntry.setTitle(entry.getValue().getAsJsonObject().get(JSON_TAG_TYPE)
						.getAsString());
			} else if (Boolean.valueOf(entry.getValue().isJsonObject())) {
				String complexEntryName = entry.getKey();
				JsonObject complexEntry = entry.getValue().getAsJsonObject();
				// if complexEntry contains 'metadata' or 'deferred'
				if (complexEntry.has(JSON_TAG_METADATA)) {
					for (Map.Entry<String, JsonElement> tempEntry : complexEntry.entrySet()) {
						if (tempEntry.getKey().equalsIgnoreCase(JSON_TAG_METADATA)) {
							// metadata of the complex property is skipped
						} else {
							// For example {"Address":{"__metadata":{...},"City":"Bonn"}} stores
							// "Bonn" under the path ("Address", "City"); JSON null sub-values
							// become "".
							odataEntry.putComplexPropertyValue(tempEntry.getValue().isJsonNull() ? "" : tempEntry.getValue().getAsString(),
									complexEntryName, tempEntry.getKey());
						}
					}
				} else if (complexEntry.has(JSON_TAG_DEFERRED)) {

					// A deferred navigation such as {"Items":{"__deferred":{"uri":"..."}}} becomes
					// a link whose href is that uri and whose title is the member name, "Items".
					String uriValue = complexEntry.get(JSON_TAG_DEFERRED).getAsJsonObject()
							.get(JSON_TAG_URI).getAsString();
					IParserDocument oLink = new ODataLink();
					oLink.putAttribute(uriValue, "href");
					oLink.putAttribute(complexEntryName, "title");
					odataEntry.putDocument(oLink.getDocument());
				}

			} else {
				// A JSON null is stored as an empty string. An array with other than one element
				// makes getAsString throw, which ends the whole entry.
				odataEntry.putPropertyValue(entry.getKey(), entry.getValue().isJsonNull() ? "" : entry.getValue().getAsString());
			}
		}
	}

	/**
	 * Returns null instead of throwing when the text is not a JSON object or has no "d" object;
	 * the exception is only printed.
	 */
	public IODataServiceDocument parseODataServiceDocument(String message) {
		IODataServiceDocument serviceDocument = null;
		JsonParser parser = new JsonParser();
		try {
			JsonObject json = parser.parse(message).getAsJsonObject();
			JsonObject object = json.get(JSON_TAG_D).getAsJsonObject();
			serviceDocument = new ODataServiceDocument(object);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return serviceDocument;
	}

	public IODataFeed parseODataFeed(String message, String collectionId, IODataSchema schema)
			throws ParserException {
		ODataFeed feed = new ODataFeed();
		JsonParser parser = new JsonParser();

		// Parsed once here; the same tree is passed to parseODataEntries and reused below for the
		// delta link.
		JsonObject json = parser.parse(message).getAsJsonObject();
		List<IODataEntry> entries = new ArrayList<IODataEntry>();
		entries = parseODataEntries(message, collectionId, schema, json);
		// Starts as an empty string and is only replaced by the "__delta" text, so the check below
		// always passes and every feed gets a delta link, with an empty href when "d" has no
		// "__delta".
		String deltalinkUrl = "";
		JsonObject object = json.get(JSON_TAG_D).getAsJsonObject();
		if (object.has(JSON_TAG_DELTA))
			deltalinkUrl = object.get(JSON_TAG_DELTA).getAsString();
		if (deltalinkUrl != null) {
			ODataLink deltalink = new ODataLink();
			deltalink.putAttribute(deltalinkUrl, "href");
			deltalink.putAttribute("delta", "rel");
			feed.setDeltaLink(deltalink);
		}

		feed.setEntries(entries);
		feed.setSchema(schema);
		return feed;
	}

	/**
	 * Returns null when the top level has no "error" member; parse failures are not caught.
	 */
	public ODataError parseOdataError(String message) {
		ODataError oDataError = null;
		JsonObject error = null;
		JsonParser parser = new JsonParser();
		JsonObject json = parser.parse(message).getAsJsonObject();

		// ODataError receives the whole top-level object, then code, message and lang are copied
		// only for the members that exist; absent ones are left unset here.
		if (json.has(JSON_TAG_ERROR)) {
			oDataError = new ODataError(json);
			error = json.get(JSON_TAG_ERROR).getAsJsonObject();
			if (error.has(JSON_TAG_CODE)) {
				String code = error.get(JSON_TAG_CODE).getAsString();
				oDataError.setCode(code);
			}

			if (error.has(JSON_TAG_MESSAGE)) {
				String errorMessage = error.get(JSON_TAG_MESSAGE).getAsString();
				oDataError.setMessage(errorMessage);
			}

			if (error.has(JSON_TAG_LANGUAGE)) {
				String age = error.get(JSON_TAG_LANGUAGE).getAsString();
				oDataError.setLang(age);
			}
		}

		return oDataError;
	}

	/*
	 * populates odataEntry with details
	 */
	private void populateComplexEntry(JsonElement jsonEntry, ODataEntry complexEntryObj,
			String complexEntryTitle) {

		for (Map.Entry<String, JsonElement> complexEntry : jsonEntry.getAsJsonObject().entrySet()) {
			if (complexEntry.getKey().equalsIgnoreCase(JSON_TAG_METADATA)) {

				String metaDataTypeValue = complexEntry.getValue().getAsJsonObject()
						.get(JSON_TAG_TYPE).getAsString();
				if (metaDataTypeValue.contains(".")) {
					String tempStr = metaDataTypeValue.substring(metaDataTypeValue.indexOf(".") + 1);
				}
			}
		}
		// complex entry could be with key of OBJECT not with VALUE

		for (Map.Entry<String, JsonElement> complexEntry : jsonEntry.getAsJsonObject().entrySet()) {
			// Each non-metadata member becomes a complex property under complexEntryTitle, e.g.
			// {"City":"Bonn"} with title "Address" fills ("Address", "City"); JSON null becomes
			// "".
			if (!complexEntry.getKey().equalsIgnoreCase(JSON_TAG_METADATA)) {
				complexEntryObj.putComplexPropertyValue(complexEntry.getValue().isJsonNull() ? "" : complexEntry.getValue().getAsString(),
						complexEntryTitle, complexEntry.getKey());
			}
		}

	}

	/**
	 * Expects {"d":{"results":[...]}}; a missing "d" or "results" throws out of the method because
	 * these reads sit outside the try, and a non-array "results" yields an empty list.
	 */
	public List<IODataEntry> parseComplexEntry(String message, String complexName,
			IODataSchema schema, String complexType) {
		List<IODataEntry> entries = new ArrayList<IODataEntry>();

		List<IODataEntry> complexEntries = new ArrayList<IODataEntry>();
		JsonParser parser = new JsonParser();

		JsonObject json = parser.parse(message).getAsJsonObject();
		JsonObject object = json.get(JSON_TAG_D).getAsJsonObject();
		JsonElement resultsObject = object.get(JSON_TAG_RESULTS);

		if (resultsObject.isJsonArray()) {
			JsonArray resultsArray = resultsObject.getAsJsonArray();
			for (int i = 0; i < resultsArray.size(); i++) {
				JsonElement temp = resultsArray.get(i);
				ODataEntry odataEntry = new ODataEntry();
				populateComplexEntry(temp.getAsJsonObject(), odataEntry, complexName);
				complexEntries.add(odataEntry);
			}
		}
		try {
			// generate an IOdDataEntry from complexEntries
			for (IODataEntry odataTempEntry : complexEntries) {
				ODataReturnTypeEntry newEntry;

				newEntry = new ODataReturnTypeEntry(true);

				// The complex type is looked up again for each entry; a missing type or name
				// throws here, is caught below, and leaves only the entries built so far.
				IODataComplexType oDataComplexType = schema.getComplexType(complexType);
				if (oDataComplexType == null) {
					throw new IllegalArgumentException(
							"Argument 'schema' must contain the valid Complex Type description for the return Complex Type");
				}
				String refName = oDataComplexType.getName();
				if (refName == null) {
					throw new IllegalArgumentException(
							"Argument 'schema' must contain the valid Complex Type description for the return Complex Type");
				}
				// The return schema holds one property whose Name is the complex type's own name
				// and whose Type is the complexType string passed in.
				List<IODataProperty>olstTemp = new ArrayList<IODataProperty>();
				ODataProperty iparserdoc = new ODataProperty();
				iparserdoc.putAttribute(refName, "Name");
				iparserdoc.putAttribute(complexType, "Type");
				olstTemp.add(iparserdoc);

				ODataReturnTypeEntry.ODataReturnSchema schemaTemp = new ODataReturnTypeEntry.ODataReturnSchema(olstTemp,
						(ODataComplexType) oDataComplexType);
				newEntry.setSchema(schemaTemp);

				// Copies only the child document named complexName from the temporary entry's
				// properties, which holds the values populateComplexEntry stored under that title.
				IParserDocument entryContent = odataTempEntry.getPropertiesDocument()
						.getDocument(complexName);
				newEntry.putDocument(entryContent);
				entries.add(newEntry);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return entries;
	}

	/**
	 * Reads the message through parseODataEntry and uses only its first entry; with no entries
	 * get(0) throws, which is caught, so an empty list is returned, as also happens for a null
	 * schema.
	 */
	public List<IODataEntry> parseFunctionImportComplexType(String message, String complexName,
			IODataSchema schema, String complexType) {
		List<IODataEntry> entries = new ArrayList<IODataEntry>();
		List<IODataEntry> oDataEntries = null;
		try {
			oDataEntries = parseODataEntry(message, null, null);
			IODataEntry oDataEntry = oDataEntries.get(0);
			ODataReturnTypeEntry newEntry;
			newEntry = new ODataReturnTypeEntry(true);

			IODataComplexType oDataComplexType = schema.getComplexType(complexType);
			if (oDataComplexType == null) {
				throw new IllegalArgumentException(
						"Argument 'schema' must contain the valid Complex Type description for the return Complex Type");
			}
			String refName = oDataComplexType.getName();
			if (refName == null) {
				throw new IllegalArgumentException(
						"Argument 'schema' must contain the valid Complex Type description for the return Complex Type");
			}
			List<IODataProperty> olstTemp = new ArrayList<IODataProperty>();
			ODataProperty iparserdoc = new ODataProperty();
			iparserdoc.putAttribute(refName, "Name");
			iparserdoc.putAttribute(complexType, "Type");
			olstTemp.add(iparserdoc);

			ODataReturnTypeEntry.ODataReturnSchema schemaTemp = new ODataReturnTypeEntry.ODataReturnSchema(olstTemp,
					(ODataComplexType) oDataComplexType);
			newEntry.setSchema(schemaTemp);

			// As in parseComplexEntry, only the complexName child of the properties moves into the
			// new entry.
			IParserDocument entryContent = oDataEntry.getPropertiesDocument().getDocument(
					complexName);
			newEntry.putDocument(entryContent);
			entries.add(newEntry);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return entries;
	}

}
