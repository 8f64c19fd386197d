/*
 * Wraps the generated Kategorie model with Android Parcelable support. It can be built from an
 * IODataEntry or, through CREATOR and the private Parcel constructor, rebuilt from a Parcel; there
 * is no no-argument constructor.
 */
package de.torvonia.ma.abp.odata.model.collection;

import android.os.Parcel;
import android.os.Parcelable;

import com.sap.mobile.lib.parser.IODataEntry;

public class Kategorie extends de.torvonia.ma.abp.odata.model.collection.generated.Kategorie {

    public static final Parcelable.Creator<Kategorie> CREATOR = new Parcelable.Creator<Kategorie>() {
        public Kategorie createFromParcel(Parcel in) {
            return new Kategorie(in);
        }

        public Kategorie[] newArray(int size) {
            return new Kategorie[size];
        }
    };

    public Kategorie(IODataEntry entry) {
        super(entry);
    }

    private Kategorie(Parcel in) {
        super(in);
    }

}
