package de.torvonia.ma.abp.odata.model.collection.generated;

import android.os.Parcel;

import com.sap.mobile.lib.parser.IODataEntry;

import de.torvonia.ma.abp.core.android.ui.webview.RedesignWebViewViewModelKt;
import de.torvonia.ma.abp.core.legacy.DateUtils;

import java.util.Date;

/**
 * Generated base model class for OData entities.
 */
public abstract class QrCodePartner extends BaseModel {

    /**
     * (N) Minimal model version
     */
    public String mMinVersion;

    /**
     * (N) (Max) Anzahl Ergebnisse
     */
    public Short mMaxResult;

    /**
     * (Pk) Partner ID
     */
    public String mPartnerID;

    /**
     * Assigned measures
     */
    public String massnahmenNummern;

    /**
     * (N) Name
     */
    public String mName;

    /**
     * (N) Straße
     */
    public String mStrasse;

    /**
     * (N) Postleitzahl
     */
    public String mPlz;

    /**
     * (N) Ort
     */
    public String mOrt;

    /**
     * (N) Telefon
     */
    public String mTelefon;

    /**
     * (N) Gültig-von-Datum
     */
    public Date mGueltigVon;

    /**
     * (N) Gültig-bis-Datum
     */
    public Date mGueltigBis;

    /**
     * (N) Position-Latitude
     */
    public String mPositionLat;

    /**
     * (N) Position-Längengrad
     */
    public String mPositionLon;

    /**
     * (N) Sichtbarkeit
     */
    public String mSichtbar;

    /**
     * Links auf ein Logo-Objekt
     */
    public String mLogoID;

    /**
     * (N) Model-Version
     */
    public String mVersionID;


    /**
     * Standard ctor.
     */
    public QrCodePartner() {
    }

    /**
     * Get the date Gültig-bis-Datum.
     *
     * @return gueltigBis to get.
     */
    public Date getGueltigBis() {
        // Returns the stored Date itself, so changing it changes this model.
        return mGueltigBis;
    }

    /**
     * Get the date Gültig-von-Datum.
     *
     * @return gueltigVon to get.
     */
    public Date getGueltigVon() {
        return mGueltigVon;
    }

    /**
     * The string identifier is the partner ID, the only key field of this entity.
     */
    public String getIdAsString() {
        return getPartnerID();
    }

    /**
     * Get the Links auf ein Logo-Objekt.
     *
     * @return logoID to get.
     */
    public String getLogoID() {
        return mLogoID;
    }

    /**
     * Get the Assigned measures.
     *
     * @return massnahmenNummern to get.
     */
    public String getMassnahmenNummern() {
        return massnahmenNummern;
    }

    /**
     * Get the (Max) Anzahl Ergebnisse.
     *
     * @return maxResult to get.
     */
    public Short getMaxResult() {
        return mMaxResult;
    }

    /**
     * Get the (N) Minimal model version.
     *
     * @return minVersion to get.
     */
    public String getMinVersion() {
        return mMinVersion;
    }

    /**
     * Get the (N) Name.
     *
     * @return name to get.
     */
    public String getName() {
        return mName;
    }

    /**
     * Get the (N) Ort.
     *
     * @return ort to get.
     */
    public String getOrt() {
        return mOrt;
    }

    /**
     * Get the (Pk) Partner ID.
     *
     * @return partnerID to get.
     */
    public String getPartnerID() {
        return mPartnerID;
    }

    /**
     * Get the (N) Postleitzahl.
     *
     * @return plz to get.
     */
    public String getPlz() {
        return mPlz;
    }

    /**
     * Get the (N) Position-Latitude.
     *
     * @return positionLat to get.
     */
    public String getPositionLat() {
        return mPositionLat;
    }

    /**
     * Get the (N) Position-Längengrad.
     *
     * @return positionLon to get.
     */
    public String getPositionLon() {
        return mPositionLon;
    }


    /**
     * OData key of this entity: the partner ID in single quotes. For example, partner ID P1 gives
     * 'P1'.
     */
    @Override
    public String getServerKey() {
        return "'" + getPartnerID() + "'";
    }

    /**
     * Get the (N) Sichtbarkeit.
     *
     * @return sichtbar to get.
     */
    public String getSichtbar() {
        return mSichtbar;
    }

    /**
     * Get the (N) Straße.
     *
     * @return strasse to get.
     */
    public String getStrasse() {
        return mStrasse;
    }

    /**
     * Get the (N) Telefon.
     *
     * @return telefon to get.
     */
    public String getTelefon() {
        return mTelefon;
    }

    /**
     * Get the (N) Model-Version.
     *
     * @return versionID to get.
     */
    public String getVersionID() {
        return mVersionID;
    }

    /**
     * Set the date Gültig-bis-Datum.
     *
     * @param gueltigBis to set.
     */
    public void setGueltigBis(final Date gueltigBis) {
        this.mGueltigBis = gueltigBis;
    }

    /**
     * Set the date Gültig-von-Datum.
     *
     * @param gueltigVon to set.
     */
    public void setGueltigVon(final Date gueltigVon) {
        this.mGueltigVon = gueltigVon;
    }

    /**
     * Set the Links auf ein Logo-Objekt.
     *
     * @param logoID to set.
     */
    public void setLogoID(final String logoID) {
        this.mLogoID = logoID;
    }

    /**
     * Set the Assigned measures.
     *
     * @param massnahmenNummern to set.
     */
    public void setMassnahmenNummern(final String massnahmenNummern) {
        this.massnahmenNummern = massnahmenNummern;
    }

    /**
     * Set the (Max) Anzahl Ergebnisse.
     *
     * @param maxResult to set.
     */
    public void setMaxResult(final Short maxResult) {
        this.mMaxResult = maxResult;
    }

    /**
     * Set the (N) Minimal model version.
     *
     * @param minVersion to set.
     */
    public void setMinVersion(final String minVersion) {
        this.mMinVersion = minVersion;
    }

    /**
     * Set the (N) Name.
     *
     * @param name to set.
     */
    public void setName(final String name) {
        this.mName = name;
    }

    /**
     * Set the (N) Ort.
     *
     * @param ort to set.
     */
    public void setOrt(final String ort) {
        this.mOrt = ort;
    }

    /**
     * Set the (Pk) Partner ID.
     *
     * @param partnerID to set.
     */
    public void setPartnerID(final String partnerID) {
        this.mPartnerID = partnerID;
    }

    /**
     * Set the (N) Postleitzahl.
     *
     * @param plz to set.
     */
    public void setPlz(final String plz) {
        this.mPlz = plz;
    }

    /**
     * Set the (N) Position-Latitude.
     *
     * @param positionLat to set.
     */
    public void setPositionLat(final String positionLat) {
        this.mPositionLat = positionLat;
    }

    /**
     * Set the (N) Position-Längengrad.
     *
     * @param positionLon to set.
     */
    public void setPositionLon(final String positionLon) {
        this.mPositionLon = positionLon;
    }

    /**
     * Set the (N) Sichtbarkeit.
     *
     * @param sichtbar to set.
     */
    public void setSichtbar(final String sichtbar) {
        this.mSichtbar = sichtbar;
    }

    /**
     * Set the (N) Straße.
     *
     * @param strasse to set.
     */
    public void setStrasse(final String strasse) {
        this.mStrasse = strasse;
    }

    /**
     * Set the (N) Telefon.
     *
     * @param telefon to set.
     */
    public void setTelefon(final String telefon) {
        this.mTelefon = telefon;
    }

    /**
     * Set the (N) Model-Version.
     *
     * @param versionID to set.
     */
    public void setVersionID(final String versionID) {
        this.mVersionID = versionID;
    }

    /**
     * Pushes every field under its OData property name. These names must stay identical to the
     * ones read in the IODataEntry constructor, or a value will not survive the trip to the server
     * and back. Nothing happens when entry is null.
     */
    @Override
    public void updateOData(final IODataEntry entry) {

        if (entry != null) {
            setEntryProperty("minVersion", mMinVersion);
            // maxResult is handed over as a Short, while the entry constructor reads it back as
            // text through shortFromString.
            setEntryProperty("maxResult", mMaxResult);
            setEntryProperty("partnerID", mPartnerID);
            setEntryProperty("massnahmenNummern", massnahmenNummern);
            setEntryProperty("name", mName);
            setEntryProperty("strasse", mStrasse);
            setEntryProperty("plz", mPlz);
            setEntryProperty("ort", mOrt);
            setEntryProperty("telefon", mTelefon);
            // Dates are handed over as Date objects; the entry constructor reads them as text
            // through DateUtils.parse.
            setEntryProperty("gueltigVon", mGueltigVon);
            setEntryProperty("gueltigBis", mGueltigBis);
            setEntryProperty("positionLat", mPositionLat);
            setEntryProperty("positionLon", mPositionLon);
            setEntryProperty("sichtbar", mSichtbar);
            setEntryProperty("logoID", mLogoID);
            setEntryProperty("versionID", mVersionID);
        }

    }

    // region parcelable

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Every field is written as a string at a fixed position. The Parcel constructor reads in
     * exactly this order, so a field added, removed or moved here must change there too. Otherwise
     * every later value lands in the wrong member.
     */
    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        out.writeString(mMinVersion);
        // The Short travels as text and is turned back into a Short by shortFromString in the
        // Parcel constructor.
        out.writeString(RedesignWebViewViewModelKt.toString(mMaxResult));
        out.writeString(mPartnerID);
        out.writeString(massnahmenNummern);
        out.writeString(mName);
        out.writeString(mStrasse);
        out.writeString(mPlz);
        out.writeString(mOrt);
        out.writeString(mTelefon);
        // Dates are flattened with DateUtils.format and restored with DateUtils.parse, so both
        // must agree on one pattern for the value to survive.
        out.writeString(DateUtils.format(mGueltigVon));
        out.writeString(DateUtils.format(mGueltigBis));
        out.writeString(mPositionLat);
        out.writeString(mPositionLon);
        out.writeString(mSichtbar);
        out.writeString(mLogoID);
        out.writeString(mVersionID);
    }

    /**
     * Builds the model from a server entry. entry must not be null: it is dereferenced at once,
     * with no null check as in updateOData.
     */
    public QrCodePartner(final IODataEntry entry) {
        mMinVersion = entry.getPropertyValue("minVersion");
        // maxResult arrives from the entry as text and is converted to Short here.
        mMaxResult = RedesignWebViewViewModelKt.shortFromString(entry.getPropertyValue("maxResult"));
        mPartnerID = entry.getPropertyValue("partnerID");
        massnahmenNummern = entry.getPropertyValue("massnahmenNummern");
        mName = entry.getPropertyValue("name");
        mStrasse = entry.getPropertyValue("strasse");
        mPlz = entry.getPropertyValue("plz");
        mOrt = entry.getPropertyValue("ort");
        mTelefon = entry.getPropertyValue("telefon");
        mGueltigVon = DateUtils.parse(entry.getPropertyValue("gueltigVon"));
        mGueltigBis = DateUtils.parse(entry.getPropertyValue("gueltigBis"));
        mPositionLat = entry.getPropertyValue("positionLat");
        mPositionLon = entry.getPropertyValue("positionLon");
        mSichtbar = entry.getPropertyValue("sichtbar");
        mLogoID = entry.getPropertyValue("logoID");
        mVersionID = entry.getPropertyValue("versionID");
    }

    /**
     * Reads the 16 strings in exactly the order writeToParcel writes them.
     */
    public QrCodePartner(final Parcel in) {
        mMinVersion = in.readString();
        mMaxResult = RedesignWebViewViewModelKt.shortFromString(in.readString());
        mPartnerID = in.readString();
        massnahmenNummern = in.readString();
        mName = in.readString();
        mStrasse = in.readString();
        mPlz = in.readString();
        mOrt = in.readString();
        mTelefon = in.readString();
        mGueltigVon = DateUtils.parse(in.readString());
        mGueltigBis = DateUtils.parse(in.readString());
        mPositionLat = in.readString();
        mPositionLon = in.readString();
        mSichtbar = in.readString();
        mLogoID = in.readString();
        mVersionID = in.readString();
    }

    // endregion
}
