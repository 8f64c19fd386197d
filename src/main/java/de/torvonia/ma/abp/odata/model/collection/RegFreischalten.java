/*
 * Thin subclass of the generated registration-activation entity. It adds only constructors and a
 * Parcelable creator, so that instances can be passed between Android components.
 */
package de.torvonia.ma.abp.odata.model.collection;

import android.os.Parcel;
import android.os.Parcelable;

import com.sap.mobile.lib.parser.IODataEntry;

/**
 * Orientiert sich am Datenmodell der gleichnamigen odata Entität. <br>
 */
public class RegFreischalten extends de.torvonia.ma.abp.odata.model.collection.generated.RegFreischalten {

    public RegFreischalten(IODataEntry entry) {
        super(entry);
    }

    public RegFreischalten() {
        super();
    }

    // -- Cloner und Objektinitialzierung --


    private RegFreischalten(Parcel in) {
        super(in);
    }

    /**
     * The Parcel constructor is private, so outside code can rebuild an instance from a Parcel
     * only through this creator.
     */
    public static final Parcelable.Creator<RegFreischalten> CREATOR = new Parcelable.Creator<RegFreischalten>() {
        @Override
        public RegFreischalten createFromParcel(Parcel source) {
            return new RegFreischalten(source);
        }

        @Override
        public RegFreischalten[] newArray(int size) {
            return new RegFreischalten[size];
        }
    };
}
