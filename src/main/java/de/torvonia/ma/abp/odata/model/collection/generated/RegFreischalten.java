package de.torvonia.ma.abp.odata.model.collection.generated;

import android.os.Parcel;

import com.sap.mobile.lib.parser.IODataEntry;
import com.sap.mobile.lib.parser.IODataProperty;

import de.torvonia.ma.abp.core.legacy.DateUtils;

import java.util.Date;

/**
 * Generated base model class for OData entities.
 */
public abstract class RegFreischalten extends BaseModel {

    /**
     * OData field: statusmeldung
     */
    public static final String FIELD_STATUSMELDUNG = "statusmeldung";

    /**
     * OData field: Freischaltcode
     */
    public static final String FIELD_FREISCHALTCODE = "Freischaltcode";

    /**
     * OData field: VerifyUserid
     */
    public static final String FIELD_VERIFYUSERID = "VerifyUserid";

    /**
     * OData field: VerifyKvnr
     */
    public static final String FIELD_VERIFYKVNR = "VerifyKvnr";

    /**
     * OData field: VerifyRvnr
     */
    public static final String FIELD_VERIFYRVNR = "VerifyRvnr";

    /**
     * OData field: VerifyGeburtsdatum
     */
    public static final String FIELD_VERIFYGEBURTSDATUM = "VerifyGeburtsdatum";

    /**
     * OData field: VerifyEmail
     */
    public static final String FIELD_VERIFYEMAIL = "VerifyEmail";

    /**
     * OData field: DoAction
     */
    public static final String FIELD_DOACTION = "DoAction";

    /**
     * (N) Status message
     */
    public StatusmeldungKomplex statusmeldung;

    /**
     * (N) Freischaltcode
     */
    public String freischaltcode;

    /**
     * Benutzerkennung
     */
    public String verifyUserid;

    /**
     * kvnr
     */
    public String verifyKvnr;

    /**
     * rvnr
     */
    public String verifyRvnr;

    /**
     * geb-Datum
     */
    public Date verifyGeburtsdatum;

    /**
     * email
     */
    public String verifyEmail;

    /**
     * Action to perform
     */
    public String doAction;


    /**
     * Standard ctor.
     */
    public RegFreischalten() {
    }

    /**
     * Get the Action to perform.
     *
     * @return doAction to get.
     */
    public String getDoAction() {
        return doAction;
    }

    /**
     * Get the (N) Freischaltcode.
     *
     * @return freischaltcode to get.
     */
    public String getFreischaltcode() {
        return freischaltcode;
    }


    /**
     * Key uses the Freischaltcode in single quotes. For example, code X1 gives 'X1'.
     */
    @Override
    public String getServerKey() {
        return "'" + getFreischaltcode() + "'";
    }

    /**
     * Returns the held complex status, which is null when the server sent none.
     */
    public StatusmeldungKomplex getStatusmeldung() {
        return statusmeldung;
    }

    /**
     * Get the email.
     *
     * @return verifyEmail to get.
     */
    public String getVerifyEmail() {
        return verifyEmail;
    }

    /**
     * Get the geb-Datum.
     *
     * @return verifyGeburtsdatum to get.
     */
    public Date getVerifyGeburtsdatum() {
        // Returns the stored Date itself, so changing it changes this model.
        return verifyGeburtsdatum;
    }

    /**
     * Get the kvnr.
     *
     * @return verifyKvnr to get.
     */
    public String getVerifyKvnr() {
        return verifyKvnr;
    }

    /**
     * Get the rvnr.
     *
     * @return verifyRvnr to get.
     */
    public String getVerifyRvnr() {
        return verifyRvnr;
    }

    /**
     * Get the Benutzerkennung.
     *
     * @return verifyUserid to get.
     */
    public String getVerifyUserid() {
        return verifyUserid;
    }

    /**
     * Set the Action to perform.
     *
     * @param doAction to set.
     */
    public void setDoAction(final String doAction) {
        this.doAction = doAction;
    }

    /**
     * Set the (N) Freischaltcode.
     *
     * @param freischaltcode to set.
     */
    public void setFreischaltcode(final String freischaltcode) {
        this.freischaltcode = freischaltcode;
    }

    public void setStatusmeldung(StatusmeldungKomplex statusmeldung) {
        this.statusmeldung = statusmeldung;
    }

    /**
     * Set the email.
     *
     * @param verifyEmail to set.
     */
    public void setVerifyEmail(final String verifyEmail) {
        this.verifyEmail = verifyEmail;
    }

    /**
     * Set the geb-Datum.
     *
     * @param verifyGeburtsdatum to set.
     */
    public void setVerifyGeburtsdatum(final Date verifyGeburtsdatum) {
        this.verifyGeburtsdatum = verifyGeburtsdatum;
    }

    /**
     * Set the kvnr.
     *
     * @param verifyKvnr to set.
     */
    public void setVerifyKvnr(final String verifyKvnr) {
        this.verifyKvnr = verifyKvnr;
    }

    /**
     * Set the rvnr.
     *
     * @param verifyRvnr to set.
     */
    public void setVerifyRvnr(final String verifyRvnr) {
        this.verifyRvnr = verifyRvnr;
    }

    /**
     * Set the Benutzerkennung.
     *
     * @param verifyUserid to set.
     */
    public void setVerifyUserid(final String verifyUserid) {
        this.verifyUserid = verifyUserid;
    }

    /**
     * The complex statusmeldung is passed as an object. The entry constructor reads it back
     * through getPropertyValueParsed, not as plain text.
     */
    @Override
    public void updateOData(final IODataEntry entry) {

        if (entry != null) {
            setEntryProperty(FIELD_STATUSMELDUNG, statusmeldung);
            setEntryProperty(FIELD_FREISCHALTCODE, freischaltcode);
            setEntryProperty(FIELD_VERIFYUSERID, verifyUserid);
            setEntryProperty(FIELD_VERIFYKVNR, verifyKvnr);
            setEntryProperty(FIELD_VERIFYRVNR, verifyRvnr);
            setEntryProperty(FIELD_VERIFYGEBURTSDATUM, verifyGeburtsdatum);
            setEntryProperty(FIELD_VERIFYEMAIL, verifyEmail);
            setEntryProperty(FIELD_DOACTION, doAction);
        }

    }

    // region parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Statusmeldung comes first and is written with writeParcelable, which also records its class.
     * The Parcel constructor therefore reads it first, with a class loader. The strings and the
     * birth date follow in a fixed order that the constructor mirrors.
     */
    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        // A null statusmeldung is written as a null marker and read back as null.
        out.writeParcelable(statusmeldung, flags);
        out.writeString(freischaltcode);
        out.writeString(verifyUserid);
        out.writeString(verifyKvnr);
        out.writeString(verifyRvnr);
        // The birth date goes through DateUtils.format and is restored with DateUtils.parse.
        out.writeString(DateUtils.format(verifyGeburtsdatum));
        out.writeString(verifyEmail);
        out.writeString(doAction);
    }

    /**
     * entry must not be null; it is dereferenced without a check.
     */
    public RegFreischalten(final IODataEntry entry) {

        // For complex type use getPropertyValueParsed instead.
        final IODataProperty statusmeldungProperty = (IODataProperty) entry.getPropertyValueParsed(FIELD_STATUSMELDUNG);
        // An absent status property leaves statusmeldung null rather than building an empty
        // StatusmeldungKomplex.
        statusmeldung = statusmeldungProperty == null ? null : new StatusmeldungKomplex(statusmeldungProperty);
        freischaltcode = entry.getPropertyValue(FIELD_FREISCHALTCODE);
        verifyUserid = entry.getPropertyValue(FIELD_VERIFYUSERID);
        verifyKvnr = entry.getPropertyValue(FIELD_VERIFYKVNR);
        verifyRvnr = entry.getPropertyValue(FIELD_VERIFYRVNR);
        verifyGeburtsdatum = DateUtils.parse(entry.getPropertyValue(FIELD_VERIFYGEBURTSDATUM));
        verifyEmail = entry.getPropertyValue(FIELD_VERIFYEMAIL);
        doAction = entry.getPropertyValue(FIELD_DOACTION);
    }

    public RegFreischalten(final Parcel in) {
        // A class loader is needed to resolve the type recorded by writeParcelable. The loader of
        // this object's runtime class is used for that.
        statusmeldung = in.readParcelable(getClass().getClassLoader());
        freischaltcode = in.readString();
        verifyUserid = in.readString();
        verifyKvnr = in.readString();
        verifyRvnr = in.readString();
        verifyGeburtsdatum = DateUtils.parse(in.readString());
        verifyEmail = in.readString();
        doAction = in.readString();
    }

    // endregion
}
