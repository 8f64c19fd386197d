/*
 * Holds one record with two string keys, a hint text and four Date values, and moves it between
 * three forms: an IODataEntry (read by the entry constructor, handed back through updateOData), an
 * Android Parcel (writeToParcel and the Parcel constructor), and a server key string. Dates cross
 * both boundaries as strings via DateUtils.parse and DateUtils.format. The Parcel read and write
 * orders must match field for field.
 */
package de.torvonia.ma.abp.odata.model.collection.generated;

import android.os.Parcel;

import com.sap.mobile.lib.parser.IODataEntry;

import de.torvonia.ma.abp.core.legacy.DateUtils;

import java.util.Date;

public abstract class Wartung extends BaseModel {
    public String anwendung;
    public Date gueltigBisDatum;
    public Date gueltigBisZeit;
    public Date gueltigVonDatum;
    public Date gueltigVonZeit;
    public String wartungsID;
    public String wartungshinweis;

    /**
     * Property names used both when reading an IODataEntry and when passing values to
     * setEntryProperty.
     */
    public static final String FIELD_ANWENDUNG = "anwendung";
    public static final String FIELD_GUELTIGBISDATUM = "gueltigBisDatum";
    public static final String FIELD_GUELTIGBISZEIT = "gueltigBisZeit";
    public static final String FIELD_GUELTIGVONDATUM = "gueltigVonDatum";
    public static final String FIELD_GUELTIGVONZEIT = "gueltigVonZeit";
    public static final String FIELD_WARTUNGSID = "wartungsID";
    public static final String FIELD_WARTUNGSHINWEIS = "wartungshinweis";

    public Wartung() {
    }

    public String getAnwendung() {
        return anwendung;
    }

    public Date getGueltigBisDatum() {
        return gueltigBisDatum;
    }

    public Date getGueltigBisZeit() {
        return gueltigBisZeit;
    }

    public Date getGueltigVonDatum() {
        return gueltigVonDatum;
    }

    public Date getGueltigVonZeit() {
        return gueltigVonZeit;
    }

    @Override
    public String getServerKey() {
        // Builds the composite key from both IDs, e.g. anwendung "APP" and wartungsID "42" give
        // anwendung='APP',wartungsID='42'. A null part appears as the text null.
        return "anwendung='" + getAnwendung() + "'," + "wartungsID='" + getWartungsID() + "'";
    }

    public String getWartungsID() {
        return wartungsID;
    }

    public String getWartungshinweis() {
        return wartungshinweis;
    }

    public void setAnwendung(String anwendung) {
        this.anwendung = anwendung;
    }

    public void setGueltigBisDatum(Date gueltigBisDatum) {
        this.gueltigBisDatum = gueltigBisDatum;
    }

    public void setGueltigBisZeit(Date gueltigBisZeit) {
        this.gueltigBisZeit = gueltigBisZeit;
    }

    public void setGueltigVonDatum(Date gueltigVonDatum) {
        this.gueltigVonDatum = gueltigVonDatum;
    }

    public void setGueltigVonZeit(Date gueltigVonZeit) {
        this.gueltigVonZeit = gueltigVonZeit;
    }

    public void setWartungsID(String wartungsID) {
        this.wartungsID = wartungsID;
    }

    public void setWartungshinweis(String wartungshinweis) {
        this.wartungshinweis = wartungshinweis;
    }

    @Override
    public void updateOData(IODataEntry entry) {
        // A null entry is skipped silently; otherwise every field goes to setEntryProperty under
        // its constant name, with dates passed as Date objects rather than strings.
        if (entry != null) {
            setEntryProperty(FIELD_WARTUNGSID, wartungsID);
            setEntryProperty(FIELD_ANWENDUNG, anwendung);
            setEntryProperty(FIELD_WARTUNGSHINWEIS, wartungshinweis);
            setEntryProperty(FIELD_GUELTIGVONDATUM, gueltigVonDatum);
            setEntryProperty(FIELD_GUELTIGVONZEIT, gueltigVonZeit);
            setEntryProperty(FIELD_GUELTIGBISDATUM, gueltigBisDatum);
            setEntryProperty(FIELD_GUELTIGBISZEIT, gueltigBisZeit);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the Parcelable contents mask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is ID, anwendung, hint, then the von and bis date and time values. The
        // Parcel constructor reads in exactly this order, so both must change together. Dates are
        // flattened to strings by DateUtils.format.
        dest.writeString(wartungsID);
        dest.writeString(anwendung);
        dest.writeString(wartungshinweis);
        dest.writeString(DateUtils.format(gueltigVonDatum));
        dest.writeString(DateUtils.format(gueltigVonZeit));
        dest.writeString(DateUtils.format(gueltigBisDatum));
        dest.writeString(DateUtils.format(gueltigBisZeit));
    }

    public Wartung(IODataEntry entry) {
        // Unlike updateOData, there is no null check here, so a null entry throws
        // NullPointerException. Date properties arrive as strings and go through DateUtils.parse.
        this.wartungsID = entry.getPropertyValue(FIELD_WARTUNGSID);
        this.anwendung = entry.getPropertyValue(FIELD_ANWENDUNG);
        this.wartungshinweis = entry.getPropertyValue(FIELD_WARTUNGSHINWEIS);
        this.gueltigVonDatum = DateUtils.parse(entry.getPropertyValue(FIELD_GUELTIGVONDATUM));
        this.gueltigVonZeit = DateUtils.parse(entry.getPropertyValue(FIELD_GUELTIGVONZEIT));
        this.gueltigBisDatum = DateUtils.parse(entry.getPropertyValue(FIELD_GUELTIGBISDATUM));
        this.gueltigBisZeit = DateUtils.parse(entry.getPropertyValue(FIELD_GUELTIGBISZEIT));
    }

    public Wartung(Parcel in) {
        // Reads back the sequence that writeToParcel produced; reading out of order would put
        // values into the wrong fields.
        this.wartungsID = in.readString();
        this.anwendung = in.readString();
        this.wartungshinweis = in.readString();
        this.gueltigVonDatum = DateUtils.parse(in.readString());
        this.gueltigVonZeit = DateUtils.parse(in.readString());
        this.gueltigBisDatum = DateUtils.parse(in.readString());
        this.gueltigBisZeit = DateUtils.parse(in.readString());
    }
}
