/*
 * Thin subclass of the generated session ID entity. It adds only constructors and a Parcelable
 * creator, and its Parcel constructor is private.
 */
package de.torvonia.ma.abp.odata.model.collection;

import android.os.Parcel;
import android.os.Parcelable;

import com.sap.mobile.lib.parser.IODataEntry;

/**
 * Orientiert sich am Datenmodell der gleichnamigen odata Entität. <br>
 */
public class SessionId extends de.torvonia.ma.abp.odata.model.collection.generated.SessionId {

    public SessionId(IODataEntry entry) {
        super(entry);
    }

    public SessionId() {
        super();
    }

    /**
     * Private, so outside code rebuilds instances from a Parcel only through CREATOR below.
     */
    private SessionId(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<SessionId> CREATOR = new Parcelable.Creator<SessionId>() {
        @Override
        public SessionId createFromParcel(Parcel source) {
            return new SessionId(source);
        }

        @Override
        public SessionId[] newArray(int size) {
            return new SessionId[size];
        }
    };
}
