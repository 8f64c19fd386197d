/*
 * Thin subclass of the generated status message entity. It adds only constructors and a Parcelable
 * creator, with the Parcel constructor kept private.
 */
package de.torvonia.ma.abp.odata.model.collection;

import android.os.Parcel;
import android.os.Parcelable;

import com.sap.mobile.lib.parser.IODataEntry;

/**
 * Orientiert sich am Datenmodell der gleichnamigen odata Entität. <br>
 */
public class Statusmeldung extends de.torvonia.ma.abp.odata.model.collection.generated.Statusmeldung  {

    public Statusmeldung(IODataEntry entry) {
        super(entry);
    }

    public Statusmeldung() {
        super();
    }

    /**
     * The Parcel constructor is private, so outside code can rebuild a message from a Parcel only
     * through this creator.
     */
    public static final Parcelable.Creator<Statusmeldung> CREATOR = new Parcelable.Creator<Statusmeldung>() {
        @Override
        public Statusmeldung createFromParcel(Parcel source) {
            return new Statusmeldung(source);
        }

        @Override
        public Statusmeldung[] newArray(int size) {
            return new Statusmeldung[size];
        }
    };

    private Statusmeldung(Parcel in) {
        super(in);
    }
}
