/*
 * Extends the generated Nachweis model with sorting, name filtering, an approval check and storage
 * of the attached image outside the entry. optimise moves the bildAnhang property into the bitmap
 * provider under a key built from the entry's datum. getBildAnhang later rebuilds that key from
 * getDatum to read the bytes back, so both depend on the same date. Status codes appear twice, as
 * int constants and as the NumericalStatus enum with matching values, and isGenehmigt uses the
 * enum.
 */
package de.torvonia.ma.abp.odata.model.collection;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.sap.mobile.lib.parser.IODataEntry;

import de.torvonia.ma.abp.bitmapstore.EntityBitmapProvider;
import de.torvonia.ma.abp.core.android.ui.webview.RedesignWebViewViewModelKt;
import de.torvonia.ma.abp.core.legacy.DateUtils;
import de.torvonia.ma.abp.core.legacy.sorting.Sortable;
import de.torvonia.ma.abp.odata.model.collection.generated.BaseModel;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class Nachweis extends de.torvonia.ma.abp.odata.model.collection.generated.Nachweis implements Sortable<String>{
    public static final String SORT_BY_NAME = "MassnahmenText";
    public static final String SORT_BY_CATEGORY = "KategorieText";
    public static final String SORT_BY_DATE = "Datum";
    public static final String SORT_BY_BONUSVALUE = "Betrag";
    /**
     * Lists all four keys that getSortValue handles.
     */
    public static final String[] SORT_KEYS = { SORT_BY_DATE, SORT_BY_NAME, SORT_BY_CATEGORY, SORT_BY_BONUSVALUE };
    public static final int NUMERICAL_STATUS_WARTEN_AUF_SYNC = 100;
    public static final int NUMERICAL_STATUS_ANGENOMMEN = 0;
    public static final int NUMERICAL_STATUS_IN_ARBEIT = 1;
    public static final int NUMERICAL_STATUS_PRUEFUNG = 2;
    public static final int NUMERICAL_STATUS_GENEHMIGT = 3;
    public static final int NUMERICAL_STATUS_STORNIERT = 4;
    public static final int NUMERICAL_STATUS_ABGELEHNT = 5;
    public static final int NUMERICAL_STATUS_DOPPELT_EINGEREICHT = 11;

    public static final Parcelable.Creator<Nachweis> CREATOR = new Parcelable.Creator<Nachweis>() {
        public Nachweis createFromParcel(Parcel in) {
            return new Nachweis(in);
        }

        public Nachweis[] newArray(int size) {
            return new Nachweis[size];
        }
    };
    public static final String BILD_ANHANG_TYPE_JPG = "jpg";

    /**
     * Builds the store key "Nachweis.bildAnhang.<millis>" from the entry's datum, e.g. a date
     * whose getTime is 1000 gives "Nachweis.bildAnhang.1000"; when parsing yields null, the result
     * is an empty string.
     */
    public static String bildnachweis(IODataEntry entry) {
        Date date = DateUtils.parse(entry.getPropertyValue("datum"));
        if (date != null) {
            return new StringBuilder().append("Nachweis").append(".").append("bildAnhang").append(".").append(Long.toString(date.getTime())).toString();
        } else {
            return "";
        }
    }

    /**
     * Mirrors the NUMERICAL_STATUS constants; value holds the code that is compared with
     * getStatusNumerisch.
     */
    public enum NumericalStatus {
        STATUS_WARTEN_AUF_SYNC(100),
        STATUS_ANGENOMMEN(0),
        STATUS_IN_ARBEIT(1),
        STATUS_PRUEFUNG(2),
        STATUS_GENEHMIGT(3),
        STATUS_STORNIERT(4),
        STATUS_ABGELEHNT(5),
        STATUS_DOPPELT_EINGEREICHT(11);


        public final int value;

        private NumericalStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }

    public Nachweis(IODataEntry entry) {
        super(entry);
    }

    public BigDecimal getBetrag() {
        return super.getBetrag();
    }

    public String[] getSortKeys() {
        return SORT_KEYS;
    }

    public String getSortValue(String key) {
        if (key == null) {
            return null;
        }

        if (key.equals(SORT_BY_NAME)) {
            return getMassnahmenText().toUpperCase(Locale.GERMANY);
        } else if (key.equals(SORT_BY_CATEGORY)) {
            return getKategorieText().toUpperCase(Locale.GERMANY);
        } else if (key.equals(SORT_BY_DATE)) {
            // Strings in yyyy-MM-dd form sort lexically in date order.
            return DateUtils.format(getDatum(), "yyyy-MM-dd");
        } else if (key.equals(SORT_BY_BONUSVALUE)) {
            // Das Double in ein Format, das von der alphabetischen Sortierung richtig behandelt wird
            double betrag = getBetrag() != null ? getBetrag().doubleValue() : 0;
            // Zero-padded to width 10 with two decimals and a comma, e.g. 12.5 becomes
            // "0000012,50", so non-negative amounts sort by value as strings; a null amount counts
            // as 0.
            return String.format(Locale.GERMANY, "%010.2f", betrag);
        }

        return null;
    }

    /**
     * Prüft den übergebenen Filter, ob dieser auf diesen Nachweis zutrifft (Filterung nach Name).
     * Wenn der Filter leer ist oder null, ist der Rückgabewert immer wahr.
     *
     * @param filterValue Der zu untersuchende Filter.
     * @return True wenn der Filter auf diesen Nachweis zutrifft.
     */
    public boolean matchesFilter(String filterValue) {
        // The same case-insensitive substring match as in Massnahme, applied to getMassnahmenText.
        return filterValue == null
                || filterValue.isEmpty()
                || getMassnahmenText() != null && getMassnahmenText()
                .toUpperCase(Locale.GERMANY).contains(filterValue.toUpperCase(Locale.GERMANY));
    }

    public boolean isGenehmigt() {
        Integer statusNumerisch = getStatusNumerisch();

        // A missing status counts as not approved instead of failing on unboxing.
        if (statusNumerisch == null) {
            return false;
        }

        // Compares with STATUS_GENEHMIGT, whose value is 3.
        return getStatusNumerisch() == Nachweis.NumericalStatus.STATUS_GENEHMIGT.getValue();
    }

    public Nachweis() {
    }

    @Override
    public void optimise(IODataEntry entry, Context context) {
        // Unlike getBildAnhang, which only reads the existing instance field, this method obtains
        // the provider through getInstance with the context.
        EntityBitmapProvider bitmapProvider = EntityBitmapProvider.getInstance(context);
        String key = bildnachweis(entry);
        // The key must match the one that bildAnhang() rebuilds from getDatum, or the stored image
        // cannot be found later.
        BaseModel.optimiseIcon(bitmapProvider, entry, "bildAnhang", key);
    }

    @Override
    public byte[] getBildAnhang() {
        // A proof made on this device carries its photo itself; a received one's photo was moved
        // to the bitmap store by optimise, and its field holds the decoded marker. The shared
        // provider field is used without creating it, so this returns null if no provider
        // instance exists yet.
        if (bildAnhang != null && !Arrays.equals(bildAnhang, RedesignWebViewViewModelKt.base64decode(BaseModel.REPLACED_ICON)))
            return bildAnhang;
        EntityBitmapProvider bitmapProvider = EntityBitmapProvider.instance;
        if (bitmapProvider == null)
            return null;
        // Uses the same key form as bildnachweis, but derives it from getDatum rather than from
        // the raw entry property.
        String key = bildAnhang();
        return bitmapProvider.mBitmapStore.getBytes(key);
    }

    private String bildAnhang() {
        return new StringBuilder().append("Nachweis").append(".").append("bildAnhang").append(".").append(Long.toString(getDatum().getTime())).toString();
    }

    public Nachweis(Parcel in) {
        super(in);
    }

}
