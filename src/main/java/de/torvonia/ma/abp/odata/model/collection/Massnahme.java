/*
 * Extends the generated Massnahme model with one extra property, the demo news header, plus
 * sorting, name filtering and null-safe text getters. The header is read from the IODataEntry or
 * the Parcel at construction and written back in updateOData and writeToParcel. In both Parcel
 * paths it comes after the superclass fields, so read and write order stay aligned. getSortValue
 * turns a sort key into an uppercase or date string that a lexical sort orders correctly, and
 * isErbringungMoeglich checks the GRUND reason codes for zero.
 */
package de.torvonia.ma.abp.odata.model.collection;

import android.os.Parcel;
import android.os.Parcelable;

import com.sap.mobile.lib.parser.IODataEntry;

import de.torvonia.ma.abp.core.legacy.DateUtils;
import de.torvonia.ma.abp.core.legacy.sorting.Sortable;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Locale;

public class Massnahme extends de.torvonia.ma.abp.odata.model.collection.generated.Massnahme implements Sortable<String> {

    public static final Parcelable.Creator<Massnahme> CREATOR = new Parcelable.Creator<Massnahme>() {
        public Massnahme createFromParcel(Parcel in) {
            return new Massnahme(in);
        }

        public Massnahme[] newArray(int size) {
            return new Massnahme[size];
        }
    };

    /**
     * Reason codes compared against getGrundNichtErbringungNumerisch; isErbringungMoeglich accepts
     * 0, the GRUND_KEIN_GRUND value.
     */
    public static final short GRUND_KEIN_GRUND = 0;
    public static final short GRUND_ZU_JUNG = 1;
    public static final short GRUND_ZU_ALT = 2;
    public static final short GRUND_NICHT_IM_GUELTIGKEITSZEITRAUM = 3;
    public static final short GRUND_NUR_FUER_FRAUEN = 4;
    public static final short GRUND_NUR_FUER_MAENNER = 5;
    public static final short GRUND_NICHT_IM_RELEVANTEN_ZEITRAUM = 6;
    public static final short GRUND_BONIFIZIERTE_ACTIVITAET = 7;
    public static final short GRUND_MAX_ANZAHL_ERREICHT = 8;
    public static final short GRUND_NICHT_ERFUELLTE_VORAUSSETZUNGEN = 9;
    public static final String DEMO_NEWS_HEADER_PROPERTY = "demoNewsHeader";
    public static final String SORT_BY_CATEGORY = "Kategorietext";
    public static final String SORT_BY_NAME = "Massnahmentext";
    public static final String SORT_BY_DATE_FROM = "GueltigVon";
    public static final String SORT_BY_DATE_TO = "GueltigBis";
    /**
     * Only name and category are offered as sort keys, though getSortValue also answers the two
     * date keys.
     */
    public static final String[] SORT_KEYS = {SORT_BY_NAME, SORT_BY_CATEGORY};
    public static final short GRUND_LIMIT_DATUM_ERREICHT = 101;
    public static final short GRUND_MAX_ANZAHL_ERREICHT_IM_MONAT = 1002;
    public static final short GRUND_NUR_EINMAL_IN_DEMO = 1001;
    public static final short GESCHLECHT_NUR_MAENNLICH = 1;
    public static final short GESCHLECHT_NUR_WEIBLICH = 2;
    public static final short GESCHLECHT_EGAL = 3;

    //nur hier werden wir das "demo property" haben.
    public String mDemoNewsHeader;

    public Massnahme() {
    }

    public Massnahme(IODataEntry entry) {
        super(entry);
        mDemoNewsHeader = entry.getPropertyValue(DEMO_NEWS_HEADER_PROPERTY);
    }

    public String getDemoNewsHeader() {
        return mDemoNewsHeader;
    }

    public static boolean isBonifizierbar(BigDecimal betrag, Integer punkte) {
        // Bonus-eligible when either the amount or the points are nonzero, e.g. an amount of 0.00
        // with 5 points gives true.
        return betrag.doubleValue() != 0 || punkte != 0;
    }

    public Massnahme(Parcel in) {
        super(in);
        // Read after super so it matches writeToParcel, which appends the header after the
        // superclass fields.
        mDemoNewsHeader = in.readString();
    }

    public String getFreitextLabel() {
        // Null text becomes an empty string here and in getMassnahmenbeschreibung and its long
        // form, so callers can use these values without null checks.
        return super.getFreitextLabel() != null ? super.getFreitextLabel() : "";
    }

    public BigDecimal getHaeufigkeitDerDurchfuehrung() {
        return super.getHaeufigkeitDerDurchfuehrung();
    }

    public String getMassnahmenbeschreibung() {
        return super.getMassnahmenbeschreibung() != null ? super.getMassnahmenbeschreibung() : "";
    }

    public String getMassnahmenbeschreibungLang() {
        return super.getMassnahmenbeschreibungLang() != null ? super.getMassnahmenbeschreibungLang() : "";
    }

    public Boolean isBonifizierbar() {
        return isBonifizierbar(getBetrag(), getPunkte());
    }

    public String[] getSortKeys() {
        return SORT_KEYS;
    }

    @Override
    public String getSortValue(String key) {
        if (key == null) {
            return null;
        }

        if (key.equals(SORT_BY_NAME)) {
            // Uppercasing in the German locale makes the order ignore case, so "apfel" and "Apfel"
            // sort together.
            return getMassnahmentext().toUpperCase(Locale.GERMANY);
        } else if (key.equals(SORT_BY_CATEGORY)) {
            return getKategorietext().toUpperCase(Locale.GERMANY);
        } else if (key.equals(SORT_BY_DATE_FROM)) {
            Date dateFrom = getGueltigVon();
            if (dateFrom == null) {
                // A missing start date becomes a string below any real yyyy-MM-dd value, so it
                // sorts first.
                return "0000-00-00";
            }
            return DateUtils.format(dateFrom, "yyyy-MM-dd");
        } else if (key.equals(SORT_BY_DATE_TO)) {
            Date dateTo = getGueltigBis();
            if (dateTo == null) {
                // A missing end date becomes a string above any real date, so it sorts last; the
                // yyyy-MM-dd format keeps lexical order chronological.
                return "9999-99-99";
            }
            return DateUtils.format(dateTo, "yyyy-MM-dd");
        }

        return null;
    }

    public Boolean isErbringungMoeglich() {
        // Possible when the superclass flag is set; otherwise only when the numeric reason is
        // present and equals 0, that is GRUND_KEIN_GRUND.
        if (super.isErbringungMoeglich()) {
            return true;
        }

        return (getGrundNichtErbringungNumerisch() != null) && (getGrundNichtErbringungNumerisch() == 0);
    }

    /**
     * Prüft den übergebenen Filter, ob dieser auf diese Maßnahme zutrifft (Filterung nach Name).
     * Wenn der Filter leer ist oder null, ist der Rückgabewert immer wahr.
     *
     * @param filterValue Der zu untersuchende Filter.
     * @return True wenn der Filter auf diese Maßnahme zutrifft.
     */
    public boolean matchesFilter(String filterValue) {
        // Case-insensitive substring test, e.g. the filter "lauf" matches "Nordic Laufen"; when
        // the name is null, any non-empty filter fails.
        return filterValue == null
                || filterValue.isEmpty()
                || getMassnahmentext() != null && getMassnahmentext()
                .toUpperCase(Locale.GERMANY).contains(filterValue.toUpperCase(Locale.GERMANY));
    }

    @Override
    public Date getGueltigVon() {
        return super.getGueltigVon();
    }

    @Override
    public Date getGueltigBis() {
        return super.getGueltigBis();
    }

    @Override
    public void updateOData(IODataEntry entry) {
        super.updateOData(entry);
        if (entry != null) {
            // Goes through setEntryProperty, which writes nothing when the header is null.
            setEntryProperty(DEMO_NEWS_HEADER_PROPERTY, mDemoNewsHeader);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // Must stay after the superclass write, mirroring the read order of the Parcel
        // constructor.
        parcel.writeString(this.mDemoNewsHeader);
    }
}
