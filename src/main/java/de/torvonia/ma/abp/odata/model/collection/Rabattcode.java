/*
 * Thin subclass of the generated discount code entity. It adds no logic, only constructors for an
 * OData entry, an empty instance and a Parcel, plus the required Parcelable creator.
 */
package de.torvonia.ma.abp.odata.model.collection;

import android.os.Parcel;
import android.os.Parcelable;

import com.sap.mobile.lib.parser.IODataEntry;

/**
 * Orientiert sich am Datenmodell der gleichnamigen odata Entität. <br>
 */
public class Rabattcode extends de.torvonia.ma.abp.odata.model.collection.generated.Rabattcode {

    public Rabattcode(IODataEntry entry) {
        super(entry);
    }

    public Rabattcode() {
        super();
    }

    public Rabattcode(Parcel in) {
        super(in);
    }

    /**
     * Delegates to the Parcel constructor. newArray returns an array of nulls of the given size.
     */
    public static final Parcelable.Creator<Rabattcode> CREATOR = new Parcelable.Creator<Rabattcode>() {
        @Override
        public Rabattcode createFromParcel(Parcel source) {
            return new Rabattcode(source);
        }

        @Override
        public Rabattcode[] newArray(int size) {
            return new Rabattcode[size];
        }
    };
}
