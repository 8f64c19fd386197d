/*
 * Holds one OData collection record and moves it between three forms: a server IODataEntry, an
 * Android Parcel, and an entry again for upload. The IODataEntry constructor reads each property
 * by its FIELD_ name and decodes it: dates through DateUtils.parse, numbers through the helper
 * parsers, and the image from base64. writeToParcel and the Parcel constructor exchange the same
 * twenty values in one fixed order. Numbers, dates and the UUID travel through the Parcel as
 * strings, and the image travels as raw bytes. updateOData writes the fields back under the same
 * names, and getServerKey builds the quoted ID used as the entity key.
 */
package de.torvonia.ma.abp.odata.model.collection.generated;

import android.os.Parcel;

import com.sap.mobile.lib.parser.IODataEntry;

import de.torvonia.ma.abp.core.android.ui.webview.RedesignWebViewViewModelKt;
import de.torvonia.ma.abp.core.legacy.DateUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.UUID;

public abstract class Nachweis extends BaseModel {
    /**
     * The IODataEntry constructor reads through these property names and updateOData writes
     * through them, so changing a value renames the property in both directions.
     * FIELD_QR_CODE_ID's value "qrcodeID" differs in case from the Java field qrCodeId.
     */
    public static final String FIELD_ID = "ID";
    public static final String FIELD_TARIFID = "tarifID";
    public static final String FIELD_DATUM = "datum";
    public static final String FIELD_PUNKTE = "punkte";
    public static final String FIELD_BETRAG = "betrag";
    public static final String FIELD_MASSNAHMENID = "massnahmenID";
    public static final String FIELD_MASSNAHMENTEXT = "massnahmenText";
    public static final String FIELD_KATEGORIETEXT = "kategorieText";
    public static final String FIELD_FREITEXT = "freitext";
    public static final String FIELD_BILDANHANG = "bildAnhang";
    public static final String FIELD_STATUSNUMERISCH = "statusNumerisch";
    public static final String FIELD_BILDANHANGTYPE = "bildAnhangType";
    public static final String FIELD_POLICEID = "policeID";
    public static final String FIELD_ERSTELLUNGSDATUM = "erstellungsDatum";
    public static final String FIELD_FREITEXTLABEL = "freitextLabel";
    public static final String FIELD_ABLEHNUNGSGRUNDNUMERISCH = "ablehnungsgrundNumerisch";
    public static final String FIELD_ABLEHNUNGSGRUNDKLARTEXT = "ablehnungsgrundKlartext";
    public static final String FIELD_MASSNAHMENKATEGORIEID = "massnahmenkategorieID";
    public static final String FIELD_VORGANG = "vorgang";
    public static final String FIELD_QR_CODE_ID = "qrcodeID";

    /**
     * Fields are public and also have setters. Both constructors fill them through the setters,
     * except the two ablehnungsgrund fields, so a subclass that overrides a setter has its
     * override run during construction, before its own field initializers.
     */
    public String id;
    public String tarifID;
    public Date datum;
    public Integer punkte;
    public BigDecimal betrag;
    public Integer massnahmenID;
    public String massnahmenText;
    public String kategorieText;
    public String freitext;
    /**
     * Kept as raw bytes in memory. Only the OData side uses base64: it is decoded when read from
     * an entry and encoded again in updateOData.
     */
    public byte[] bildAnhang;
    public Integer statusNumerisch;
    public String bildAnhangType;
    public String policeID;
    public Date erstellungsDatum;
    public String freitextLabel;
    public Integer ablehnungsgrundNumerisch;
    public String ablehnungsgrundKlartext;
    public Integer massnahmenkategorieID;
    public UUID vorgang;
    public String qrCodeId;

    /**
     * Leaves every field null, for callers that fill the record through the setters.
     */
    public Nachweis() { }

    /**
     * The reads must stay in exactly the order writeToParcel writes. A Parcel is read
     * sequentially, so a shift by one slot puts every later value into the wrong field, for
     * example tarifID's string would reach DateUtils.parse.
     */
    public Nachweis(Parcel in) {
        setID(in.readString());
        setTarifID(in.readString());
        // Dates and numbers come back as strings because writeToParcel formats them with
        // DateUtils.format and the helper toString; these calls turn them back into typed values.
        setDatum(DateUtils.parse(in.readString()));
        setPunkte(RedesignWebViewViewModelKt.intFromString(in.readString()));
        setBetrag(RedesignWebViewViewModelKt.bigDecimalFromString(in.readString()));
        setMassnahmenID(RedesignWebViewViewModelKt.intFromString(in.readString()));
        setMassnahmenText(in.readString());
        setKategorieText(in.readString());
        setFreitext(in.readString());
        // Pairs with writeByteArray. Android's Parcel stores a length before the bytes, and a null
        // array comes back as null.
        setBildAnhang(in.createByteArray());
        setStatusNumerisch(RedesignWebViewViewModelKt.intFromString(in.readString()));
        setBildAnhangType(in.readString());
        setPoliceID(in.readString());
        setErstellungsDatum(DateUtils.parse(in.readString()));
        setFreitextLabel(in.readString());
        // These two fields have no setter, so they are assigned directly.
        this.ablehnungsgrundNumerisch = RedesignWebViewViewModelKt.intFromString(in.readString());
        this.ablehnungsgrundKlartext = in.readString();
        setMassnahmenkategorieID(RedesignWebViewViewModelKt.intFromString(in.readString()));
        // The string was written from UUID.toString in writeToParcel, so this path checks only for
        // null before parsing.
        String tmpVorgang = in.readString();
        setVorgang(tmpVorgang != null ? java.util.UUID.fromString(tmpVorgang) : null);
        setQrCodeId(in.readString());
    }

    /**
     * Looks each property up by name, so unlike the Parcel constructor the order of these steps
     * does not matter.
     */
    public Nachweis(IODataEntry entry) {
        setID(entry.getPropertyValue(Nachweis.FIELD_ID));
        setTarifID(entry.getPropertyValue(Nachweis.FIELD_TARIFID));
        setDatum(DateUtils.parse(entry.getPropertyValue(Nachweis.FIELD_DATUM)));
        setPunkte(RedesignWebViewViewModelKt.intFromString(entry.getPropertyValue(Nachweis.FIELD_PUNKTE)));
        setBetrag(RedesignWebViewViewModelKt.bigDecimalFromString(entry.getPropertyValue(Nachweis.FIELD_BETRAG)));
        setMassnahmenID(RedesignWebViewViewModelKt.intFromString(entry.getPropertyValue(Nachweis.FIELD_MASSNAHMENID)));
        setMassnahmenText(entry.getPropertyValue(Nachweis.FIELD_MASSNAHMENTEXT));
        setKategorieText(entry.getPropertyValue(Nachweis.FIELD_KATEGORIETEXT));
        setFreitext(entry.getPropertyValue(Nachweis.FIELD_FREITEXT));
        setBildAnhang(RedesignWebViewViewModelKt.base64decode(entry.getPropertyValue(Nachweis.FIELD_BILDANHANG)));
        setStatusNumerisch(RedesignWebViewViewModelKt.intFromString(entry.getPropertyValue(Nachweis.FIELD_STATUSNUMERISCH)));
        setBildAnhangType(entry.getPropertyValue(Nachweis.FIELD_BILDANHANGTYPE));
        setPoliceID(entry.getPropertyValue(Nachweis.FIELD_POLICEID));
        setErstellungsDatum(DateUtils.parse(entry.getPropertyValue(Nachweis.FIELD_ERSTELLUNGSDATUM)));
        setFreitextLabel(entry.getPropertyValue(Nachweis.FIELD_FREITEXTLABEL));
        this.ablehnungsgrundNumerisch = RedesignWebViewViewModelKt.intFromString(entry.getPropertyValue(Nachweis.FIELD_ABLEHNUNGSGRUNDNUMERISCH));
        this.ablehnungsgrundKlartext = entry.getPropertyValue(Nachweis.FIELD_ABLEHNUNGSGRUNDKLARTEXT);
        setMassnahmenkategorieID(RedesignWebViewViewModelKt.intFromString(entry.getPropertyValue(Nachweis.FIELD_MASSNAHMENKATEGORIEID)));
        // The value must pass isValid before it is parsed. If either the check or the parse fails,
        // parsedVorgang stays null, so the field ends up null instead of the constructor throwing.
        String tmpVorgang = entry.getPropertyValue(Nachweis.FIELD_VORGANG);
        UUID parsedVorgang = null;
        if (RedesignWebViewViewModelKt.isValid(tmpVorgang)) {
            try {
                parsedVorgang = UUID.fromString(tmpVorgang);
            } catch (IllegalArgumentException e) {
                // malformed UUID is treated as absent
            }
        }
        setVorgang(parsedVorgang);
        setQrCodeId(entry.getPropertyValue(Nachweis.FIELD_QR_CODE_ID));
    }

    @Override
    public String getServerKey() {
        // Wraps the ID in single quotes as an OData string key literal, so ID 4711 gives '4711'.
        return "'" + getID() + "'";
    }

    public String getID() {
        return this.id;
    }

    public String getTarifID() {
        return this.tarifID;
    }

    public Date getDatum() {
        return this.datum;
    }

    public Integer getPunkte() {
        return this.punkte;
    }

    public BigDecimal getBetrag() {
        return this.betrag;
    }

    public Integer getMassnahmenID() {
        return this.massnahmenID;
    }

    public String getMassnahmenText() {
        return this.massnahmenText;
    }

    public String getKategorieText() {
        return this.kategorieText;
    }

    public String getFreitext() {
        return this.freitext;
    }

    public byte[] getBildAnhang() {
        return this.bildAnhang;
    }

    public Integer getStatusNumerisch() {
        return this.statusNumerisch;
    }

    public String getBildAnhangType() {
        return this.bildAnhangType;
    }

    public String getPoliceID() {
        return this.policeID;
    }

    public Date getErstellungsDatum() {
        return this.erstellungsDatum;
    }

    public String getFreitextLabel() {
        return this.freitextLabel;
    }

    public Integer getAblehnungsgrundNumerisch() {
        return this.ablehnungsgrundNumerisch;
    }

    public String getAblehnungsgrundKlartext() {
        return this.ablehnungsgrundKlartext;
    }

    public Integer getMassnahmenkategorieID() {
        return this.massnahmenkategorieID;
    }

    public UUID getVorgang() {
        return this.vorgang;
    }

    public String getQrCodeId() {
        return this.qrCodeId;
    }

    public void setID(String id) {
        this.id = id;
    }

    public void setTarifID(String tarifID) {
        this.tarifID = tarifID;
    }

    public void setDatum(Date datum) {
        this.datum = datum;
    }

    public void setPunkte(Integer punkte) {
        this.punkte = punkte;
    }

    public void setBetrag(BigDecimal betrag) {
        this.betrag = betrag;
    }

    public void setMassnahmenID(Integer massnahmenID) {
        this.massnahmenID = massnahmenID;
    }

    public void setMassnahmenText(String massnahmenText) {
        this.massnahmenText = massnahmenText;
    }

    public void setKategorieText(String kategorieText) {
        this.kategorieText = kategorieText;
    }

    public void setFreitext(String freitext) {
        this.freitext = freitext;
    }

    public void setBildAnhang(byte[] value) {
        this.bildAnhang = value;
    }

    public void setStatusNumerisch(Integer statusNumerisch) {
        this.statusNumerisch = statusNumerisch;
    }

    public void setBildAnhangType(String bildAnhangType) {
        this.bildAnhangType = bildAnhangType;
    }

    public void setPoliceID(String policeID) {
        this.policeID = policeID;
    }

    public void setErstellungsDatum(Date erstellungsDatum) {
        this.erstellungsDatum = erstellungsDatum;
    }

    public void setFreitextLabel(String freitextLabel) {
        this.freitextLabel = freitextLabel;
    }

    public void setMassnahmenkategorieID(Integer massnahmenkategorieID) {
        this.massnahmenkategorieID = massnahmenkategorieID;
    }

    public void setVorgang(UUID vorgang) {
        this.vorgang = vorgang;
    }

    public void setQrCodeId(String qrCodeId) {
        this.qrCodeId = qrCodeId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getID());
        dest.writeString(getTarifID());
        dest.writeString(DateUtils.format(getDatum()));
        dest.writeString(RedesignWebViewViewModelKt.toString(getPunkte()));
        dest.writeString(RedesignWebViewViewModelKt.toString(getBetrag()));
        dest.writeString(RedesignWebViewViewModelKt.toString(getMassnahmenID()));
        dest.writeString(getMassnahmenText());
        dest.writeString(getKategorieText());
        dest.writeString(getFreitext());
        dest.writeByteArray(getBildAnhang());
        dest.writeString(RedesignWebViewViewModelKt.toString(getStatusNumerisch()));
        dest.writeString(getBildAnhangType());
        dest.writeString(getPoliceID());
        dest.writeString(DateUtils.format(getErstellungsDatum()));
        dest.writeString(getFreitextLabel());
        dest.writeString(RedesignWebViewViewModelKt.toString(getAblehnungsgrundNumerisch()));
        dest.writeString(getAblehnungsgrundKlartext());
        dest.writeString(RedesignWebViewViewModelKt.toString(getMassnahmenkategorieID()));
        // A UUID is written in its canonical text form, and an absent one is written as a null
        // string.
        dest.writeString(getVorgang() != null ? getVorgang().toString() : null);
        dest.writeString(getQrCodeId());
    }

    @Override
    public void updateOData(IODataEntry entry) {
        if ( entry != null ) {
            setEntryProperty(Nachweis.FIELD_ID, getID());
            setEntryProperty(Nachweis.FIELD_TARIFID, getTarifID());
            setEntryProperty(Nachweis.FIELD_DATUM, getDatum());
            setEntryProperty(Nachweis.FIELD_PUNKTE, getPunkte());
            setEntryProperty(Nachweis.FIELD_BETRAG, getBetrag());
            setEntryProperty(Nachweis.FIELD_MASSNAHMENID, getMassnahmenID());
            setEntryProperty(Nachweis.FIELD_MASSNAHMENTEXT, getMassnahmenText());
            setEntryProperty(Nachweis.FIELD_KATEGORIETEXT, getKategorieText());
            setEntryProperty(Nachweis.FIELD_FREITEXT, getFreitext());
            setEntryProperty(Nachweis.FIELD_BILDANHANG, RedesignWebViewViewModelKt.base64encode(getBildAnhang()));
            setEntryProperty(Nachweis.FIELD_STATUSNUMERISCH, getStatusNumerisch());
            setEntryProperty(Nachweis.FIELD_BILDANHANGTYPE, getBildAnhangType());
            setEntryProperty(Nachweis.FIELD_POLICEID, getPoliceID());
            setEntryProperty(Nachweis.FIELD_ERSTELLUNGSDATUM, getErstellungsDatum());
            setEntryProperty(Nachweis.FIELD_FREITEXTLABEL, getFreitextLabel());
            setEntryProperty(Nachweis.FIELD_ABLEHNUNGSGRUNDNUMERISCH, getAblehnungsgrundNumerisch());
            setEntryProperty(Nachweis.FIELD_ABLEHNUNGSGRUNDKLARTEXT, getAblehnungsgrundKlartext());
            setEntryProperty(Nachweis.FIELD_MASSNAHMENKATEGORIEID, getMassnahmenkategorieID());
            setEntryProperty(Nachweis.FIELD_VORGANG, getVorgang());
            setEntryProperty(Nachweis.FIELD_QR_CODE_ID, getQrCodeId());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
