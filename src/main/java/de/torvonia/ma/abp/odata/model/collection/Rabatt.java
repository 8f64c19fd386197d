/*
 * Extends the generated discount entity so that it is parcelable, and adds a helper that renders
 * the level ID as text.
 */
package de.torvonia.ma.abp.odata.model.collection;

import android.os.Parcel;
import android.os.Parcelable;

import com.sap.mobile.lib.parser.IODataEntry;

/**
 * Orientiert sich am Datenmodell der gleichnamigen odata Entität.
 */
public class Rabatt extends de.torvonia.ma.abp.odata.model.collection.generated.Rabatt {

    public String getLevelIdAsString() {
        // Uses String.valueOf with no padding or formatting, so level 3 becomes "3".
        return String.valueOf(getLevelID());
    }

    public Rabatt(IODataEntry entry) {
        super(entry);
    }

    public Rabatt() {
        super();
    }


    public Rabatt(Parcel in) {
        super(in);
    }

    /**
     * Rebuilds a discount from a Parcel via the public Parcel constructor.
     */
    public static final Parcelable.Creator<Rabatt> CREATOR = new Parcelable.Creator<Rabatt>() {
        @Override
        public Rabatt createFromParcel(Parcel source) {
            return new Rabatt(source);
        }

        @Override
        public Rabatt[] newArray(int size) {
            return new Rabatt[size];
        }
    };
}
