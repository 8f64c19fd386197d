package com.sap.mobile.lib.sdmparser;

import android.content.Context;
import java.io.InputStream;
import java.util.List;

/** Implemented by {@link SDMParser}. */
public interface ISDMParser {
	String buildSDMODataDocumentXML(ISDMParserDocument sdmOdataDocument) throws SDMParserException;
	String buildSDMODataEntryJson(ISDMODataEntry entry, String collectionId, ISDMODataSchema schema);
	String buildSDMODataEntryXML(ISDMODataEntry sdmOdataEntry) throws SDMParserException;
	void enableParserPerformanceLog(boolean enable,Context context);
	List<ISDMODataEntry> parseFunctionImportResultXML(String result, ISDMODataFunctionImport functionImport, ISDMODataSchema schema) throws SDMParserException, IllegalArgumentException;
	List<ISDMODataEntry> parseSDMODataEntriesXML(String entriesXML, String collectionId, ISDMODataSchema schema) throws SDMParserException, IllegalArgumentException;
	ISDMODataError parseSDMODataErrorXML(String errorXML) throws SDMParserException;
	ISDMODataOpenSearchDescription parseSDMODataOpenSearchDescriptionXML(String openSearchDescriptionXML, String collectionId, ISDMODataServiceDocument serviceDocument) throws SDMParserException, IllegalArgumentException;
	ISDMODataSchema parseSDMODataSchemaXML(String schemaXML, ISDMODataServiceDocument serviceDocument) throws SDMParserException, IllegalArgumentException;
	ISDMODataServiceDocument parseSDMODataServiceDocumentXML(String serviceDocumentXML) throws SDMParserException, IllegalArgumentException;
	ISDMParserDocument parseXML(InputStream is) throws SDMParserException;
	ISDMODataError parseSDMODataErrorXML(InputStream stream) throws SDMParserException;
	ISDMODataOpenSearchDescription parseSDMODataOpenSearchDescriptionXML(InputStream stream, String collectionId, ISDMODataServiceDocument serviceDocument) throws SDMParserException, IllegalArgumentException;
	ISDMParserDocument parseXML(String xml) throws SDMParserException;
	ISDMODataSchema parseSDMODataSchemaXML(InputStream stream, ISDMODataServiceDocument serviceDocument) throws SDMParserException, IllegalArgumentException;
	ISDMODataServiceDocument parseSDMODataServiceDocumentXML(InputStream stream) throws SDMParserException, IllegalArgumentException;
	List<ISDMODataEntry> parseSDMODataEntriesXML(InputStream stream, String collectionId, ISDMODataSchema schema) throws SDMParserException, IllegalArgumentException;
	List<ISDMODataEntry> parseFunctionImportResultXML(InputStream result, ISDMODataFunctionImport functionImport, ISDMODataSchema schema) throws SDMParserException, IllegalArgumentException;
}
