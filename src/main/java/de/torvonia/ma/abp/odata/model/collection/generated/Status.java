/*
 * Holds an account status record: a nested status message, a user name, four boolean flags, a
 * method string and a region id. Values move between an OData entry, an Android Parcel and a key
 * string. The booleans arrive from the entry as strings and are also written to the Parcel as
 * strings, converted by bolFromString going in and the shared toString going out. The Parcel
 * constructor and writeToParcel must list the fields in the same order, with the nested message
 * first.
 */
package de.torvonia.ma.abp.odata.model.collection.generated;

import android.os.Parcel;

import com.sap.mobile.lib.parser.IODataEntry;
import com.sap.mobile.lib.parser.IODataProperty;

import de.torvonia.ma.abp.core.android.ui.webview.RedesignWebViewViewModelKt;

public abstract class Status extends BaseModel {


    public static final String FIELD_STATUSMELDUNG = "statusmeldung";
    public static final String FIELD_BENUTZERNAME = "benutzername";
    public static final String FIELD_HATPASSWORTFRAGE = "hatPasswortfrage";
    public static final String FIELD_HATREGTAN = "hatRegtan";
    public static final String FIELD_OGSAKTIV = "ogsAktiv";
    public static final String FIELD_OGSAKTIVMETHOD = "ogsAktivMethod";
    public static final String FIELD_ZWEIFAKTORAUTHAKTIV = "zweiFaktorAuthAktiv";
    public static final String FIELD_REGIONID = "regionID";

    public StatusmeldungKomplex statusmeldung;
    public String benutzername;
    public Boolean hatPasswortfrage;
    public Boolean hatRegtan;
    public Boolean ogsAktiv;
    public String ogsAktivMethod;
    public Boolean zweiFaktorAuthAktiv;
    public String regionID;

    public Status() {
    }

    /**
     * The nested status message is built only when the parsed property exists and is otherwise
     * left null. The four boolean properties are converted from their string form by
     * bolFromString, while the name, method and region stay raw strings.
     */
    public Status(IODataEntry entry) 
    {
        IODataProperty prop_statusmeldung = (IODataProperty) entry.getPropertyValueParsed("statusmeldung");
        statusmeldung = prop_statusmeldung == null ? null : new StatusmeldungKomplex(prop_statusmeldung);
        benutzername = entry.getPropertyValue("benutzername");
        hatPasswortfrage = RedesignWebViewViewModelKt.bolFromString(entry.getPropertyValue("hatPasswortfrage"));
        hatRegtan = RedesignWebViewViewModelKt.bolFromString(entry.getPropertyValue("hatRegtan"));
        ogsAktiv = RedesignWebViewViewModelKt.bolFromString(entry.getPropertyValue("ogsAktiv"));
        ogsAktivMethod = entry.getPropertyValue("ogsAktivMethod");
        zweiFaktorAuthAktiv = RedesignWebViewViewModelKt.bolFromString(entry.getPropertyValue("zweiFaktorAuthAktiv"));
        regionID = entry.getPropertyValue("regionID");

    }
    /**
     * The key is the user name alone in single quotes. For example, "user1" gives 'user1', and a
     * null name gives 'null'.
     */
    @Override
    public String getServerKey() {
        return "'"+getBenutzername()+'\'';
    }

    @Override
    public void updateOData(IODataEntry entry)
    {
        // Skips a null entry. Otherwise passes all eight fields to setEntryProperty under the
        // names the entry constructor reads.
        if (entry != null) {
            setEntryProperty("statusmeldung", statusmeldung);
            setEntryProperty("benutzername", benutzername);
            setEntryProperty("hatPasswortfrage", hatPasswortfrage);
            setEntryProperty("hatRegtan", hatRegtan);
            setEntryProperty("ogsAktiv", ogsAktiv);
            setEntryProperty("ogsAktivMethod", ogsAktivMethod);
            setEntryProperty("zweiFaktorAuthAktiv", zweiFaktorAuthAktiv);
            setEntryProperty("regionID", regionID);
        }
    }

    public StatusmeldungKomplex getStatusmeldung() {
        return statusmeldung;
    }
    public String getBenutzername() {
        return benutzername;
    }
    /**
     * These flag accessors return the Boolean wrapper, so a flag left unset stays null, and
     * unboxing it in a condition throws NullPointerException.
     */
    public Boolean hatPasswortfrage() {
        return hatPasswortfrage;
    }
    public Boolean hatRegtan() {
        return hatRegtan;
    }
    public Boolean ogsAktiv() {
        return ogsAktiv;
    }
    public String getOgsAktivMethod() {
        return ogsAktivMethod;
    }
    public Boolean zweiFaktorAuthAktiv() {
        return zweiFaktorAuthAktiv;
    }
    public String getRegionID() {
        return regionID;
    }
        
 
    public void setStatusmeldung(StatusmeldungKomplex dValue) {
        statusmeldung = dValue;
    }    
    public void setBenutzername(String dValue) {
        benutzername = dValue;
    }    
    public void setHatPasswortfrage(Boolean dValue) {
        hatPasswortfrage = dValue;
    }    
    public void setHatRegtan(Boolean dValue) {
        hatRegtan = dValue;
    }    
    public void setOgsAktiv(Boolean dValue) {
        ogsAktiv = dValue;
    }    
    public void setOgsAktivMethod(String dValue) {
        ogsAktivMethod = dValue;
    }    
    public void setZweiFaktorAuthAktiv(Boolean dValue) {
        zweiFaktorAuthAktiv = dValue;
    }    
    public void setRegionID(String dValue) {
        regionID = dValue;
    }    

    /**
     * Order mirrors writeToParcel exactly: the nested message via readParcelable with this class's
     * loader, then the name, three flags, the method, the fourth flag and the region.
     */
    public Status(Parcel in) 
    {
    
        statusmeldung = in.readParcelable(getClass().getClassLoader());
    
        benutzername = in.readString();
    
        hatPasswortfrage = RedesignWebViewViewModelKt.bolFromString(in.readString());
    
        hatRegtan = RedesignWebViewViewModelKt.bolFromString(in.readString());
    
        ogsAktiv = RedesignWebViewViewModelKt.bolFromString(in.readString());
    
        ogsAktivMethod = in.readString();
    
        zweiFaktorAuthAktiv = RedesignWebViewViewModelKt.bolFromString(in.readString());
    
        regionID = in.readString();
    
    }
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Each Boolean is written as a string through toString so the Parcel constructor can turn it
     * back with bolFromString; both sides must keep the same position for every field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
    
        dest.writeParcelable(statusmeldung, flags);
    
        dest.writeString(benutzername);
    
        dest.writeString(RedesignWebViewViewModelKt.toString(hatPasswortfrage));
    
        dest.writeString(RedesignWebViewViewModelKt.toString(hatRegtan));
    
        dest.writeString(RedesignWebViewViewModelKt.toString(ogsAktiv));
    
        dest.writeString(ogsAktivMethod);
    
        dest.writeString(RedesignWebViewViewModelKt.toString(zweiFaktorAuthAktiv));
    
        dest.writeString(regionID);
    
    }
}
