/*
 * Describes one status level: a numeric id, a name, two integer bounds punkteVon and punkteBis,
 * and a label. It converts between an OData entry, an Android Parcel and a key string. The three
 * integers pass through intFromString and the shared toString, and the Parcel constructor reads
 * the five fields in the order writeToParcel writes them.
 */
package de.torvonia.ma.abp.odata.model.collection.generated;

import android.os.Parcel;

import com.sap.mobile.lib.parser.IODataEntry;

import de.torvonia.ma.abp.core.android.ui.webview.RedesignWebViewViewModelKt;

public abstract class StatusLevel extends BaseModel {


    public static final String FIELD_LEVELID = "levelID";
    public static final String FIELD_LEVELNAME = "levelName";
    public static final String FIELD_PUNKTEVON = "punkteVon";
    public static final String FIELD_PUNKTEBIS = "punkteBis";
    public static final String FIELD_LABELLEVEL = "labelLevel";

    public Integer levelID;
    public String levelName;
    public Integer punkteVon;
    public Integer punkteBis;
    public String labelLevel;

    public StatusLevel() {
    }

    /**
     * The three integer properties come in as strings and are converted by intFromString;
     * levelName and labelLevel are kept as given.
     */
    public StatusLevel(IODataEntry entry) 
    {
        levelID = RedesignWebViewViewModelKt.intFromString(entry.getPropertyValue("levelID"));
        levelName = entry.getPropertyValue("levelName");
        punkteVon = RedesignWebViewViewModelKt.intFromString(entry.getPropertyValue("punkteVon"));
        punkteBis = RedesignWebViewViewModelKt.intFromString(entry.getPropertyValue("punkteBis"));
        labelLevel = entry.getPropertyValue("labelLevel");

    }
    /**
     * The key is the bare id without quotes. levelID 3 gives 3, and because getLevelID returns
     * Integer, String.valueOf takes the Object overload, so a null id gives the text null.
     */
    @Override
    public String getServerKey() {
        return String.valueOf(getLevelID());
    }

    @Override
    public void updateOData(IODataEntry entry)
    {
        // A null entry is skipped. Otherwise the five fields go to setEntryProperty under the
        // names the entry constructor reads.
        if (entry != null) {
            setEntryProperty("levelID", levelID);
            setEntryProperty("levelName", levelName);
            setEntryProperty("punkteVon", punkteVon);
            setEntryProperty("punkteBis", punkteBis);
            setEntryProperty("labelLevel", labelLevel);
        }
    }

    public Integer getLevelID() {
        return levelID;
    }
    public String getLevelName() {
        return levelName;
    }
    public Integer getPunkteVon() {
        return punkteVon;
    }
    public Integer getPunkteBis() {
        return punkteBis;
    }
    public String getLabelLevel() {
        return labelLevel;
    }
        
 
    public void setLevelID(Integer dValue) {
        levelID = dValue;
    }    
    public void setLevelName(String dValue) {
        levelName = dValue;
    }    
    public void setPunkteVon(Integer dValue) {
        punkteVon = dValue;
    }    
    public void setPunkteBis(Integer dValue) {
        punkteBis = dValue;
    }    
    public void setLabelLevel(String dValue) {
        labelLevel = dValue;
    }    

    /**
     * The order (id, name, both bounds, label) must stay identical to writeToParcel, since Parcel
     * reads are positional.
     */
    public StatusLevel(Parcel in) 
    {
    
        levelID = RedesignWebViewViewModelKt.intFromString(in.readString());
    
        levelName = in.readString();
    
        punkteVon = RedesignWebViewViewModelKt.intFromString(in.readString());
    
        punkteBis = RedesignWebViewViewModelKt.intFromString(in.readString());
    
        labelLevel = in.readString();
    
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
    
        dest.writeString(RedesignWebViewViewModelKt.toString(levelID));
    
        dest.writeString(levelName);
    
        dest.writeString(RedesignWebViewViewModelKt.toString(punkteVon));
    
        dest.writeString(RedesignWebViewViewModelKt.toString(punkteBis));
    
        dest.writeString(labelLevel);
    
    }
}
