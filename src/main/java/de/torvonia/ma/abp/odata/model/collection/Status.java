package de.torvonia.ma.abp.odata.model.collection;

import android.os.Parcel;
import android.os.Parcelable;

import com.sap.mobile.lib.parser.IODataEntry;

/**
 * Orientiert sich am Datenmodell der gleichnamigen odata Entität. <br>
 */
public class Status extends de.torvonia.ma.abp.odata.model.collection.generated.Status {

    public Status(IODataEntry entry) {
        super(entry);
    }

    public Status() {
        super();
    }

    /**
     * Private, so parcels are read back only through CREATOR.
     */
    private Status(Parcel in) {
        super(in);
    }

    /**
     * Parcelable factory needed for Android to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel source) {
            return new Status(source);
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };
}
