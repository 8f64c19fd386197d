/*
 * Maps one session record between an OData entry, an Android Parcel and a key string: a nested
 * status message plus OTP, device id, session id and validity values. The entry constructor reads
 * each property by name, and updateOData hands the fields back under the same names. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them. Integer fields
 * cross the Parcel as strings, converted by the shared helpers on both sides.
 */
package de.torvonia.ma.abp.odata.model.collection.generated;

import android.os.Parcel;

import com.sap.mobile.lib.parser.IODataEntry;
import com.sap.mobile.lib.parser.IODataProperty;

import de.torvonia.ma.abp.core.android.ui.webview.RedesignWebViewViewModelKt;

public abstract class SessionId extends BaseModel {


    public static final String FIELD_STATUSMELDUNG = "statusmeldung";
    public static final String FIELD_OTP = "OTP";
    public static final String FIELD_GERAETID = "geraetId";
    public static final String FIELD_SESSIONID = "sessionId";
    public static final String FIELD_GUELTIGKEIT = "gueltigkeit";

    public StatusmeldungKomplex statusmeldung;
    public String oTP;
    public Integer geraetId;
    public String sessionId;
    public Integer gueltigkeit;

    public SessionId() {
    }

    /**
     * Builds the nested status message only when the parsed property is present and otherwise
     * leaves it null. The numeric properties arrive as strings and go through intFromString.
     */
    public SessionId(IODataEntry entry) 
    {
        IODataProperty prop_statusmeldung = (IODataProperty) entry.getPropertyValueParsed("statusmeldung");
        statusmeldung = prop_statusmeldung == null ? null : new StatusmeldungKomplex(prop_statusmeldung);
        oTP = entry.getPropertyValue("OTP");
        geraetId = RedesignWebViewViewModelKt.intFromString(entry.getPropertyValue("geraetId"));
        sessionId = entry.getPropertyValue("sessionId");
        gueltigkeit = RedesignWebViewViewModelKt.intFromString(entry.getPropertyValue("gueltigkeit"));

    }
    /**
     * Composite key from two properties. For example, OTP "ab12" and geraetId 7 give
     * OTP='ab12',geraetId=7, and a null value is concatenated as the text null.
     */
    @Override
    public String getServerKey() {
        return "OTP='"+getOTP()+"'"+","+"geraetId="+getGeraetId();
    }

    @Override
    public void updateOData(IODataEntry entry)
    {
        // Does nothing for a null entry. Otherwise each field is handed to the inherited
        // setEntryProperty under the same property name the entry constructor reads.
        if (entry != null) {
            setEntryProperty("statusmeldung", statusmeldung);
            setEntryProperty("OTP", oTP);
            setEntryProperty("geraetId", geraetId);
            setEntryProperty("sessionId", sessionId);
            setEntryProperty("gueltigkeit", gueltigkeit);
        }
    }

    public StatusmeldungKomplex getStatusmeldung() {
        return statusmeldung;
    }
    public String getOTP() {
        return oTP;
    }
    public Integer getGeraetId() {
        return geraetId;
    }
    public String getSessionId() {
        return sessionId;
    }
    public Integer getGueltigkeit() {
        return gueltigkeit;
    }
        
 
    public void setStatusmeldung(StatusmeldungKomplex dValue) {
        statusmeldung = dValue;
    }    
    public void setOTP(String dValue) {
        oTP = dValue;
    }    
    public void setGeraetId(Integer dValue) {
        geraetId = dValue;
    }    
    public void setSessionId(String dValue) {
        sessionId = dValue;
    }    
    public void setGueltigkeit(Integer dValue) {
        gueltigkeit = dValue;
    }    

    /**
     * Parcel reads are positional, so this order must mirror writeToParcel, with the nested
     * message first; adding or reordering a field needs both sides changed together.
     */
    public SessionId(Parcel in) 
    {
    
        statusmeldung = in.readParcelable(getClass().getClassLoader());
    
        oTP = in.readString();
    
        geraetId = RedesignWebViewViewModelKt.intFromString(in.readString());
    
        sessionId = in.readString();
    
        gueltigkeit = RedesignWebViewViewModelKt.intFromString(in.readString());
    
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
    
        dest.writeParcelable(statusmeldung, flags);
    
        dest.writeString(oTP);
    
        dest.writeString(RedesignWebViewViewModelKt.toString(geraetId));
    
        dest.writeString(sessionId);
    
        dest.writeString(RedesignWebViewViewModelKt.toString(gueltigkeit));
    
    }
}
