/*
 * Holds one status record for a user name (region, activation method, two device-code flags and a
 * nested status message) and converts it between three forms. The OData constructor reads an
 * entry, writeToParcel and the Parcel constructor carry the object through an Android Parcel, and
 * updateOData writes the fields back as entry properties. The class is abstract, so only
 * subclasses are created, and they inherit these conversions and the quoted-user-name server key.
 * The two flags cross the parcel as text through the helper pair toString and bolFromString. The
 * Parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package de.torvonia.ma.abp.odata.model.collection.generated;

import android.os.Parcel;

import com.sap.mobile.lib.parser.IODataEntry;
import com.sap.mobile.lib.parser.IODataProperty;

import de.torvonia.ma.abp.core.android.ui.webview.RedesignWebViewViewModelKt;

public abstract class StatusSSMS extends BaseModel {

    public String benutzername;

    public Boolean hatGeraetcode;

    public Boolean hatNurAbgelaufeneGeraetecodes;

    public String regionID;

    /**
     * Complex property. It stays null when the entry has no parsed statusmeldung value, and a null
     * survives the parcel round trip as null.
     */
    public StatusmeldungKomplex statusmeldung;

    public String activationMethod;

    /**
     * The same property names are used for reading in the OData constructor and for writing in
     * updateOData, so renaming one changes both directions.
     */
    public static final String FIELD_BENUTZERNAME = "benutzername";

    public static final String FIELD_HATGERAETCODE = "hatGeraetcode";

    public static final String FIELD_HATNURABGELAUFENEGERAETECODES = "hatNurAbgelaufeneGeraetecodes";

    public static final String FIELD_REGIONID = "regionID";

    public static final String FIELD_STATUSMELDUNG = "statusmeldung";

    public static final String FIELD_ACTIVATION_METHOD = "activationMethod";

    public String getBenutzername() {
        return benutzername;
    }

    public Boolean hatGeraetcode() {
        return hatGeraetcode;
    }

    public Boolean hatNurAbgelaufeneGeraetecodes() {
        return hatNurAbgelaufeneGeraetecodes;
    }

    public String getRegionID() {
        return regionID;
    }

    public StatusmeldungKomplex getStatusmeldung() {
        return statusmeldung;
    }

    public String getActivationMethod() {
        return activationMethod;
    }

    // Default empty constructor
    public StatusSSMS() {
    }

    // Server key: the quoted user name
    @Override
    public String getServerKey() {
        // Wraps the user name in single quotes, so benutzername "abc" gives "'abc'". A null name
        // gives "'null'", because StringBuilder appends null as that text.
        StringBuilder builder = new StringBuilder();
        builder.append("'");
        builder.append(this.getBenutzername());
        builder.append("'");
        return builder.toString();
    }

    // Reads the fields from an OData entry
    public StatusSSMS(IODataEntry oDataEntry) {
        // Unlike the plain string properties, the complex status message is fetched in parsed form
        // and wrapped in a StatusmeldungKomplex, and only when it is present.
        IODataProperty statusmeldung = (IODataProperty)oDataEntry.getPropertyValueParsed(FIELD_STATUSMELDUNG);
        if (statusmeldung != null) {
            this.statusmeldung = new StatusmeldungKomplex(statusmeldung);
        }
        this.benutzername = oDataEntry.getPropertyValue(FIELD_BENUTZERNAME);
        this.hatGeraetcode = RedesignWebViewViewModelKt.bolFromString(oDataEntry.getPropertyValue(FIELD_HATGERAETCODE));
        this.hatNurAbgelaufeneGeraetecodes = RedesignWebViewViewModelKt.bolFromString(oDataEntry.getPropertyValue(FIELD_HATNURABGELAUFENEGERAETECODES));
        this.regionID = oDataEntry.getPropertyValue(FIELD_REGIONID);
        this.activationMethod = oDataEntry.getPropertyValue(FIELD_ACTIVATION_METHOD);
    }

    // Parcelable-Constructor for storing and reading
    public StatusSSMS(Parcel in) {
        // Read order mirrors writeToParcel: status message, name, the two flags, region, then
        // activation method. Moving one read shifts every later field. The class loader is passed
        // so the nested parcelable's class can be resolved.
        this.statusmeldung = in.readParcelable(getClass().getClassLoader());
        this.benutzername = in.readString();
        this.hatGeraetcode = RedesignWebViewViewModelKt.bolFromString(in.readString());
        this.hatNurAbgelaufeneGeraetecodes = RedesignWebViewViewModelKt.bolFromString(in.readString());
        this.regionID = in.readString();
        this.activationMethod = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The nested object is written first as a parcelable. A null writes a marker that
        // readParcelable turns back into null.
        out.writeParcelable(this.statusmeldung, flags);
        out.writeString(this.benutzername);
        // Flags are stored as text so the Parcel constructor can rebuild them with bolFromString.
        out.writeString(RedesignWebViewViewModelKt.toString(hatGeraetcode));
        out.writeString(RedesignWebViewViewModelKt.toString(hatNurAbgelaufeneGeraetecodes));
        out.writeString(this.regionID);
        out.writeString(this.activationMethod);
    }

    public void setStatusmeldung(StatusmeldungKomplex statusmeldung) {
        this.statusmeldung = statusmeldung;
    }

    public void setHatGeraetcode(Boolean hatGeraetcode) {
        this.hatGeraetcode = hatGeraetcode;
    }

    public void setHatNurAbgelaufeneGeraetecodes(Boolean hatNurAbgelaufeneGeraetecodes) {
        this.hatNurAbgelaufeneGeraetecodes = hatNurAbgelaufeneGeraetecodes;
    }

    public void setActivationMethod(String activationMethod) {
        this.activationMethod = activationMethod;
    }

    public void setRegionID(String regionID) {
        this.regionID = regionID;
    }

    @Override
    public void updateOData(IODataEntry entry) {
        // Nothing is written when entry is null. The status message is passed as the object
        // itself, not as text.
        if(entry != null){
            setEntryProperty(FIELD_STATUSMELDUNG, statusmeldung);
            setEntryProperty(FIELD_BENUTZERNAME, benutzername);
            setEntryProperty(FIELD_HATGERAETCODE, hatGeraetcode);
            setEntryProperty(FIELD_HATNURABGELAUFENEGERAETECODES, hatNurAbgelaufeneGeraetecodes);
            setEntryProperty(FIELD_REGIONID, regionID);
            setEntryProperty(FIELD_ACTIVATION_METHOD, activationMethod);
        }
    }
}
