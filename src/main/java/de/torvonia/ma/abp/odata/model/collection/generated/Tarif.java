/*
 * Holds one tariff (ID, name, advertising text, earliest start date, an integer for the possible
 * registration end and a status-level flag) and converts it between an OData entry, an Android
 * Parcel and back to OData properties through updateOData. Non-string fields travel as text in
 * both the entry and the parcel. The integer and the flag go through intFromString, bolFromString
 * and toString, and the date goes through DateUtils.parse and format. The Parcel constructor must
 * read in the same order writeToParcel writes. None of the shown methods reads or writes the NAV_
 * constants.
 */
package de.torvonia.ma.abp.odata.model.collection.generated;

import android.os.Parcel;

import com.sap.mobile.lib.parser.IODataEntry;

import de.torvonia.ma.abp.core.android.ui.webview.RedesignWebViewViewModelKt;
import de.torvonia.ma.abp.core.legacy.DateUtils;

import java.util.Date;

public abstract class Tarif extends BaseModel {

    /**
     * Declared as Integer rather than int, so it can hold null.
     */
    public Integer moeglichesAnmeldeende;

    public String tarifID;

    public String tarifname;

    public String werbetext;

    public Date fruehesterStart;

    public Boolean isStatusLevelRelevant;

    public static final String FIELD_MOEGLICHESANMELDEENDE = "moeglichesAnmeldeende";

    public static final String FIELD_TARIFID = "tarifID";

    public static final String FIELD_TARIFNAME = "tarifname";

    public static final String FIELD_WERBETEXT = "werbetext";

    public static final String FIELD_FRUEHESTERSTART = "fruehesterStart";

    public static final String FIELD_ISSTATUSLEVELRELEVANT = "isStatusLevelRelevant";

    /**
     * Names of navigation properties, kept beside the field names but not used by any method shown
     * here.
     */
    public static final String NAV_POLICEN = "policen";

    public static final String NAV_MASSNAHMENKATALOG = "massnahmenKatalog";

    public static final String NAV_MASSNAHMENKATEGORIEN = "massnahmenKategorien";

    public Integer getMoeglichesAnmeldeende() {
        return moeglichesAnmeldeende;
    }

    public String getTarifID() {
        return tarifID;
    }

    public String getTarifname() {
        return tarifname;
    }

    public String getWerbetext() {
        return werbetext;
    }

    public Date getFruehesterStart() {
        return fruehesterStart;
    }

    public Boolean isStatusLevelRelevant() {
        return isStatusLevelRelevant;
    }

    // Default empty constructor
    public Tarif() {
    }

    // Server key: the quoted tariff id
    @Override
    public String getServerKey() {
        // Quotes the tariff ID, so tarifID "T1" gives "'T1'".
        StringBuilder builder = new StringBuilder();
        builder.append("'");
        builder.append(this.getTarifID());
        builder.append("'");
        return builder.toString();
    }

    // Reads the fields from an OData entry
    public Tarif(IODataEntry oDataEntry) {
        // The entry delivers every property as a string, and typed fields are converted here one
        // by one.
        this.moeglichesAnmeldeende = RedesignWebViewViewModelKt.intFromString(oDataEntry.getPropertyValue(FIELD_MOEGLICHESANMELDEENDE));
        this.tarifID = oDataEntry.getPropertyValue(FIELD_TARIFID);
        this.tarifname = oDataEntry.getPropertyValue(FIELD_TARIFNAME);
        this.werbetext = oDataEntry.getPropertyValue(FIELD_WERBETEXT);
        // Parsed with DateUtils, which is the counterpart of the DateUtils.format call in
        // writeToParcel, so a date survives the parcel round trip in that text form.
        this.fruehesterStart = DateUtils.parse(oDataEntry.getPropertyValue(FIELD_FRUEHESTERSTART));
        this.isStatusLevelRelevant = RedesignWebViewViewModelKt.bolFromString(oDataEntry.getPropertyValue(FIELD_ISSTATUSLEVELRELEVANT));
    }

    // Parcelable-Constructor for storing and reading
    public Tarif(Parcel in) {
        // Six reads in the order writeToParcel writes them: anmeldeende, ID, name, text, start
        // date, flag.
        this.moeglichesAnmeldeende = RedesignWebViewViewModelKt.intFromString(in.readString());
        this.tarifID = in.readString();
        this.tarifname = in.readString();
        this.werbetext = in.readString();
        this.fruehesterStart = DateUtils.parse(in.readString());
        this.isStatusLevelRelevant = RedesignWebViewViewModelKt.bolFromString(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The Integer is converted to text first. The read side turns it back with intFromString.
        out.writeString(RedesignWebViewViewModelKt.toString(moeglichesAnmeldeende));
        out.writeString(this.tarifID);
        out.writeString(this.tarifname);
        out.writeString(this.werbetext);
        out.writeString(DateUtils.format(fruehesterStart));
        out.writeString(RedesignWebViewViewModelKt.toString(isStatusLevelRelevant));
    }

    public void setMoeglichesAnmeldeende(Integer moeglichesAnmeldeende) {
        this.moeglichesAnmeldeende = moeglichesAnmeldeende;
    }

    public void setTarifID(String tarifID) {
        this.tarifID = tarifID;
    }

    public void setTarifname(String tarifname) {
        this.tarifname = tarifname;
    }

    public void setWerbetext(String werbetext) {
        this.werbetext = werbetext;
    }

    public void setFruehesterStart(Date fruehesterStart) {
        this.fruehesterStart = fruehesterStart;
    }

    public void setIsStatusLevelRelevant(Boolean isStatusLevelRelevant) {
        this.isStatusLevelRelevant = isStatusLevelRelevant;
    }

    @Override
    public void updateOData(IODataEntry entry) {
        if(entry != null){
            // updateOData hands over the typed values (Integer, Date, Boolean) rather than their
            // text forms.
            setEntryProperty(FIELD_MOEGLICHESANMELDEENDE, moeglichesAnmeldeende);
            setEntryProperty(FIELD_TARIFID, tarifID);
            setEntryProperty(FIELD_TARIFNAME, tarifname);
            setEntryProperty(FIELD_WERBETEXT, werbetext);
            setEntryProperty(FIELD_FRUEHESTERSTART, fruehesterStart);
            setEntryProperty(FIELD_ISSTATUSLEVELRELEVANT, isStatusLevelRelevant);
        }
    }
}
