/*
 * Extends the generated transaction entity with status code constants and Parcelable support. It
 * adds no other logic.
 */
package de.torvonia.ma.abp.odata.model.collection;

import android.os.Parcel;
import android.os.Parcelable;

import com.sap.mobile.lib.parser.IODataEntry;

/**
 * Orientiert sich am Datenmodell der gleichnamigen odata Entität. <br>
 */
public class Transaktion extends de.torvonia.ma.abp.odata.model.collection.generated.Transaktion {

    /**
     * Transaction status codes 0 to 7. They are a separate numbering from the policy status codes
     * (100 to 104), so values from the two must not be mixed.
     */
    public static final int STATUS_ANGENOMMEN = 0;
    public static final int STATUS_IN_ARBEIT = 1;
    public static final int STATUS_IN_PRUEFUNG = 2;
    public static final int STATUS_GUELTIG = 3;
    public static final int STATUS_STORNIERT = 4;
    public static final int STATUS_ABGELEHNT = 5;
    public static final int STATUS_ZURUECKGEZOGEN = 6;
    public static final int STATUS_FEHLER = 7;


    public Transaktion(IODataEntry entry) {
        super(entry);
    }

    public Transaktion() {
        super();
    }


    // --- Cloner Impl. ---


    public static final Parcelable.Creator<Transaktion> CREATOR = new Parcelable.Creator<Transaktion>() {
        @Override
        public Transaktion createFromParcel(Parcel source) {
            return new Transaktion(source);
        }

        @Override
        public Transaktion[] newArray(int size) {
            return new Transaktion[size];
        }
    };

    public Transaktion(Parcel in) {
        super(in);
    }
}
