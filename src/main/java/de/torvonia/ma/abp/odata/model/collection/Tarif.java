/*
 * Extends the generated tariff entity with interval codes and a null-safe reading of whether the
 * status level is relevant, and makes it parcelable.
 */
package de.torvonia.ma.abp.odata.model.collection;

import android.os.Parcel;
import android.os.Parcelable;

import com.sap.mobile.lib.parser.IODataEntry;

/**
 * Orientiert sich am Datenmodell der gleichnamigen odata Entität. <br>
 */
public class Tarif extends de.torvonia.ma.abp.odata.model.collection.generated.Tarif {

    /**
     * Interval codes 1 to 4, the same numbers as the interval codes in Police; nothing in this
     * class reads them.
     */
    public static final int INTERVAL_DAY = 1;
    public static final int INTERVAL_MONTH = 2;
    public static final int INTERVAL_QUARTER = 3;
    public static final int INTERVAL_YEAR = 4;

    public Tarif(IODataEntry entry) {
        super(entry);
    }

    public Tarif() {
        super();
    }


    // -- Standardmethoden --

    @Override
    public Boolean isStatusLevelRelevant() {
        // Replaces a null from the generated getter with false, so callers that unbox the returned
        // Boolean do not hit a NullPointerException.
        Boolean relevant = super.isStatusLevelRelevant();
        return relevant != null ? relevant : false;
    }

    // --- Cloner Impl. ---

    public static final Parcelable.Creator<Tarif> CREATOR = new Parcelable.Creator<Tarif>() {
        @Override
        public Tarif createFromParcel(Parcel source) {
            return new Tarif(source);
        }

        @Override
        public Tarif[] newArray(int size) {
            return new Tarif[size];
        }
    };

    public Tarif(Parcel in) {
        super(in);
    }
}
