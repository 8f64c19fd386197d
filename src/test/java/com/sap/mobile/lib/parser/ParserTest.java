package com.sap.mobile.lib.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.sap.mobile.lib.configuration.Preferences;
import com.sap.mobile.lib.sdmconfiguration.SDMPreferences;
import com.sap.mobile.lib.sdmparser.SDMODataEntry;
import com.sap.mobile.lib.sdmparser.SDMODataURL;
import com.sap.mobile.lib.sdmparser.SDMParserDocument;
import com.sap.mobile.lib.sdmuicomponents.LongPreference;
import com.sap.mobile.lib.supportability.Logger;
import com.sap.mobile.lib.supportability.SDMLogger;

import de.torvonia.ma.abp.app.AppTestRunner;

import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The OData parser as the app's request helper drives it: service document, metadata, then a feed. */
@RunWith(AppTestRunner.class)
public class ParserTest {

    private static final String SERVICE = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
            + "<app:service xml:base=\"https://backend.invalid/sap/opu/odata/SRV/\" xmlns:app=\"http://www.w3.org/2007/app\" xmlns:atom=\"http://www.w3.org/2005/Atom\">"
            + "<app:workspace><atom:title>Data</atom:title>"
            + "<app:collection href=\"Measures\"><atom:title>Measures</atom:title></app:collection>"
            + "</app:workspace></app:service>";

    private static final String METADATA = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
            + "<edmx:Edmx Version=\"1.0\" xmlns:edmx=\"http://schemas.microsoft.com/ado/2007/06/edmx\">"
            + "<edmx:DataServices m:DataServiceVersion=\"2.0\" xmlns:m=\"http://schemas.microsoft.com/ado/2007/08/dataservices/metadata\">"
            + "<Schema Namespace=\"SRV\" xmlns=\"http://schemas.microsoft.com/ado/2008/09/edm\">"
            + "<EntityType Name=\"Measure\"><Key><PropertyRef Name=\"Id\"/></Key>"
            + "<Property Name=\"Id\" Type=\"Edm.String\" Nullable=\"false\"/>"
            + "<Property Name=\"Points\" Type=\"Edm.Int32\"/></EntityType>"
            + "<EntityContainer Name=\"SRV_Entities\" m:IsDefaultEntityContainer=\"true\">"
            + "<EntitySet Name=\"Measures\" EntityType=\"SRV.Measure\"/></EntityContainer>"
            + "</Schema></edmx:DataServices></edmx:Edmx>";

    private static final String FEED = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
            + "<feed xml:base=\"https://backend.invalid/sap/opu/odata/SRV/\" xmlns=\"http://www.w3.org/2005/Atom\""
            + " xmlns:m=\"http://schemas.microsoft.com/ado/2007/08/dataservices/metadata\""
            + " xmlns:d=\"http://schemas.microsoft.com/ado/2007/08/dataservices\">"
            + "<id>https://backend.invalid/sap/opu/odata/SRV/Measures</id><title type=\"text\">Measures</title>"
            + entry("A1", 10) + entry("B2", 25) + "</feed>";

    private static final String ERROR = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
            + "<error xmlns=\"http://schemas.microsoft.com/ado/2007/08/dataservices/metadata\">"
            + "<code>ZABP/042</code><message xml:lang=\"de\">App-Code unbekannt</message></error>";

    private static String entry(String id, int points) {
        return "<entry><id>https://backend.invalid/sap/opu/odata/SRV/Measures('" + id + "')</id>"
                + "<title type=\"text\">Measures('" + id + "')</title>"
                + "<link href=\"Measures('" + id + "')\" rel=\"self\" title=\"Measure\"/>"
                + "<category term=\"SRV.Measure\" scheme=\"http://schemas.microsoft.com/ado/2007/08/dataservices/scheme\"/>"
                + "<content type=\"application/xml\"><m:properties>"
                + "<d:Id>" + id + "</d:Id><d:Points>" + points + "</d:Points>"
                + "</m:properties></content></entry>";
    }

    private Parser parser;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Logger logger = new Logger();
        parser = new Parser(new Preferences(context, logger), logger);
    }

    @Test
    public void readsFeedEntriesThroughTheSchema() throws Exception {
        IODataServiceDocument document = parser.parseODataServiceDocument(SERVICE);
        IODataSchema schema = parser.parseODataSchema(METADATA, document);

        List<IODataEntry> entries = parser.parseODataFeed(FEED, "Measures", schema).getEntries();

        assertEquals(2, entries.size());
        assertEquals("A1", entries.get(0).getPropertyValue("Id"));
        assertEquals("25", entries.get(1).getPropertyValue("Points"));
    }

    @Test
    public void newEntryReadsBackAValuePutAfterAFirstRead() throws Exception {
        ODataEntry entry = new ODataEntry();
        entry.getPropertyValue("Id");
        entry.putPropertyValue("Id", "A1");

        assertEquals("A1", entry.getPropertyValue("Id"));
    }

    @Test
    public void feedWithoutDeltaLinkHasNone() throws Exception {
        IODataSchema schema = parser.parseODataSchema(METADATA, parser.parseODataServiceDocument(SERVICE));
        String feed = FEED.replace("<title type=\"text\">Measures</title>",
                "<title type=\"text\">Measures</title><link href=\"Measures\" rel=\"self\" title=\"Measures\"/>");

        assertNull(parser.parseODataFeed(feed, "Measures", schema).getDeltaLink());
    }

    @Test
    public void readsErrorDocumentAndRefusesOtherRoots() throws Exception {
        IODataError error = parser.parseODataError(ERROR);

        assertEquals("ZABP/042", error.getErrorCode());
        assertEquals("App-Code unbekannt", error.getMessage());
        assertThrows(IllegalArgumentException.class, () -> parser.parseODataError(SERVICE));
    }

    @Test
    public void entryWithoutCacheTimestampSerializesAndReadsBack() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new ODataEntry());
        }
        Object back = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        assertEquals(Long.valueOf(0), ((ODataEntry) back).getCacheTimestamp());
    }

    @Test
    public void absolutePathKeepsTheRootsHost() {
        assertTrue(ParserDocument.resolveUrl("https://backend.invalid/sap/", "/icons/a.png").startsWith("https://backend.invalid/"));
    }

    @Test
    public void sdmDefaultsNeedNoSetting() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SDMPreferences preferences = new SDMPreferences(context, new SDMLogger());
        assertEquals(new File(context.getCacheDir(), "SDMPersistence").getAbsolutePath(),
                preferences.getStringPreference("SDM_PERSISTENCE_FOLDER_PATH"));

        LongPreference days = new LongPreference(context,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.key, "days").build());
        days.onCreateDialogView();
        assertEquals("0", days.et.getText().toString());
    }

    private interface Writing { void to(BufferedWriter writer) throws Exception; }

    private static BufferedReader writtenBy(Writing writing) throws Exception {
        StringWriter text = new StringWriter();
        BufferedWriter writer = new BufferedWriter(text);
        writing.to(writer);
        writer.flush();
        return new BufferedReader(new StringReader(text.toString()));
    }

    @Test
    public void documentsWithLineBreaksOrBaseUrlsWriteAndReadBack() throws Exception {
        ParserDocument back = new ParserDocument();
        back.read(writtenBy(new ParserDocument(new int[] {1}, new String[] {"a\r\nb", "c"})::write));
        assertEquals("c", back.strings[1]);
        SDMParserDocument sdmBack = new SDMParserDocument();
        sdmBack.read(writtenBy(new SDMParserDocument(new int[] {1}, new String[] {"a\rb", "c"})::write));
        assertEquals("c", sdmBack.strings[1]);

        ODataURL url = new ODataURL();
        SDMODataURL sdmUrl = new SDMODataURL();
        url.read(writtenBy(url::write));
        sdmUrl.read(writtenBy(sdmUrl::write));
        url.setBaseUrl("https://backend.invalid/SRV/");
        sdmUrl.setBaseUrl("https://backend.invalid/SRV/");
        ODataURL urlBack = new ODataURL();
        SDMODataURL sdmUrlBack = new SDMODataURL();
        urlBack.read(writtenBy(url::write));
        sdmUrlBack.read(writtenBy(sdmUrl::write));
        assertEquals("https://backend.invalid/SRV/", urlBack.baseUrl);
        assertEquals("https://backend.invalid/SRV/", sdmUrlBack.baseUrl);
    }

    @Test
    public void jsonDateReadsAsUtc() {
        SDMODataEntry entry = new SDMODataEntry(JsonParser.parseString("{\"Created\":\"/Date(86400000)/\"}").getAsJsonObject());
        assertEquals("1970-01-02T00:00:00", entry.getPropertyValue("Created"));
    }
}
