package de.torvonia.ma.abp.odata.model.collection;

import android.os.Parcel;
import android.os.Parcelable;

import com.sap.mobile.lib.parser.IODataEntry;

/**
 * Orientiert sich am Datenmodell der gleichnamigen odata Entität. <br>
 */
public class Feedback extends de.torvonia.ma.abp.odata.model.collection.generated.Feedback {

    public Feedback(IODataEntry entry) {
        super(entry);
    }

    public Feedback() {
        super();
    }

    /**
     * Private, so parcels are read back only through CREATOR.
     */
    private Feedback(Parcel in) {
        super(in);
    }

    /**
     * Parcelable factory needed for Android to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<Feedback> CREATOR = new Parcelable.Creator<Feedback>() {
        @Override
        public Feedback createFromParcel(Parcel source) {
            return new Feedback(source);
        }

        @Override
        public Feedback[] newArray(int size) {
            return new Feedback[size];
        }
    };
}
