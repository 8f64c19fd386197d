/*
 * Extends the generated insured-person entity with a full-name helper and a numeric gender
 * mapping, and makes it parcelable. The mapping accepts both the code constants below and single
 * letters.
 */
package de.torvonia.ma.abp.odata.model.collection;

import android.os.Parcel;
import android.os.Parcelable;

import com.sap.mobile.lib.parser.IODataEntry;

/**
 * Orientiert sich am Datenmodell der gleichnamigen odata Entität. <br>
 */
public class Versicherter extends de.torvonia.ma.abp.odata.model.collection.generated.Versicherter {

    /**
     * Codes compared against getGeschlecht(): "1" and "2".
     */
    public static final String FEMALE = "1";
    public static final String MALE = "2";

    public Versicherter(IODataEntry entry) {
        super(entry);
    }

    public Versicherter() {
        super();
    }

    public String getFullName() {
        // Joins first and last name with one space. A null part appears as the text "null".
        return getVorname() + " " + getNachname();
    }

    public Short getMCGeschlecht() {
        // Starts at 3, which is kept for a null or unrecognised value.
        Short geschlecht = 3;

        String gfp = getGeschlecht();
        if (gfp != null) {
            // "1" or "w" maps to 2, and "2" or "m" maps to 1. The comparison is case-sensitive, so
            // "W" stays 3.
            if (gfp.equals(FEMALE) || gfp.equals("w")) {
                geschlecht = 2;
            } else if (gfp.equals(MALE) || gfp.equals("m")) {
                geschlecht = 1;
            }
        }

        return geschlecht;
    }


    // --- Cloner Impl. ---

    public Versicherter(Parcel in) {
        super(in);
    }

    /**
     * Delegates to the public Parcel constructor.
     */
    public static final Parcelable.Creator<Versicherter> CREATOR = new Parcelable.Creator<Versicherter>() {
        @Override
        public Versicherter createFromParcel(Parcel source) {
            return new Versicherter(source);
        }

        @Override
        public Versicherter[] newArray(int size) {
            return new Versicherter[size];
        }
    };
}
