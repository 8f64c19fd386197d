/*
 * Carries one location record of six string properties, the location and partner ids and address
 * parts, between an OData entry, an Android Parcel and a key string. All fields are plain strings,
 * so the entry constructor, updateOData and the Parcel pair copy them without conversion. The
 * Parcel constructor must read them in the order writeToParcel writes them.
 */
package de.torvonia.ma.abp.odata.model.collection.generated;

import android.os.Parcel;

import com.sap.mobile.lib.parser.IODataEntry;

public abstract class Standort extends BaseModel {


    public static final String FIELD_LOCATIONID = "locationID";
    public static final String FIELD_PARTNERID = "partnerID";
    public static final String FIELD_STRASSE = "strasse";
    public static final String FIELD_HAUSNR = "hausNr";
    public static final String FIELD_PLZ = "plz";
    public static final String FIELD_ORT = "ort";

    public String locationID;
    public String partnerID;
    public String strasse;
    public String hausNr;
    public String plz;
    public String ort;

    public Standort() {
    }

    public Standort(IODataEntry entry) 
    {
        locationID = entry.getPropertyValue("locationID");
        partnerID = entry.getPropertyValue("partnerID");
        strasse = entry.getPropertyValue("strasse");
        hausNr = entry.getPropertyValue("hausNr");
        plz = entry.getPropertyValue("plz");
        ort = entry.getPropertyValue("ort");

    }
    /**
     * Composite key with both ids quoted. For example, locationID "L1" and partnerID "P9" give
     * locationID='L1',partnerID='P9'; a null id appears as 'null'.
     */
    @Override
    public String getServerKey() {
        return "locationID="+'\''+getLocationID()+'\''+","+"partnerID="+'\''+getPartnerID()+'\'';
    }

    @Override
    public void updateOData(IODataEntry entry)
    {
        // A null entry is skipped. Otherwise the six fields are passed to setEntryProperty under
        // the same names the entry constructor reads.
        if (entry != null) {
            setEntryProperty("locationID", locationID);
            setEntryProperty("partnerID", partnerID);
            setEntryProperty("strasse", strasse);
            setEntryProperty("hausNr", hausNr);
            setEntryProperty("plz", plz);
            setEntryProperty("ort", ort);
        }
    }

    public String getLocationID() {
        return locationID;
    }
    public String getPartnerID() {
        return partnerID;
    }
    public String getStrasse() {
        return strasse;
    }
    public String getHausNr() {
        return hausNr;
    }
    public String getPlz() {
        return plz;
    }
    public String getOrt() {
        return ort;
    }
        
 
    public void setLocationID(String dValue) {
        locationID = dValue;
    }    
    public void setPartnerID(String dValue) {
        partnerID = dValue;
    }    
    public void setStrasse(String dValue) {
        strasse = dValue;
    }    
    public void setHausNr(String dValue) {
        hausNr = dValue;
    }    
    public void setPlz(String dValue) {
        plz = dValue;
    }    
    public void setOrt(String dValue) {
        ort = dValue;
    }    

    /**
     * Reads the six strings in the same positional order writeToParcel writes them; changing one
     * side without the other shifts every later field.
     */
    public Standort(Parcel in) 
    {
    
        locationID = in.readString();
    
        partnerID = in.readString();
    
        strasse = in.readString();
    
        hausNr = in.readString();
    
        plz = in.readString();
    
        ort = in.readString();
    
    }
    /**
     * Returns 0 because no field carries special Parcel contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
    
        dest.writeString(locationID);
    
        dest.writeString(partnerID);
    
        dest.writeString(strasse);
    
        dest.writeString(hausNr);
    
        dest.writeString(plz);
    
        dest.writeString(ort);
    
    }
}
