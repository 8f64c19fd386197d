/*
 * Extends the generated QR code partner entity so that it is parcelable and ordered by version.
 * The version ID is parsed as an integer on every comparison, so sorting a list of partners puts
 * lower numeric versions first.
 */
package de.torvonia.ma.abp.odata.model.collection;

import android.os.Parcel;
import android.os.Parcelable;

import com.sap.mobile.lib.parser.IODataEntry;

/**
 * Orientiert sich am Datenmodell der gleichnamigen odata Entität. <br>
 */
public class QrCodePartner extends de.torvonia.ma.abp.odata.model.collection.generated.QrCodePartner implements Comparable<QrCodePartner> {
    public QrCodePartner(IODataEntry entry) {
        super(entry);
    }

    public QrCodePartner() {
        super();
    }

    @Override
    public int compareTo(final QrCodePartner other) {
        // Compares by numeric value, not by text. For example, "3" against "10" gives 3 - 10 = -7,
        // so version 3 sorts before version 10. A version ID that is null or not an integer makes
        // parseInt throw NumberFormatException.
        final int thisVersion = Integer.parseInt(getVersionID());
        final int otherVersion = Integer.parseInt(other.getVersionID());
        return thisVersion - otherVersion;
    }

    public static final Parcelable.Creator<QrCodePartner> CREATOR = new Parcelable.Creator<QrCodePartner>() {
        @Override
        public QrCodePartner createFromParcel(Parcel source) {
            return new QrCodePartner(source);
        }

        @Override
        public QrCodePartner[] newArray(int size) {
            return new QrCodePartner[size];
        }
    };

    private QrCodePartner(Parcel in) {
        super(in);
    }
}
