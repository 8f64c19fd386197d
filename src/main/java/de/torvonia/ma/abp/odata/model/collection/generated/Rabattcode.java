package de.torvonia.ma.abp.odata.model.collection.generated;

import android.os.Parcel;

import com.sap.mobile.lib.parser.IODataEntry;

import de.torvonia.ma.abp.core.android.ui.webview.RedesignWebViewViewModelKt;

/**
 * Generated base model class for OData entities.
 */
public abstract class Rabattcode extends BaseModel {

    /**
     * OData field: rabattcode
     */
    public static final String FIELD_RABATTCODE = "rabattcode";

    /**
     * OData field: levelID
     */
    public static final String FIELD_LEVELID = "levelID";

    /**
     * OData field: partnerID
     */
    public static final String FIELD_PARTNERID = "partnerID";

    /**
     * (Pk) Rabatt-Code
     */
    public String rabattcode;

    /**
     * (Pk) Level ID
     */
    public Short levelID;

    /**
     * (Pk) Partner ID
     */
    public String partnerID;


    /**
     * Standard ctor.
     */
    public Rabattcode() {
    }

    /**
     * Get the (Pk) Level ID.
     *
     * @return levelID to get.
     */
    public Short getLevelID() {
        return levelID;
    }

    /**
     * Get the (Pk) Partner ID.
     *
     * @return partnerID to get.
     */
    public String getPartnerID() {
        return partnerID;
    }

    /**
     * Get the (Pk) Rabatt-Code.
     *
     * @return rabattcode to get.
     */
    public String getRabattcode() {
        return rabattcode;
    }


    /**
     * Composite key of all three key fields. For example, level 3, partner P1 and code ABC give
     * levelID=3,partnerID='P1',rabattcode='ABC'.
     */
    @Override
    public String getServerKey() {
        return "levelID=" + getLevelID() + ","
                + "partnerID='" + getPartnerID() + "'" + ","
                + "rabattcode='" + getRabattcode() + "'";
    }

    /**
     * Set the (Pk) Level ID.
     *
     * @param levelID to set.
     */
    public void setLevelID(final Short levelID) {
        this.levelID = levelID;
    }

    /**
     * Set the (Pk) Partner ID.
     *
     * @param partnerID to set.
     */
    public void setPartnerID(final String partnerID) {
        this.partnerID = partnerID;
    }

    /**
     * Set the (Pk) Rabatt-Code.
     *
     * @param rabattcode to set.
     */
    public void setRabattcode(final String rabattcode) {
        this.rabattcode = rabattcode;
    }

    @Override
    public void updateOData(final IODataEntry entry) {

        if (entry != null) {
            setEntryProperty(FIELD_RABATTCODE, rabattcode);
            setEntryProperty(FIELD_LEVELID, levelID);
            setEntryProperty(FIELD_PARTNERID, partnerID);
        }

    }

    // region parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order (code, level, partner) must match the Parcel constructor exactly.
     */
    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        out.writeString(rabattcode);
        // The level travels as text and is restored with shortFromString.
        out.writeString(RedesignWebViewViewModelKt.toString(levelID));
        out.writeString(partnerID);
    }

    /**
     * entry must not be null; it is dereferenced without a check.
     */
    public Rabattcode(final IODataEntry entry) {
        rabattcode = entry.getPropertyValue(FIELD_RABATTCODE);
        levelID = RedesignWebViewViewModelKt.shortFromString(entry.getPropertyValue(FIELD_LEVELID));
        partnerID = entry.getPropertyValue(FIELD_PARTNERID);
    }

    public Rabattcode(final Parcel in) {
        rabattcode = in.readString();
        levelID = RedesignWebViewViewModelKt.shortFromString(in.readString());
        partnerID = in.readString();
    }

    // endregion
}
