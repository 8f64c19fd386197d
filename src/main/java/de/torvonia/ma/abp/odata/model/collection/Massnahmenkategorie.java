/*
 * Wraps the generated Massnahmenkategorie model so it can be passed between Android components as
 * a Parcelable. All three constructors (from an IODataEntry, from a Parcel via CREATOR, or empty)
 * just delegate to the superclass.
 */
package de.torvonia.ma.abp.odata.model.collection;

import android.os.Parcel;
import android.os.Parcelable;

import com.sap.mobile.lib.parser.IODataEntry;

public class Massnahmenkategorie extends de.torvonia.ma.abp.odata.model.collection.generated.Massnahmenkategorie {

    public static final Parcelable.Creator<Massnahmenkategorie> CREATOR = new Parcelable.Creator<Massnahmenkategorie>() {
        public Massnahmenkategorie createFromParcel(Parcel in) {
            return new Massnahmenkategorie(in);
        }

        public Massnahmenkategorie[] newArray(int size) {
            return new Massnahmenkategorie[size];
        }
    };

    public Massnahmenkategorie(IODataEntry entry) {
        super(entry);
    }

    public Massnahmenkategorie() {
    }

    public Massnahmenkategorie(Parcel in) {
        super(in);
    }
}
