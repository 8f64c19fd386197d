/*
 * Adds value semantics and a readable string form to the generated Bankverbindung model, whose
 * fields all come from the superclass getters. The Parcel, IODataEntry and no-argument
 * constructors pass straight to the superclass, and CREATOR lets Android rebuild instances from a
 * Parcel.
 */
package de.torvonia.ma.abp.odata.model.collection;

import android.os.Parcel;
import android.os.Parcelable;

import com.sap.mobile.lib.parser.IODataEntry;

import java.util.Objects;

public class Bankverbindung extends de.torvonia.ma.abp.odata.model.collection.generated.Bankverbindung {

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor, so field order
     * is whatever the generated superclass writes and reads.
     */
    public static final Parcelable.Creator<Bankverbindung> CREATOR = new Parcelable.Creator<Bankverbindung>() {
        public Bankverbindung createFromParcel(Parcel in) {
            return new Bankverbindung(in);
        }

        public Bankverbindung[] newArray(int size) {
            return new Bankverbindung[size];
        }
    };

    public Bankverbindung(Parcel in) {
        super(in);
    }


    public Bankverbindung(IODataEntry entry) {
        super(entry);
    }

    public Bankverbindung() {
    }

    @Override
    public boolean equals(Object o) {
        if(this == o)
            return true;
        // Exact class comparison means an instance of the generated base class or of a subclass
        // never equals a Bankverbindung, which keeps equals symmetric.
        if(o == null || Bankverbindung.class != o.getClass())
            return false;
        de.torvonia.ma.abp.odata.model.collection.generated.Bankverbindung bankverbindung = (de.torvonia.ma.abp.odata.model.collection.generated.Bankverbindung) o;
        // All seven getters are compared with Objects.equals, so two null values count as equal
        // rather than throwing.
        return Objects.equals(getBankverbindungID(), bankverbindung.getBankverbindungID()) && Objects.equals(getBankname(), bankverbindung.getBankname()) && Objects.equals(getBlz(), bankverbindung.getBlz()) && Objects.equals(getIBAN(), bankverbindung.getIBAN()) && Objects.equals(getSWIFT(), bankverbindung.getSWIFT()) && Objects.equals(getBankkonto(), bankverbindung.getBankkonto()) && Objects.equals(getKontoinhaber(), bankverbindung.getKontoinhaber());
    }

    @Override
    public int hashCode() {
        // Hashes the same seven values that equals compares, so equal objects produce equal hash
        // codes.
        return Objects.hash(getBankverbindungID(), getBankname(), getBlz(), getIBAN(), getSWIFT(), getBankkonto(), getKontoinhaber());
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Bankverbindung{");
        sb.append("bankverbindungID='").append(getBankverbindungID()).append('\'');
        sb.append(", bankname='").append(getBankname()).append('\'');
        sb.append(", blz='").append(getBlz()).append('\'');
        sb.append(", iBAN='").append(getIBAN()).append('\'');
        sb.append(", sWIFT='").append(getSWIFT()).append('\'');
        sb.append(", bankkonto='").append(getBankkonto()).append('\'');
        sb.append(", kontoinhaber='").append(getKontoinhaber()).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
