package de.torvonia.ma.abp.odata.model.collection.generated;

import android.os.Parcel;
import android.os.Parcelable;

import com.sap.mobile.lib.parser.IODataProperty;

/**
 * OData complex type StatusmeldungKomplex: the server's status message (Type, Id, Number, Message)
 * carried inside Status, StatusSSMS, SessionId and RegFreischalten.
 */
public class StatusmeldungKomplex implements Parcelable {

    public String type;
    public String id;
    public String number;
    public String message;

    public StatusmeldungKomplex(IODataProperty property) {
        type = childValue(property, "Type");
        id = childValue(property, "Id");
        number = childValue(property, "Number");
        message = childValue(property, "Message");
    }

    private static String childValue(IODataProperty property, String name) {
        IODataProperty child = property.getChildPropertyData(name);
        return child == null ? null : child.getValue();
    }

    protected StatusmeldungKomplex(Parcel in) {
        type = in.readString();
        id = in.readString();
        number = in.readString();
        message = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(id);
        dest.writeString(number);
        dest.writeString(message);
    }

    public static final Parcelable.Creator<StatusmeldungKomplex> CREATOR = new Parcelable.Creator<StatusmeldungKomplex>() {
        @Override
        public StatusmeldungKomplex createFromParcel(Parcel source) {
            return new StatusmeldungKomplex(source);
        }

        @Override
        public StatusmeldungKomplex[] newArray(int size) {
            return new StatusmeldungKomplex[size];
        }
    };
}
