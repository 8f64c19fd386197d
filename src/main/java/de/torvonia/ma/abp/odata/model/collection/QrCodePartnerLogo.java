/*
 * Extends the generated partner logo entity with a quoted server key and Parcelable support.
 * Instances are built only from an OData entry or from a Parcel.
 */
package de.torvonia.ma.abp.odata.model.collection;

import android.os.Parcel;
import android.os.Parcelable;

import com.sap.mobile.lib.parser.IODataEntry;

/**
 * Orientiert sich am Datenmodell der gleichnamigen odata Entität. <br>
 */
public class QrCodePartnerLogo extends de.torvonia.ma.abp.odata.model.collection.generated.QrCodePartnerLogo {

    public QrCodePartnerLogo(IODataEntry entry) {
        super(entry);
    }

    @Override
    public String getServerKey() {
        // Wraps the logo ID in single quotes, the form OData uses for string key literals. For
        // example, ID 42 gives '42'. A null ID yields 'null'.
        return "'" + getLogoID() + "'";
    }

    public static final Parcelable.Creator<QrCodePartnerLogo> CREATOR = new Parcelable.Creator<QrCodePartnerLogo>() {
        @Override
        public QrCodePartnerLogo createFromParcel(Parcel source) {
            return new QrCodePartnerLogo(source);
        }

        @Override
        public QrCodePartnerLogo[] newArray(int size) {
            return new QrCodePartnerLogo[size];
        }
    };

    private QrCodePartnerLogo(Parcel in) {
        super(in);
    }

}
