package de.torvonia.ma.abp.odata.client;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.Resources;

import com.sap.mobile.lib.configuration.Preferences;
import com.sap.mobile.lib.parser.IODataEntry;
import com.sap.mobile.lib.parser.IODataSchema;
import com.sap.mobile.lib.parser.Parser;
import com.sap.mobile.lib.supportability.Logger;

import de.torvonia.ma.abp.app.AppTestRunner;
import de.torvonia.ma.abp.app.R;
import de.torvonia.ma.abp.odata.client.util.request.LocalMetaDataFetcher;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The bundled service document and metadata, read as the request helper does, type a feed. */
@RunWith(AppTestRunner.class)
public class ServiceMetadataTest {

    private static final String FEED = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
            + "<feed xml:base=\"https://localhost:8443/app/\" xmlns=\"http://www.w3.org/2005/Atom\""
            + " xmlns:m=\"http://schemas.microsoft.com/ado/2007/08/dataservices/metadata\""
            + " xmlns:d=\"http://schemas.microsoft.com/ado/2007/08/dataservices\">"
            + "<id>https://localhost:8443/app/PoliceSet</id><title type=\"text\">PoliceSet</title>"
            + "<entry><id>https://localhost:8443/app/PoliceSet('P1')</id><title type=\"text\">PoliceSet('P1')</title>"
            + "<link href=\"PoliceSet('P1')\" rel=\"self\" title=\"Police\"/>"
            + "<link href=\"PoliceSet('P1')/tarif\" rel=\"http://schemas.microsoft.com/ado/2007/08/dataservices/related/tarif\""
            + " type=\"application/atom+xml;type=entry\" title=\"tarif\"/>"
            + "<category term=\"de.torvonia.heldenbonus.v2.Police\" scheme=\"http://schemas.microsoft.com/ado/2007/08/dataservices/scheme\"/>"
            + "<content type=\"application/xml\"><m:properties>"
            + "<d:policeID>P1</d:policeID><d:tarifID>T1</d:tarifID><d:gesammeltePunkte>120.00</d:gesammeltePunkte>"
            + "</m:properties></content></entry></feed>";

    @Test
    public void policeFeedIsReadThroughTheBundledSchema() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Logger logger = new Logger();
        Resources resources = context.getResources();
        LocalMetaDataFetcher fetcher = new LocalMetaDataFetcher(resources, new Parser(new Preferences(context, logger), logger));

        IODataSchema schema = fetcher.mParser.parseODataSchema(
                resources.openRawResource(R.raw.metadata_de_torvonia_heldenbonus_v2),
                fetcher.mParser.parseODataServiceDocument(resources.openRawResource(R.raw.de_torvonia_heldenbonus_v2)));
        List<IODataEntry> entries = fetcher.mParser.parseODataFeed(FEED, "PoliceSet", schema).getEntries();

        assertEquals(1, entries.size());
        assertEquals("T1", entries.get(0).getPropertyValue("tarifID"));
        assertEquals("Tarif", schema.getEntityTypeForCollection("TarifSet").getName());
    }
}
