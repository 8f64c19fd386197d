/*
 * Thin subclass of the generated location entity. It has no no-argument constructor, so it is
 * built only from an OData entry or from a Parcel, and it adds a Parcelable creator.
 */
package de.torvonia.ma.abp.odata.model.collection;

import android.os.Parcel;
import android.os.Parcelable;

import com.sap.mobile.lib.parser.IODataEntry;

/**
 * Orientiert sich am Datenmodell der gleichnamigen odata Entität. <br>
 */
public class Standort extends de.torvonia.ma.abp.odata.model.collection.generated.Standort {
    // --- Konstruktor ---

    public Standort(IODataEntry entry) {
        super(entry);
    }


    // --- Cloner Impl. ---

    public Standort(Parcel in) {
        super(in);
    }

    /**
     * Delegates to the public Parcel constructor.
     */
    public static final Parcelable.Creator<Standort> CREATOR = new Parcelable.Creator<Standort>() {
        @Override
        public Standort createFromParcel(Parcel in) {
            return new Standort(in);
        }

        @Override
        public Standort[] newArray(int size) {
            return new Standort[size];
        }
    };
}
