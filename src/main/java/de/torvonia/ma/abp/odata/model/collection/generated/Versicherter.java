/*
 * Holds one insured person (ID, last and first name, gender, birth date, region, tax ID and two
 * flags for an initial password and registration) and converts the record between an OData entry,
 * an Android Parcel and back to OData properties through updateOData. The birth date crosses the
 * parcel as text through DateUtils.format and parse, and the two flags cross it through toString
 * and bolFromString. The Parcel constructor reads the nine fields in the same order writeToParcel
 * writes them. Changing either order alone shifts every later value into the wrong field.
 */
package de.torvonia.ma.abp.odata.model.collection.generated;

import android.os.Parcel;

import com.sap.mobile.lib.parser.IODataEntry;

import de.torvonia.ma.abp.core.android.ui.webview.RedesignWebViewViewModelKt;
import de.torvonia.ma.abp.core.legacy.DateUtils;

import java.util.Date;

public abstract class Versicherter extends BaseModel {

    /**
     * Read from and written to the upper-case property "ID", although the field and its getter and
     * setter use other spellings.
     */
    public String id;

    public String nachname;

    public String vorname;

    public String geschlecht;

    public Date geburtsdatum;

    public String regionID;

    public Boolean isPasswordInitial;

    public Boolean isRegistriert;

    public String steuerid;

    /**
     * These property names are shared by the reading constructor and updateOData, so one rename
     * changes both directions.
     */
    public static final String FIELD_ID = "ID";

    public static final String FIELD_NACHNAME = "nachname";

    public static final String FIELD_VORNAME = "vorname";

    public static final String FIELD_GESCHLECHT = "geschlecht";

    public static final String FIELD_GEBURTSDATUM = "geburtsdatum";

    public static final String FIELD_REGIONID = "regionID";

    public static final String FIELD_ISPASSWORDINITIAL = "isPasswordInitial";

    public static final String FIELD_ISREGISTRIERT = "isRegistriert";

    public static final String FIELD_STEUERID = "steuerid";

    public String getID() {
        return id;
    }

    public String getNachname() {
        return nachname;
    }

    public String getVorname() {
        return vorname;
    }

    public String getGeschlecht() {
        return geschlecht;
    }

    public Date getGeburtsdatum() {
        return geburtsdatum;
    }

    public String getRegionID() {
        return regionID;
    }

    public Boolean isPasswordInitial() {
        return isPasswordInitial;
    }

    public Boolean isRegistriert() {
        return isRegistriert;
    }

    public String getSteuerid() {
        return steuerid;
    }

    // Default empty constructor
    public Versicherter() {
    }

    // Server key: the quoted id
    @Override
    public String getServerKey() {
        // Quotes the person's ID, so id "P7" gives "'P7'". A null ID gives "'null'".
        StringBuilder builder = new StringBuilder();
        builder.append("'");
        builder.append(this.getID());
        builder.append("'");
        return builder.toString();
    }

    // Reads the fields from an OData entry
    public Versicherter(IODataEntry oDataEntry) {
        this.id = oDataEntry.getPropertyValue(FIELD_ID);
        this.nachname = oDataEntry.getPropertyValue(FIELD_NACHNAME);
        this.vorname = oDataEntry.getPropertyValue(FIELD_VORNAME);
        this.geschlecht = oDataEntry.getPropertyValue(FIELD_GESCHLECHT);
        // The birth date arrives as text and is parsed with DateUtils. Both flags below go through
        // bolFromString.
        this.geburtsdatum = DateUtils.parse(oDataEntry.getPropertyValue(FIELD_GEBURTSDATUM));
        this.regionID = oDataEntry.getPropertyValue(FIELD_REGIONID);
        this.isPasswordInitial = RedesignWebViewViewModelKt.bolFromString(oDataEntry.getPropertyValue(FIELD_ISPASSWORDINITIAL));
        this.isRegistriert = RedesignWebViewViewModelKt.bolFromString(oDataEntry.getPropertyValue(FIELD_ISREGISTRIERT));
        this.steuerid = oDataEntry.getPropertyValue(FIELD_STEUERID);
    }

    // Parcelable-Constructor for storing and reading
    public Versicherter(Parcel in) {
        // Nine reads mirror writeToParcel: ID, last name, first name, gender, birth date, region,
        // the two flags, tax ID.
        this.id = in.readString();
        this.nachname = in.readString();
        this.vorname = in.readString();
        this.geschlecht = in.readString();
        this.geburtsdatum = DateUtils.parse(in.readString());
        this.regionID = in.readString();
        this.isPasswordInitial = RedesignWebViewViewModelKt.bolFromString(in.readString());
        this.isRegistriert = RedesignWebViewViewModelKt.bolFromString(in.readString());
        this.steuerid = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.id);
        out.writeString(this.nachname);
        out.writeString(this.vorname);
        out.writeString(this.geschlecht);
        // The date and flags are written as text and parsed back by DateUtils.parse and
        // bolFromString on reading.
        out.writeString(DateUtils.format(geburtsdatum));
        out.writeString(this.regionID);
        out.writeString(RedesignWebViewViewModelKt.toString(isPasswordInitial));
        out.writeString(RedesignWebViewViewModelKt.toString(isRegistriert));
        out.writeString(this.steuerid);
    }

    public void setID(String id) {
        this.id = id;
    }

    public void setNachname(String nachname) {
        this.nachname = nachname;
    }

    public void setVorname(String vorname) {
        this.vorname = vorname;
    }

    public void setGeschlecht(String geschlecht) {
        this.geschlecht = geschlecht;
    }

    public void setGeburtsdatum(Date geburtsdatum) {
        this.geburtsdatum = geburtsdatum;
    }

    public void setRegionID(String regionID) {
        this.regionID = regionID;
    }

    public void setIsPasswordInitial(Boolean isPasswordInitial) {
        this.isPasswordInitial = isPasswordInitial;
    }

    public void setIsRegistriert(Boolean isRegistriert) {
        this.isRegistriert = isRegistriert;
    }

    public void setSteuerid(String steuerid) {
        this.steuerid = steuerid;
    }

    @Override
    public void updateOData(IODataEntry entry) {
        // Nothing is written when entry is null. The date and flags are passed as typed values,
        // not as text.
        if(entry != null){
            setEntryProperty(FIELD_ID, id);
            setEntryProperty(FIELD_NACHNAME, nachname);
            setEntryProperty(FIELD_VORNAME, vorname);
            setEntryProperty(FIELD_GESCHLECHT, geschlecht);
            setEntryProperty(FIELD_GEBURTSDATUM, geburtsdatum);
            setEntryProperty(FIELD_REGIONID, regionID);
            setEntryProperty(FIELD_ISPASSWORDINITIAL, isPasswordInitial);
            setEntryProperty(FIELD_ISREGISTRIERT, isRegistriert);
            setEntryProperty(FIELD_STEUERID, steuerid);
        }
    }
}
