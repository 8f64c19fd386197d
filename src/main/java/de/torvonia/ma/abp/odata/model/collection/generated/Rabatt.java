package de.torvonia.ma.abp.odata.model.collection.generated;

import android.os.Parcel;

import com.sap.mobile.lib.parser.IODataEntry;

import de.torvonia.ma.abp.core.android.ui.webview.RedesignWebViewViewModelKt;
import de.torvonia.ma.abp.core.legacy.DateUtils;

import java.util.Date;

/**
 * Generated base model class for OData entities.
 */
public abstract class Rabatt extends BaseModel {

    /**
     * OData navigation property of {@link Rabatt}: {@link Rabattcode}.
     */
    public static final String NAV_RABATTCODES = "rabattcodes";

    /**
     * OData navigation property of {@link Rabatt}: Icon.
     */
    public static final String NAV_ICON = "Icon";

    /**
     * OData field: levelID
     */
    public static final String FIELD_LEVELID = "levelID";

    /**
     * OData field: partnerID
     */
    public static final String FIELD_PARTNERID = "partnerID";

    /**
     * OData field: text
     */
    public static final String FIELD_TEXT = "text";

    /**
     * OData field: angebotDetails
     */
    public static final String FIELD_ANGEBOTDETAILS = "angebotDetails";

    /**
     * OData field: kurztext
     */
    public static final String FIELD_KURZTEXT = "kurztext";

    /**
     * OData field: gueltigVon
     */
    public static final String FIELD_GUELTIGVON = "gueltigVon";

    /**
     * OData field: gueltigBis
     */
    public static final String FIELD_GUELTIGBIS = "gueltigBis";

    /**
     * OData field: dashboardIcon
     */
    public static final String FIELD_DASHBOARDICON = "dashboardIcon";

    /**
     * (Pk) Level ID
     */
    public Short levelID;

    /**
     * (Pk) Partner ID
     */
    public String partnerID;

    /**
     * (N) Rabatt-Text
     */
    public String text;

    /**
     * (N) Angebot-Details
     */
    public String angebotDetails;

    /**
     * (N) Kurzbeschreibung
     */
    public String kurztext;

    /**
     * (N) Gültig-ab-Datum
     */
    public Date gueltigVon;

    /**
     * (N) Gültig-bis-Datum
     */
    public Date gueltigBis;

    /**
     * (N) Rabatt Icon
     */
    public byte[] dashboardIcon;


    /**
     * Standard ctor.
     */
    public Rabatt() {
    }

    /**
     * Get the (N) Angebot-Details.
     *
     * @return angebotDetails to get.
     */
    public String getAngebotDetails() {
        return angebotDetails;
    }

    /**
     * Get the (N) Rabatt Icon.
     *
     * @return dashboardIcon to get.
     */
    public byte[] getDashboardIcon() {
        // Returns the array itself, not a copy, so edits to it change this model.
        return dashboardIcon;
    }

    /**
     * Get the (N) Gültig-bis-Datum.
     *
     * @return gueltigBis to get.
     */
    public Date getGueltigBis() {
        return gueltigBis;
    }

    /**
     * Get the (N) Gültig-ab-Datum.
     *
     * @return gueltigVon to get.
     */
    public Date getGueltigVon() {
        return gueltigVon;
    }

    /**
     * Get the (N) Kurzbeschreibung.
     *
     * @return kurztext to get.
     */
    public String getKurztext() {
        return kurztext;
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
     * Composite OData key of level and partner. The numeric level stays unquoted and the partner
     * ID is quoted. For example, level 3 and partner P1 give levelID=3,partnerID='P1'.
     */
    @Override
    public String getServerKey() {
        return "levelID=" + getLevelID() + ","
                + "partnerID='" + getPartnerID() + "'";
    }

    /**
     * Get the (N) Rabatt-Text.
     *
     * @return text to get.
     */
    public String getText() {
        return text;
    }

    /**
     * Set the (N) Angebot-Details.
     *
     * @param angebotDetails to set.
     */
    public void setAngebotDetails(final String angebotDetails) {
        this.angebotDetails = angebotDetails;
    }

    /**
     * Set the (N) Rabatt Icon.
     *
     * @param dashboardIcon to set.
     */
    public void setDashboardIcon(final byte[] dashboardIcon) {
        this.dashboardIcon = dashboardIcon;
    }

    /**
     * Set the (N) Gültig-bis-Datum.
     *
     * @param gueltigBis to set.
     */
    public void setGueltigBis(final Date gueltigBis) {
        this.gueltigBis = gueltigBis;
    }

    /**
     * Set the (N) Gültig-ab-Datum.
     *
     * @param gueltigVon to set.
     */
    public void setGueltigVon(final Date gueltigVon) {
        this.gueltigVon = gueltigVon;
    }

    /**
     * Set the (N) Kurzbeschreibung.
     *
     * @param kurztext to set.
     */
    public void setKurztext(final String kurztext) {
        this.kurztext = kurztext;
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
     * Set the (N) Rabatt-Text.
     *
     * @param text to set.
     */
    public void setText(final String text) {
        this.text = text;
    }

    /**
     * The FIELD constants are shared with the entry constructor, so both always use the same
     * property names. The icon is sent as base64 text and decoded again when read.
     */
    @Override
    public void updateOData(final IODataEntry entry) {

        if (entry != null) {
            setEntryProperty(FIELD_LEVELID, levelID);
            setEntryProperty(FIELD_PARTNERID, partnerID);
            setEntryProperty(FIELD_TEXT, text);
            setEntryProperty(FIELD_ANGEBOTDETAILS, angebotDetails);
            setEntryProperty(FIELD_KURZTEXT, kurztext);
            setEntryProperty(FIELD_GUELTIGVON, gueltigVon);
            setEntryProperty(FIELD_GUELTIGBIS, gueltigBis);
            setEntryProperty(FIELD_DASHBOARDICON, RedesignWebViewViewModelKt.base64encode(dashboardIcon));
        }

    }

    // region parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is level, partner, text, details, short text, two dates, then the icon. The Parcel
     * constructor reads in this same order, so both must change together.
     */
    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        // The level travels as text and is restored with shortFromString.
        out.writeString(RedesignWebViewViewModelKt.toString(levelID));
        out.writeString(partnerID);
        out.writeString(text);
        out.writeString(angebotDetails);
        out.writeString(kurztext);
        // Dates pass through DateUtils.format here and DateUtils.parse on reading, which must
        // agree on one pattern.
        out.writeString(DateUtils.format(gueltigVon));
        out.writeString(DateUtils.format(gueltigBis));
        // A null icon is written as length -1 and read back as null by createByteArray.
        out.writeByteArray(dashboardIcon);
    }

    /**
     * entry must not be null. The icon arrives base64-encoded and is decoded to raw bytes here.
     */
    public Rabatt(final IODataEntry entry) {
        levelID = RedesignWebViewViewModelKt.shortFromString(entry.getPropertyValue(FIELD_LEVELID));
        partnerID = entry.getPropertyValue(FIELD_PARTNERID);
        text = entry.getPropertyValue(FIELD_TEXT);
        angebotDetails = entry.getPropertyValue(FIELD_ANGEBOTDETAILS);
        kurztext = entry.getPropertyValue(FIELD_KURZTEXT);
        gueltigVon = DateUtils.parse(entry.getPropertyValue(FIELD_GUELTIGVON));
        gueltigBis = DateUtils.parse(entry.getPropertyValue(FIELD_GUELTIGBIS));
        dashboardIcon = RedesignWebViewViewModelKt.base64decode(entry.getPropertyValue(FIELD_DASHBOARDICON));
    }

    /**
     * Mirror of writeToParcel: reads each value at the position it was written.
     */
    public Rabatt(final Parcel in) {
        levelID = RedesignWebViewViewModelKt.shortFromString(in.readString());
        partnerID = in.readString();
        text = in.readString();
        angebotDetails = in.readString();
        kurztext = in.readString();
        gueltigVon = DateUtils.parse(in.readString());
        gueltigBis = DateUtils.parse(in.readString());
        dashboardIcon = in.createByteArray();
    }

    // endregion
}
