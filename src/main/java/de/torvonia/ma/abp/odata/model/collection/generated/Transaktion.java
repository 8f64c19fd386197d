/*
 * Holds one payment transaction (its ID, the policy it belongs to, an amount, bank account data, a
 * status given both as text and as a number, an application date and bank name and ID) and
 * converts it between an OData entry, an Android Parcel and back to OData properties through
 * updateOData. The amount, the numeric status and the date are stored as text in the parcel and
 * rebuilt on reading. The helper pairs bigDecimalFromString and toString, intFromString and
 * toString, and DateUtils.parse and format each have to agree on their text form. The eleven
 * parcel reads must follow the eleven writes in the same order.
 */
package de.torvonia.ma.abp.odata.model.collection.generated;

import android.os.Parcel;

import com.sap.mobile.lib.parser.IODataEntry;

import de.torvonia.ma.abp.core.android.ui.webview.RedesignWebViewViewModelKt;
import de.torvonia.ma.abp.core.legacy.DateUtils;

import java.math.BigDecimal;
import java.util.Date;

public abstract class Transaktion extends BaseModel {

    public String transaktionID;

    public String policeID;

    /**
     * BigDecimal keeps the amount's decimal digits exact, with no binary floating-point rounding,
     * and it crosses the parcel as text.
     */
    public BigDecimal betrag;

    public String iBAN;

    public String kontoinhaber;

    public String bIC;

    public String statusText;

    /**
     * The numeric status and statusText are read as separate properties, and nothing in this class
     * keeps the two in step.
     */
    public Integer statusNumerisch;

    public Date antragsDatum;

    public String bankName;

    public String bankID;

    public static final String FIELD_TRANSAKTIONID = "transaktionID";

    public static final String FIELD_POLICEID = "policeID";

    public static final String FIELD_BETRAG = "betrag";

    /**
     * The property names are upper case ("IBAN", "BIC") while the fields are iBAN and bIC, so the
     * constants, not the field names, decide what the entry uses.
     */
    public static final String FIELD_IBAN = "IBAN";

    public static final String FIELD_KONTOINHABER = "kontoinhaber";

    public static final String FIELD_BIC = "BIC";

    public static final String FIELD_STATUSTEXT = "statusText";

    public static final String FIELD_STATUSNUMERISCH = "statusNumerisch";

    public static final String FIELD_ANTRAGSDATUM = "antragsDatum";

    public static final String FIELD_BANKNAME = "bankName";

    public static final String FIELD_BANKID = "bankID";

    public String getTransaktionID() {
        return transaktionID;
    }

    public String getPoliceID() {
        return policeID;
    }

    public BigDecimal getBetrag() {
        return betrag;
    }

    public String getIBAN() {
        return iBAN;
    }

    public String getKontoinhaber() {
        return kontoinhaber;
    }

    public String getBIC() {
        return bIC;
    }

    public String getStatusText() {
        return statusText;
    }

    public Integer getStatusNumerisch() {
        return statusNumerisch;
    }

    public Date getAntragsDatum() {
        return antragsDatum;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankID() {
        return bankID;
    }

    // Default empty constructor
    public Transaktion() {
    }

    // Server key: the quoted transaction id
    @Override
    public String getServerKey() {
        // Quotes the transaction ID, so transaktionID "42" gives "'42'".
        StringBuilder builder = new StringBuilder();
        builder.append("'");
        builder.append(this.getTransaktionID());
        builder.append("'");
        return builder.toString();
    }

    // Reads the fields from an OData entry
    public Transaktion(IODataEntry oDataEntry) {
        this.transaktionID = oDataEntry.getPropertyValue(FIELD_TRANSAKTIONID);
        this.policeID = oDataEntry.getPropertyValue(FIELD_POLICEID);
        // The amount arrives as a string and is turned into a BigDecimal.
        this.betrag = RedesignWebViewViewModelKt.bigDecimalFromString(oDataEntry.getPropertyValue(FIELD_BETRAG));
        this.iBAN = oDataEntry.getPropertyValue(FIELD_IBAN);
        this.kontoinhaber = oDataEntry.getPropertyValue(FIELD_KONTOINHABER);
        this.bIC = oDataEntry.getPropertyValue(FIELD_BIC);
        this.statusText = oDataEntry.getPropertyValue(FIELD_STATUSTEXT);
        this.statusNumerisch = RedesignWebViewViewModelKt.intFromString(oDataEntry.getPropertyValue(FIELD_STATUSNUMERISCH));
        this.antragsDatum = DateUtils.parse(oDataEntry.getPropertyValue(FIELD_ANTRAGSDATUM));
        this.bankName = oDataEntry.getPropertyValue(FIELD_BANKNAME);
        this.bankID = oDataEntry.getPropertyValue(FIELD_BANKID);
    }

    // Parcelable-Constructor for storing and reading
    public Transaktion(Parcel in) {
        // Reads follow writeToParcel field for field: ID, policy, amount, IBAN, holder, BIC,
        // status text, status number, date, bank name, bank ID.
        this.transaktionID = in.readString();
        this.policeID = in.readString();
        this.betrag = RedesignWebViewViewModelKt.bigDecimalFromString(in.readString());
        this.iBAN = in.readString();
        this.kontoinhaber = in.readString();
        this.bIC = in.readString();
        this.statusText = in.readString();
        this.statusNumerisch = RedesignWebViewViewModelKt.intFromString(in.readString());
        this.antragsDatum = DateUtils.parse(in.readString());
        this.bankName = in.readString();
        this.bankID = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.transaktionID);
        out.writeString(this.policeID);
        // The amount and numeric status are written as text, and the date is formatted with
        // DateUtils. Each is parsed back by its matching helper in the Parcel constructor.
        out.writeString(RedesignWebViewViewModelKt.toString(betrag));
        out.writeString(this.iBAN);
        out.writeString(this.kontoinhaber);
        out.writeString(this.bIC);
        out.writeString(this.statusText);
        out.writeString(RedesignWebViewViewModelKt.toString(statusNumerisch));
        out.writeString(DateUtils.format(antragsDatum));
        out.writeString(this.bankName);
        out.writeString(this.bankID);
    }

    public void setTransaktionID(String transaktionID) {
        this.transaktionID = transaktionID;
    }

    public void setPoliceID(String policeID) {
        this.policeID = policeID;
    }

    public void setBetrag(BigDecimal betrag) {
        this.betrag = betrag;
    }

    public void setIBAN(String iBAN) {
        this.iBAN = iBAN;
    }

    public void setKontoinhaber(String kontoinhaber) {
        this.kontoinhaber = kontoinhaber;
    }

    public void setBIC(String bIC) {
        this.bIC = bIC;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setStatusNumerisch(Integer statusNumerisch) {
        this.statusNumerisch = statusNumerisch;
    }

    public void setAntragsDatum(Date antragsDatum) {
        this.antragsDatum = antragsDatum;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankID(String bankID) {
        this.bankID = bankID;
    }

    @Override
    public void updateOData(IODataEntry entry) {
        // Nothing is written when entry is null. Otherwise all eleven fields are passed with their
        // typed values, including BigDecimal and Date.
        if(entry != null){
            setEntryProperty(FIELD_TRANSAKTIONID, transaktionID);
            setEntryProperty(FIELD_POLICEID, policeID);
            setEntryProperty(FIELD_BETRAG, betrag);
            setEntryProperty(FIELD_IBAN, iBAN);
            setEntryProperty(FIELD_KONTOINHABER, kontoinhaber);
            setEntryProperty(FIELD_BIC, bIC);
            setEntryProperty(FIELD_STATUSTEXT, statusText);
            setEntryProperty(FIELD_STATUSNUMERISCH, statusNumerisch);
            setEntryProperty(FIELD_ANTRAGSDATUM, antragsDatum);
            setEntryProperty(FIELD_BANKNAME, bankName);
            setEntryProperty(FIELD_BANKID, bankID);
        }
    }
}
