package de.torvonia.ma.abp.odata.model;

import android.content.Context;

import com.sap.mobile.lib.parser.IODataEntry;
import com.sap.mobile.lib.parser.IODataSchema;
import com.sap.mobile.lib.parser.ODataEntry;

import de.torvonia.ma.abp.core.android.ui.webview.RedesignWebViewViewModelKt;
import de.torvonia.ma.abp.core.legacy.DateUtils;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Diese Klasse implementiert ein bisschen Logik, um aus den OData Objekten und Objekten + Attributen
 * für die Attributnamen abgeleitete strings Objekte erzeugen.
 * Abgeleitet werden die Klassen dann android model Objekte, die über Parcels und Serializeable an
 * die Activites übergeben werden können. so werden die OSchema oder die Arbeit damit isoliert.
 */
public abstract class ODataModel {

    /**
     * Transient, so it is not serialised and is null after deserialising; getODataEntry recreates
     * it from a schema.
     */
    public transient IODataEntry mEntry = null;

    /**
     * Creates the entry on first use when a schema is given, then always copies this model's
     * fields into it via updateOData. With no entry yet and a null schema, updateOData receives
     * null and null is returned.
     */
    public IODataEntry getODataEntry(IODataSchema schema) {
        if (mEntry == null && schema != null)
            mEntry = new ODataEntry(schema);

        updateOData(mEntry);
        return mEntry;
    }

    /**
     * Writes a non-null value into the current entry as text; a null value is skipped, so an
     * earlier value for the key stays. Needs mEntry to exist (for example via getODataEntry),
     * otherwise a non-null value throws NullPointerException.
     */
    public void setEntryProperty(String key, Object property) {
        if (property != null) {
            if (property instanceof String) {
                mEntry.putPropertyValue(key, (String) property);
            } else if (property instanceof java.util.Date) {
                String dateValue = DateUtils.format((Date) property);
                mEntry.putPropertyValue(key, dateValue);
            } else if (property instanceof Boolean) {
                mEntry.putPropertyValue(key, RedesignWebViewViewModelKt.toString((Boolean) property));
            } else if (property instanceof Double) {
                mEntry.putPropertyValue(key, String.valueOf((Double) property));
            } else if (property instanceof java.math.BigDecimal) {
                mEntry.putPropertyValue(key, RedesignWebViewViewModelKt.toString((BigDecimal) property));
            } else if (property instanceof Short) {
                mEntry.putPropertyValue(key, RedesignWebViewViewModelKt.toString((Short) property));
            } else {
                mEntry.putPropertyValue(key, property.toString());
            }
        }
    }

    /**
     * Hier kann ein Model das iconData in eine Datei oder andern Cache informationen Auslagern.
     * Damit werden im Speicher nicht Bitmap als byte[] vorgehalten.
     * @param entry Das Original entity + header
     * @param context Activty Context, um auf das File system zuzugreifen.
     */
    public void optimise(IODataEntry entry, Context context) {
    }

    public abstract String getServerKey();

    public abstract void updateOData(IODataEntry entry);

}
