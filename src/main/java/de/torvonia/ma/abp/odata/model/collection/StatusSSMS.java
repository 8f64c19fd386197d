/*
 * Thin subclass of the generated StatusSSMS entity. It adds no logic, only constructors for an
 * OData entry, an empty instance and a Parcel, plus a Parcelable creator.
 */
package de.torvonia.ma.abp.odata.model.collection;

import android.os.Parcel;
import android.os.Parcelable;

import com.sap.mobile.lib.parser.IODataEntry;

/**
 * Orientiert sich am Datenmodell der gleichnamigen odata Entität. <br>
 */
public class StatusSSMS extends de.torvonia.ma.abp.odata.model.collection.generated.StatusSSMS {

    public StatusSSMS(IODataEntry entry) {
        super(entry);
    }

    public StatusSSMS() {
        super();
    }

    // --- Cloner Impl. ---

    public StatusSSMS(Parcel in) {
        super(in);
    }

    /**
     * Delegates to the public Parcel constructor. newArray allocates an empty array of the
     * requested size.
     */
    public static final Parcelable.Creator<StatusSSMS> CREATOR = new Parcelable.Creator<StatusSSMS>() {
        @Override
        public StatusSSMS createFromParcel(Parcel in) {
            return new StatusSSMS(in);
        }

        @Override
        public StatusSSMS[] newArray(int size) {
            return new StatusSSMS[size];
        }
    };
}
