package com.sap.mobile.lib.parser;

import android.content.Context;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/** Implemented by {@link Parser}. */
public interface IParser {
	String buildODataDocument(IParserDocument document) throws ParserException;
	String buildODataEntryRequestBody(IODataEntry entry, String collectionId, IODataSchema schema, int contentType) throws ParserException;
	void enableParserPerformanceLog(boolean enabled, Context context);
	void init() throws ParserException;
	IParserDocument parse(InputStream inStream) throws ParserException;
	List<IODataEntry> parseFunctionImportResult(String functionImportXML, IODataFunctionImport functionImport, IODataSchema schema) throws ParserException,IllegalArgumentException;
	List<IODataEntry> parseODataEntries(String entriesXML, String collectionId,IODataSchema schema) throws ParserException, IllegalArgumentException;
	IODataError parseODataError(String errorXML) throws ParserException;
	IODataFeed parseODataFeed(String feed, String collectionId, IODataSchema schema) throws ParserException,IllegalArgumentException;
	IODataOpenSearchDescription parseODataOpenSearchDescription(String osdXML, String serviceDocumentPath, IODataServiceDocument serviceDocument) throws ParserException, IllegalArgumentException;
	IODataSchema parseODataSchema(String schemaXml,IODataServiceDocument serviceDocument) throws ParserException,IllegalArgumentException;
	IODataServiceDocument parseODataServiceDocument(String serviceDocumentXml) throws ParserException,IllegalArgumentException;
	void readNameMap() throws IOException;
	void writeNameMap(int numberToBeJustified) throws IOException;
	IParserDocument parse(String xml) throws ParserException;
	IODataOpenSearchDescription parseODataOpenSearchDescription(InputStream osdStream, String serviceDocumentPath, IODataServiceDocument serviceDocument) throws ParserException, IllegalArgumentException;
	IODataSchema parseODataSchema(InputStream schemaStream,IODataServiceDocument serviceDocument) throws ParserException,IllegalArgumentException;
	IODataServiceDocument parseODataServiceDocument(InputStream stream) throws ParserException,IllegalArgumentException;
	IODataError parseODataError(InputStream stream) throws ParserException;
	List<IODataEntry> parseFunctionImportResult(InputStream functionImportStream, IODataFunctionImport functionImport, IODataSchema schema) throws ParserException,IllegalArgumentException;
	IODataFeed parseODataFeed(InputStream stream, String collectionId, IODataSchema schema) throws ParserException,IllegalArgumentException;
	List<IODataEntry> parseODataEntries(InputStream stream,String collectionId,IODataSchema schema) throws ParserException,IllegalArgumentException;
}
