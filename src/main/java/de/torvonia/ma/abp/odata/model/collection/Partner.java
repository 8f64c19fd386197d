/*
 * Wraps the generated Partner model with Android Parcelable support: CREATOR rebuilds instances
 * through the Parcel constructor, and the IODataEntry and no-argument constructors delegate to the
 * superclass without adding fields or behavior.
 */
package de.torvonia.ma.abp.odata.model.collection;

import android.os.Parcel;
import android.os.Parcelable;

import com.sap.mobile.lib.parser.IODataEntry;

public class Partner extends de.torvonia.ma.abp.odata.model.collection.generated.Partner {


    public static final Parcelable.Creator<Partner> CREATOR = new Parcelable.Creator<Partner>() {
        public Partner createFromParcel(Parcel in) {
            return new Partner(in);
        }

        public Partner[] newArray(int size) {
            return new Partner[size];
        }
    };

    public Partner(Parcel in) {
        super(in);
    }

    public Partner(IODataEntry entry) {
        super(entry);
    }

    public Partner() {
    }


}
