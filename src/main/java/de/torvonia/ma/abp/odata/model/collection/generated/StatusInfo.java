/*
 * Holds a status summary keyed by policeID: level and points values with their two validity dates,
 * plus current-year and prior-year values. Integer values pass through intFromString and the
 * shared toString, and the two dates through DateUtils.parse and DateUtils.format, both when
 * reading the OData entry and across the Parcel. The Parcel constructor must read the eight fields
 * in exactly the order writeToParcel writes them.
 */
package de.torvonia.ma.abp.odata.model.collection.generated;

import android.os.Parcel;

import com.sap.mobile.lib.parser.IODataEntry;

import de.torvonia.ma.abp.core.android.ui.webview.RedesignWebViewViewModelKt;
import de.torvonia.ma.abp.core.legacy.DateUtils;

import java.util.Date;

public abstract class StatusInfo extends BaseModel {


    public static final String FIELD_AKTLEVELID = "aktLevelID";
    public static final String FIELD_AKTLEVELGUELTIGBIS = "aktLevelGueltigBis";
    public static final String FIELD_AKTPUNKTE = "aktPunkte";
    public static final String FIELD_AKTPUNKTEGUELTIGBIS = "aktPunkteGueltigBis";
    public static final String FIELD_POLICEID = "policeID";
    public static final String FIELD_AKTLEVELAKTJAHR = "aktLevelAktJahr";
    public static final String FIELD_VORJAHRPUNKTE = "vorjahrPunkte";
    public static final String FIELD_VORJAHRLEVEL = "vorjahrLevel";

    public Integer aktLevelID;
    public Date aktLevelGueltigBis;
    public Integer aktPunkte;
    public Date aktPunkteGueltigBis;
    public String policeID;
    public Integer aktLevelAktJahr;
    public Integer vorjahrPunkte;
    public Integer vorjahrLevel;

    public StatusInfo() {
    }

    /**
     * Dates come from the entry as strings and are parsed by DateUtils.parse, and the integer
     * properties go through intFromString. Only policeID is kept as the raw string.
     */
    public StatusInfo(IODataEntry entry) 
    {
        aktLevelID = RedesignWebViewViewModelKt.intFromString(entry.getPropertyValue("aktLevelID"));
        aktLevelGueltigBis = DateUtils.parse(entry.getPropertyValue("aktLevelGueltigBis"));
        aktPunkte = RedesignWebViewViewModelKt.intFromString(entry.getPropertyValue("aktPunkte"));
        aktPunkteGueltigBis = DateUtils.parse(entry.getPropertyValue("aktPunkteGueltigBis"));
        policeID = entry.getPropertyValue("policeID");
        aktLevelAktJahr = RedesignWebViewViewModelKt.intFromString(entry.getPropertyValue("aktLevelAktJahr"));
        vorjahrPunkte = RedesignWebViewViewModelKt.intFromString(entry.getPropertyValue("vorjahrPunkte"));
        vorjahrLevel = RedesignWebViewViewModelKt.intFromString(entry.getPropertyValue("vorjahrLevel"));

    }
    /**
     * The key is policeID alone in single quotes. For example, "A-100" gives 'A-100', and a null
     * policeID gives 'null'.
     */
    @Override
    public String getServerKey() {
        return "'"+getPoliceID()+'\'';
    }

    @Override
    public void updateOData(IODataEntry entry)
    {
        // Skips a null entry. Otherwise hands all eight fields, including the two Date objects
        // unconverted, to setEntryProperty under the same names the entry constructor reads.
        if (entry != null) {
            setEntryProperty("aktLevelID", aktLevelID);
            setEntryProperty("aktLevelGueltigBis", aktLevelGueltigBis);
            setEntryProperty("aktPunkte", aktPunkte);
            setEntryProperty("aktPunkteGueltigBis", aktPunkteGueltigBis);
            setEntryProperty("policeID", policeID);
            setEntryProperty("aktLevelAktJahr", aktLevelAktJahr);
            setEntryProperty("vorjahrPunkte", vorjahrPunkte);
            setEntryProperty("vorjahrLevel", vorjahrLevel);
        }
    }

    /**
     * The getters and setters below touch only their own field, and nothing recomputes related
     * values when one changes. For example, setting aktPunkte leaves aktPunkteGueltigBis as it
     * was.
     */
    public Integer getAktLevelID() {
        return aktLevelID;
    }
    public Date getAktLevelGueltigBis() {
        return aktLevelGueltigBis;
    }
    public Integer getAktPunkte() {
        return aktPunkte;
    }
    public Date getAktPunkteGueltigBis() {
        return aktPunkteGueltigBis;
    }
    public String getPoliceID() {
        return policeID;
    }
    public Integer getAktLevelAktJahr() {
        return aktLevelAktJahr;
    }
    public Integer getVorjahrPunkte() {
        return vorjahrPunkte;
    }
    public Integer getVorjahrLevel() {
        return vorjahrLevel;
    }
        
 
    public void setAktLevelID(Integer dValue) {
        aktLevelID = dValue;
    }    
    public void setAktLevelGueltigBis(Date dValue) {
        aktLevelGueltigBis = dValue;
    }    
    public void setAktPunkte(Integer dValue) {
        aktPunkte = dValue;
    }    
    public void setAktPunkteGueltigBis(Date dValue) {
        aktPunkteGueltigBis = dValue;
    }    
    public void setPoliceID(String dValue) {
        policeID = dValue;
    }    
    public void setAktLevelAktJahr(Integer dValue) {
        aktLevelAktJahr = dValue;
    }    
    public void setVorjahrPunkte(Integer dValue) {
        vorjahrPunkte = dValue;
    }    
    public void setVorjahrLevel(Integer dValue) {
        vorjahrLevel = dValue;
    }    

    /**
     * The positional read order must match writeToParcel. Dates come back via DateUtils.parse of
     * the string that DateUtils.format produced, so both must agree on one format.
     */
    public StatusInfo(Parcel in) 
    {
    
        aktLevelID = RedesignWebViewViewModelKt.intFromString(in.readString());
    
        aktLevelGueltigBis = DateUtils.parse(in.readString());
    
        aktPunkte = RedesignWebViewViewModelKt.intFromString(in.readString());
    
        aktPunkteGueltigBis = DateUtils.parse(in.readString());
    
        policeID = in.readString();
    
        aktLevelAktJahr = RedesignWebViewViewModelKt.intFromString(in.readString());
    
        vorjahrPunkte = RedesignWebViewViewModelKt.intFromString(in.readString());
    
        vorjahrLevel = RedesignWebViewViewModelKt.intFromString(in.readString());
    
    }
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Every field crosses the Parcel as a string, so any reader must call readString eight times
     * in this order rather than using typed reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
    
        dest.writeString(RedesignWebViewViewModelKt.toString(aktLevelID));
    
        dest.writeString(DateUtils.format(aktLevelGueltigBis));
    
        dest.writeString(RedesignWebViewViewModelKt.toString(aktPunkte));
    
        dest.writeString(DateUtils.format(aktPunkteGueltigBis));
    
        dest.writeString(policeID);
    
        dest.writeString(RedesignWebViewViewModelKt.toString(aktLevelAktJahr));
    
        dest.writeString(RedesignWebViewViewModelKt.toString(vorjahrPunkte));
    
        dest.writeString(RedesignWebViewViewModelKt.toString(vorjahrLevel));
    
    }
}
