/*
 * Thin subclass of the generated status level entity. It adds no logic, only constructors for an
 * OData entry, an empty instance and a Parcel, plus a Parcelable creator.
 */
package de.torvonia.ma.abp.odata.model.collection;

import android.os.Parcel;
import android.os.Parcelable;

import com.sap.mobile.lib.parser.IODataEntry;

/**
 * Orientiert sich am Datenmodell der gleichnamigen odata Entität. <br>
 */
public class StatusLevel extends de.torvonia.ma.abp.odata.model.collection.generated.StatusLevel {

    public StatusLevel(IODataEntry entry) {
        super(entry);
    }

    public StatusLevel() {
        super();
    }

    // --- Cloner Impl. ---

    public StatusLevel(Parcel in) {
        super(in);
    }

    /**
     * Delegates to the public Parcel constructor. newArray allocates an empty array of the
     * requested size.
     */
    public static final Parcelable.Creator<StatusLevel> CREATOR = new Parcelable.Creator<StatusLevel>() {
        @Override
        public StatusLevel createFromParcel(Parcel in) {
            return new StatusLevel(in);
        }

        @Override
        public StatusLevel[] newArray(int size) {
            return new StatusLevel[size];
        }
    };
}
