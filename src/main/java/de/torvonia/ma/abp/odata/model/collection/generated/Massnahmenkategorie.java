/*
 * Holds one measure category as four nullable fields, each named on the OData side by a FIELD_
 * constant. It is filled from an OData entry or from an Android Parcel, and updateOData writes it
 * back through the inherited setEntryProperty. It writes to a Parcel in the same four-value order
 * the Parcel constructor reads, and its key is the id alone.
 */
package de.torvonia.ma.abp.odata.model.collection.generated;

import android.os.Parcel;

import com.sap.mobile.lib.parser.IODataEntry;

import de.torvonia.ma.abp.core.android.ui.webview.RedesignWebViewViewModelKt;

public abstract class Massnahmenkategorie extends BaseModel{

    public String colorID;

    public static final String FIELD_COLORID = "colorID";

    public String bildID;

    public static final String FIELD_BILDID = "bildID";

    public Integer id; // server key

    /**
     * The property name is upper-case ID while the Java field is lower-case id, so property reads
     * and writes must use this constant and not the field name.
     */
    public static final String FIELD_ID = "ID";

    public String name;

    public static final String FIELD_NAME = "name";

    public String getColorID(){
        return colorID;
    }

    public void setColorID(String colorID){
        this.colorID = colorID;
    }

    public String getBildID(){
        return bildID;
    }

    public void setBildID(String bildID){
        this.bildID = bildID;
    }

    public Integer getID(){
        return id;
    }

    public void setID(Integer id){
        this.id = id;
    }

    public String getName(){
        return name;
    }

    public void setName(String name){
        this.name = name;
    }


    @Override
    public String getServerKey() {
        // The key is the id as plain text: id 12 gives 12, and a null id gives the text null.
        return new StringBuilder()
                .append(getID())
                .toString();
    }

    @Override
    public void updateOData(IODataEntry oDataEntry) {
        if(oDataEntry == null) return;

        setEntryProperty(FIELD_COLORID, colorID);
        setEntryProperty(FIELD_BILDID, bildID);
        setEntryProperty(FIELD_ID, id);
        setEntryProperty(FIELD_NAME, name);
    }

    public Massnahmenkategorie(){
        super();
    }

    /**
     * Needs a non-null entry. colorID, bildID and name are taken as text, and only id is
     * converted, through intFromString.
     */
    public Massnahmenkategorie(IODataEntry oDataEntry){
        super();
        this.colorID = oDataEntry.getPropertyValue(FIELD_COLORID);
        this.bildID = oDataEntry.getPropertyValue(FIELD_BILDID);
        this.id = RedesignWebViewViewModelKt.intFromString(oDataEntry.getPropertyValue(FIELD_ID));
        this.name = oDataEntry.getPropertyValue(FIELD_NAME);
    }

    /**
     * Reads colorID, bildID, id and name in that order, which is the order writeToParcel writes
     * them, so any change here must be mirrored there.
     */
    public Massnahmenkategorie(Parcel source){
        super();
        this.colorID = source.readString();
        this.bildID = source.readString();
        this.id = RedesignWebViewViewModelKt.intFromString(source.readString());
        this.name = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(colorID);
        dest.writeString(bildID);
        dest.writeString(RedesignWebViewViewModelKt.toString(id));
        dest.writeString(name);
    }
}
