package de.torvonia.ma.abp.odata.model.collection.generated;

import android.os.Parcel;

import com.sap.mobile.lib.parser.IODataEntry;

/**
 * OData model for a status message entry (entity set StatusmeldungSet, answer of createGeraetCode).
 */
public abstract class Statusmeldung extends BaseModel {

    public static final String FIELD_TYPE = "Type";
    public static final String FIELD_ID = "Id";
    public static final String FIELD_NUMBER = "Number";
    public static final String FIELD_MESSAGE = "Message";

    public String type;
    public String id;
    public String number;
    public String message;

    public Statusmeldung() {
    }

    public Statusmeldung(IODataEntry entry) {
        type = entry.getPropertyValue(FIELD_TYPE);
        id = entry.getPropertyValue(FIELD_ID);
        number = entry.getPropertyValue(FIELD_NUMBER);
        message = entry.getPropertyValue(FIELD_MESSAGE);
    }

    @Override
    public String getServerKey() {
        return "'" + getType() + "'";
    }

    @Override
    public void updateOData(IODataEntry entry) {
        if (entry != null) {
            setEntryProperty(FIELD_TYPE, type);
            setEntryProperty(FIELD_ID, id);
            setEntryProperty(FIELD_NUMBER, number);
            setEntryProperty(FIELD_MESSAGE, message);
        }
    }

    public String getType() {
        return type;
    }
    public String getId() {
        return id;
    }
    public String getNumber() {
        return number;
    }
    public String getMessage() {
        return message;
    }

    public Statusmeldung(Parcel in) {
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
}
