/*
 * Holds one policy record as typed fields and moves it between three forms: an IODataEntry from
 * the SAP mobile parser, an Android Parcel, and OData properties written back through
 * setEntryProperty. The IODataEntry constructor reads each property by its FIELD_ key as text and
 * converts it to BigDecimal, Date, Boolean, Short, Integer or bytes. writeToParcel flattens the
 * same fields to strings in a fixed order, and the Parcel constructor reads them back in that same
 * order. updateOData hands every field back under the same keys, and getServerKey builds a quoted
 * key from policeID. The class is abstract, so instances come from its subclasses.
 */
package de.torvonia.ma.abp.odata.model.collection.generated;

import android.os.Parcel;

import com.sap.mobile.lib.parser.IODataEntry;

import de.torvonia.ma.abp.core.android.ui.webview.RedesignWebViewViewModelKt;
import de.torvonia.ma.abp.core.legacy.DateUtils;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Every field is public and also reachable through a getter and setter, so both paths change the
 * same value; no setter here validates or copies what it stores.
 */
@SuppressWarnings("all")
public abstract class Police extends BaseModel {

	/**
	 * The IODataEntry constructor reads each field under the key defined here, and updateOData
	 * writes it back under that key, so changing a value changes which entry property the field
	 * maps to in both directions.
	 */
	public static final String FIELD_AUSGEZAHLTEPUNKTE = "ausgezahltePunkte";
	public static final String FIELD_AUSGEZAHLTEPUNKTEINEUR = "ausgezahltePunkteInEUR";
	public static final String FIELD_BANKID = "bankID";
	public static final String FIELD_EINSCHREIBEBEGINN = "einschreibeBeginn";
	public static final String FIELD_KUENDIGUNGSDATUM = "kuendigungsdatum";
	public static final String FIELD_EINSCHREIBEENDE = "einschreibeEnde";
	public static final String FIELD_FRAGETOOLURL = "fragetoolURL";
	public static final String FIELD_FRUEHESTERKUENDIGUNGSTERMIN = "fruehesterKuendigungstermin";
	public static final String FIELD_GESAMMELTEPUNKTE = "gesammeltePunkte";
	public static final String FIELD_ISAUSZAHLBAR = "isAuszahlbar";
	public static final String FIELD_ISKUENDBAR = "isKuendbar";
	public static final String FIELD_ISMASSNAHMENEINREICHBAR = "isMassnahmenEinreichbar";
	public static final String FIELD_KUENDIGUNGSFOLGEN = "kuendigungsfolgen";
	public static final String FIELD_MAXAUSZAHLBETRAG = "maxAuszahlBetrag";
	public static final String FIELD_MAXBONUS = "maxBonus";
	public static final String FIELD_WERTEANZEIGEMASSNAHMEUEBERSICHT = "werteanzeigeMassnahmeUebersicht";
	public static final String FIELD_EINHEITBETRAG = "einheitBetrag";
	public static final String FIELD_MINAUSZAHLBETRAG = "minAuszahlBetrag";
	public static final String FIELD_EINHEITPUNKTE = "einheitPunkte";
	public static final String FIELD_POLICEID = "policeID";
	public static final String FIELD_PUNKTEINEUR = "punkteInEUR";
	public static final String FIELD_STATUSFLAG = "statusflag";
	public static final String FIELD_STEUERIDFLAG = "steuerIDFlag";
	public static final String FIELD_TARIFID = "tarifID";
	public static final String FIELD_AUSZAHLUNGSSCHRITT = "auszahlungsschritt";
	public static final String FIELD_ISBEFRAGUNGOFFEN = "isBefragungOffen";
	public static final String FIELD_BEFRAGUNGART = "befragungArt";
	public static final String FIELD_FRAGEPAKETID = "fragepaketID";
	/**
	 * Unlike the other keys, the value under this one is not kept as text: the IODataEntry
	 * constructor passes it through base64decode into a byte array, while updateOData hands the
	 * byte array itself to setEntryProperty.
	 */
	public static final String FIELD_GARLEREX_CREDENTIALS = "garlerexCredentials";

	/**
	 * Every field uses a wrapper or reference type, so any of them may be null; unboxing a null
	 * Boolean, Short or Integer into a primitive throws NullPointerException.
	 */
	public BigDecimal ausgezahltePunkte;
	public BigDecimal ausgezahltePunkteInEUR;
	public String bankID;
	public Date einschreibeBeginn;
	public Date kuendigungsdatum;
	public Date einschreibeEnde;
	public String fragetoolURL;
	public Date fruehesterKuendigungstermin;
	public BigDecimal gesammeltePunkte;
	public Boolean isAuszahlbar;
	public Boolean isKuendbar;
	public Boolean isMassnahmenEinreichbar;
	public String kuendigungsfolgen;
	public BigDecimal maxAuszahlBetrag;
	public BigDecimal maxBonus;
	public Short werteanzeigeMassnahmeUebersicht;
	public String einheitBetrag;
	public BigDecimal minAuszahlBetrag;
	public String einheitPunkte;
	public String policeID;
	public BigDecimal punkteInEUR;
	public Short statusflag;
	public Boolean steuerIDFlag;
	public String tarifID;
	public BigDecimal auszahlungsschritt;
	public Boolean isBefragungOffen;
	public Short befragungArt;
	/**
	 * Only this field is an Integer, so it alone is parsed with intFromString and not with
	 * shortFromString or bigDecimalFromString.
	 */
	public Integer fragepaketID;
	public byte[] garlerexCredentials;

	/**
	 * Leaves every field null, so updateOData or writeToParcel on a fresh instance passes only
	 * nulls along until the setters or public fields are filled.
	 */
	public Police() {}

	/** Alle generischen Navigations Properties **/
	public static final String NAV_TARIF = "tarif";
	/**
	 * Unlike the FIELD_ keys, none of these names is read by either constructor or written by
	 * updateOData or writeToParcel, so related entries do not travel with a Police through a
	 * Parcel.
	 */
	public static final String NAV_TRANSAKTIONEN = "transaktionen";
	public static final String NAV_GEPRUEFTEMASSNAHMEN = "gepruefteMassnahmen";
	public static final String NAV_UEBERMITTELTENACHWEISE = "uebermittelteNachweise";
	public static final String NAV_BEFRAGUNG = "befragung";
	public static final String NAV_STATUSINFO = "statusInfo";
	public static final String NAV_MOEGLICHESTATUSLEVEL = "moeglicheStatusLevel";
	public static final String NAV_MASSNAHMENKATEGORIEN = "massnahmenKategorien";
	public static final String NAV_MASSNAHMENKATALOG = "massnahmenKatalog";

	/**
	 * Sends the current field values out through the inherited setEntryProperty, one call per
	 * FIELD_ key in declaration order; when the entry is null the whole block is skipped and no
	 * property is set.
	 */
	@Override
	public void updateOData (IODataEntry oDataEntry) {
		if (oDataEntry != null) {
			setEntryProperty(FIELD_AUSGEZAHLTEPUNKTE, ausgezahltePunkte);
			setEntryProperty(FIELD_AUSGEZAHLTEPUNKTEINEUR, ausgezahltePunkteInEUR);
			setEntryProperty(FIELD_BANKID, bankID);
			setEntryProperty(FIELD_EINSCHREIBEBEGINN, einschreibeBeginn);
			setEntryProperty(FIELD_KUENDIGUNGSDATUM, kuendigungsdatum);
			setEntryProperty(FIELD_EINSCHREIBEENDE, einschreibeEnde);
			setEntryProperty(FIELD_FRAGETOOLURL, fragetoolURL);
			setEntryProperty(FIELD_FRUEHESTERKUENDIGUNGSTERMIN, fruehesterKuendigungstermin);
			setEntryProperty(FIELD_GESAMMELTEPUNKTE, gesammeltePunkte);
			setEntryProperty(FIELD_ISAUSZAHLBAR, isAuszahlbar);
			setEntryProperty(FIELD_ISKUENDBAR, isKuendbar);
			setEntryProperty(FIELD_ISMASSNAHMENEINREICHBAR, isMassnahmenEinreichbar);
			setEntryProperty(FIELD_KUENDIGUNGSFOLGEN, kuendigungsfolgen);
			setEntryProperty(FIELD_MAXAUSZAHLBETRAG, maxAuszahlBetrag);
			setEntryProperty(FIELD_MAXBONUS, maxBonus);
			setEntryProperty(FIELD_WERTEANZEIGEMASSNAHMEUEBERSICHT, werteanzeigeMassnahmeUebersicht);
			setEntryProperty(FIELD_EINHEITBETRAG, einheitBetrag);
			setEntryProperty(FIELD_MINAUSZAHLBETRAG, minAuszahlBetrag);
			setEntryProperty(FIELD_EINHEITPUNKTE, einheitPunkte);
			setEntryProperty(FIELD_POLICEID, policeID);
			setEntryProperty(FIELD_PUNKTEINEUR, punkteInEUR);
			setEntryProperty(FIELD_STATUSFLAG, statusflag);
			setEntryProperty(FIELD_STEUERIDFLAG, steuerIDFlag);
			setEntryProperty(FIELD_TARIFID, tarifID);
			setEntryProperty(FIELD_AUSZAHLUNGSSCHRITT, auszahlungsschritt);
			setEntryProperty(FIELD_ISBEFRAGUNGOFFEN, isBefragungOffen);
			setEntryProperty(FIELD_BEFRAGUNGART, befragungArt);
			setEntryProperty(FIELD_FRAGEPAKETID, fragepaketID);
			setEntryProperty(FIELD_GARLEREX_CREDENTIALS, garlerexCredentials);
		}
	}

	/**
	 * Wraps policeID in single quotes, so policeID 4711 yields '4711'. StringBuilder appends a
	 * null String as the four letters null, so an unset policeID yields 'null' instead of
	 * throwing.
	 */
	@Override
	public String getServerKey () {
		return new StringBuilder("'").append(getPoliceID()).append("'").toString();
	}

	//*************** Getters and Setters ***************/

	public BigDecimal getAusgezahltePunkte() {
		return ausgezahltePunkte;
	}

	/**
	 * Setters store the given reference without any check, so passing null clears the value and
	 * later reaches updateOData and writeToParcel as null.
	 */
	public void setAusgezahltePunkte (final BigDecimal value) {
		this.ausgezahltePunkte = value;
	}

	public BigDecimal getAusgezahltePunkteInEUR() {
		return ausgezahltePunkteInEUR;
	}

	public void setAusgezahltePunkteInEUR (final BigDecimal value) {
		this.ausgezahltePunkteInEUR = value;
	}

	public String getBankID() {
		return bankID;
	}

	public void setBankID (final String value) {
		this.bankID = value;
	}

	public Date getEinschreibeBeginn() {
		return einschreibeBeginn;
	}

	public void setEinschreibeBeginn (final Date value) {
		this.einschreibeBeginn = value;
	}

	public Date getKuendigungsdatum() {
		return kuendigungsdatum;
	}

	public void setKuendigungsdatum (final Date value) {
		this.kuendigungsdatum = value;
	}

	public Date getEinschreibeEnde() {
		return einschreibeEnde;
	}

	public void setEinschreibeEnde (final Date value) {
		this.einschreibeEnde = value;
	}

	public String getFragetoolURL() {
		return fragetoolURL;
	}

	public void setFragetoolURL (final String value) {
		this.fragetoolURL = value;
	}

	public Date getFruehesterKuendigungstermin() {
		return fruehesterKuendigungstermin;
	}

	public void setFruehesterKuendigungstermin (final Date value) {
		this.fruehesterKuendigungstermin = value;
	}

	public BigDecimal getGesammeltePunkte() {
		return gesammeltePunkte;
	}

	public void setGesammeltePunkte (final BigDecimal value) {
		this.gesammeltePunkte = value;
	}

	/**
	 * Returns the wrapper, not a primitive, so the result is null when the field was never set;
	 * using it directly in an if statement then throws NullPointerException.
	 */
	public Boolean isAuszahlbar() {
		return isAuszahlbar;
	}

	public void setIsAuszahlbar (final Boolean value) {
		this.isAuszahlbar = value;
	}

	public Boolean isKuendbar() {
		return isKuendbar;
	}

	public void setIsKuendbar (final Boolean value) {
		this.isKuendbar = value;
	}

	public Boolean isMassnahmenEinreichbar() {
		return isMassnahmenEinreichbar;
	}

	public void setIsMassnahmenEinreichbar (final Boolean value) {
		this.isMassnahmenEinreichbar = value;
	}

	public String getKuendigungsfolgen() {
		return kuendigungsfolgen;
	}

	public void setKuendigungsfolgen (final String value) {
		this.kuendigungsfolgen = value;
	}

	public BigDecimal getMaxAuszahlBetrag() {
		return maxAuszahlBetrag;
	}

	public void setMaxAuszahlBetrag (final BigDecimal value) {
		this.maxAuszahlBetrag = value;
	}

	public BigDecimal getMaxBonus() {
		return maxBonus;
	}

	public void setMaxBonus (final BigDecimal value) {
		this.maxBonus = value;
	}

	public Short getWerteanzeigeMassnahmeUebersicht() {
		return werteanzeigeMassnahmeUebersicht;
	}

	public void setWerteanzeigeMassnahmeUebersicht (final Short value) {
		this.werteanzeigeMassnahmeUebersicht = value;
	}

	public String getEinheitBetrag() {
		return einheitBetrag;
	}

	public void setEinheitBetrag (final String value) {
		this.einheitBetrag = value;
	}

	public BigDecimal getMinAuszahlBetrag() {
		return minAuszahlBetrag;
	}

	public void setMinAuszahlBetrag (final BigDecimal value) {
		this.minAuszahlBetrag = value;
	}

	public String getEinheitPunkte() {
		return einheitPunkte;
	}

	public void setEinheitPunkte (final String value) {
		this.einheitPunkte = value;
	}

	public String getPoliceID() {
		return policeID;
	}

	public void setPoliceID (final String value) {
		this.policeID = value;
	}

	public BigDecimal getPunkteInEUR() {
		return punkteInEUR;
	}

	public void setPunkteInEUR (final BigDecimal value) {
		this.punkteInEUR = value;
	}

	public Short getStatusflag() {
		return statusflag;
	}

	public void setStatusflag (final Short value) {
		this.statusflag = value;
	}

	/**
	 * Named without an is or get prefix, unlike the other Boolean getters in this class; like them
	 * it may return null.
	 */
	public Boolean steuerIDFlag() {
		return steuerIDFlag;
	}

	public void setSteuerIDFlag (final Boolean value) {
		this.steuerIDFlag = value;
	}

	public String getTarifID() {
		return tarifID;
	}

	public void setTarifID (final String value) {
		this.tarifID = value;
	}

	public BigDecimal getAuszahlungsschritt() {
		return auszahlungsschritt;
	}

	public void setAuszahlungsschritt (final BigDecimal value) {
		this.auszahlungsschritt = value;
	}

	public Boolean isBefragungOffen() {
		return isBefragungOffen;
	}

	public void setIsBefragungOffen (final Boolean value) {
		this.isBefragungOffen = value;
	}

	public Short getBefragungArt() {
		return befragungArt;
	}

	public void setBefragungArt (final Short value) {
		this.befragungArt = value;
	}

	public Integer getFragepaketID() {
		return fragepaketID;
	}

	public void setFragepaketID (final Integer value) {
		this.fragepaketID = value;
	}

	/**
	 * Returns the stored array itself, not a copy, so a caller that changes its bytes changes this
	 * model and whatever writeToParcel or updateOData sends later.
	 */
	public byte[] getGarlerexCredentials() {
		return garlerexCredentials;
	}

	/**
	 * Keeps the caller's array, so the caller and this model share the same bytes afterwards.
	 */
	public void setGarlerexCredentials (final byte[] value) {
		this.garlerexCredentials = value;
	}

	/**
	 * Zero tells Android that the parcel holds no file descriptors; writeToParcel writes only
	 * strings and one byte array.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes 29 values in field declaration order: Strings unchanged, dates through
	 * DateUtils.format, and numbers and Booleans through RedesignWebViewViewModelKt.toString, each
	 * as one string. The Parcel carries no names or tags, so adding, removing or reordering a line
	 * here must be mirrored in the Parcel constructor, or every later field lands in the wrong
	 * slot. flags is not used.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(RedesignWebViewViewModelKt.toString(ausgezahltePunkte));
		parcel.writeString(RedesignWebViewViewModelKt.toString(ausgezahltePunkteInEUR));
		parcel.writeString(bankID);
		// Dates cross the Parcel as text, so their round trip relies on DateUtils.parse in the
		// Parcel constructor reading back what DateUtils.format produces here.
		parcel.writeString(DateUtils.format(einschreibeBeginn));
		parcel.writeString(DateUtils.format(kuendigungsdatum));
		parcel.writeString(DateUtils.format(einschreibeEnde));
		parcel.writeString(fragetoolURL);
		parcel.writeString(DateUtils.format(fruehesterKuendigungstermin));
		parcel.writeString(RedesignWebViewViewModelKt.toString(gesammeltePunkte));
		parcel.writeString(RedesignWebViewViewModelKt.toString(isAuszahlbar));
		parcel.writeString(RedesignWebViewViewModelKt.toString(isKuendbar));
		parcel.writeString(RedesignWebViewViewModelKt.toString(isMassnahmenEinreichbar));
		parcel.writeString(kuendigungsfolgen);
		parcel.writeString(RedesignWebViewViewModelKt.toString(maxAuszahlBetrag));
		parcel.writeString(RedesignWebViewViewModelKt.toString(maxBonus));
		parcel.writeString(RedesignWebViewViewModelKt.toString(werteanzeigeMassnahmeUebersicht));
		parcel.writeString(einheitBetrag);
		parcel.writeString(RedesignWebViewViewModelKt.toString(minAuszahlBetrag));
		parcel.writeString(einheitPunkte);
		parcel.writeString(policeID);
		parcel.writeString(RedesignWebViewViewModelKt.toString(punkteInEUR));
		parcel.writeString(RedesignWebViewViewModelKt.toString(statusflag));
		parcel.writeString(RedesignWebViewViewModelKt.toString(steuerIDFlag));
		parcel.writeString(tarifID);
		parcel.writeString(RedesignWebViewViewModelKt.toString(auszahlungsschritt));
		parcel.writeString(RedesignWebViewViewModelKt.toString(isBefragungOffen));
		parcel.writeString(RedesignWebViewViewModelKt.toString(befragungArt));
		parcel.writeString(RedesignWebViewViewModelKt.toString(fragepaketID));
		// Goes last and uses writeByteArray, which stores the length before the bytes and marks a
		// null array, so createByteArray can read it back in the same form.
		parcel.writeByteArray(garlerexCredentials);
	}

	/**
	 * Rebuilds a Police from a Parcel written by writeToParcel, reading one string per field in
	 * the same order and converting it with the matching parser: bigDecimalFromString,
	 * DateUtils.parse, bolFromString, shortFromString or intFromString. For example, the fourth
	 * string read becomes einschreibeBeginn because writeToParcel wrote bankID third and that date
	 * fourth.
	 */
	public Police(Parcel parcel) {
		ausgezahltePunkte = RedesignWebViewViewModelKt.bigDecimalFromString(parcel.readString());
		ausgezahltePunkteInEUR = RedesignWebViewViewModelKt.bigDecimalFromString(parcel.readString());
		bankID = parcel.readString();
		einschreibeBeginn = DateUtils.parse(parcel.readString());
		kuendigungsdatum = DateUtils.parse(parcel.readString());
		einschreibeEnde = DateUtils.parse(parcel.readString());
		fragetoolURL = parcel.readString();
		fruehesterKuendigungstermin = DateUtils.parse(parcel.readString());
		gesammeltePunkte = RedesignWebViewViewModelKt.bigDecimalFromString(parcel.readString());
		// Booleans arrive as the text written by RedesignWebViewViewModelKt.toString, so
		// bolFromString must accept that same form for isAuszahlbar to survive the round trip.
		isAuszahlbar = RedesignWebViewViewModelKt.bolFromString(parcel.readString());
		isKuendbar = RedesignWebViewViewModelKt.bolFromString(parcel.readString());
		isMassnahmenEinreichbar = RedesignWebViewViewModelKt.bolFromString(parcel.readString());
		kuendigungsfolgen = parcel.readString();
		maxAuszahlBetrag = RedesignWebViewViewModelKt.bigDecimalFromString(parcel.readString());
		maxBonus = RedesignWebViewViewModelKt.bigDecimalFromString(parcel.readString());
		werteanzeigeMassnahmeUebersicht = RedesignWebViewViewModelKt.shortFromString(parcel.readString());
		einheitBetrag = parcel.readString();
		minAuszahlBetrag = RedesignWebViewViewModelKt.bigDecimalFromString(parcel.readString());
		einheitPunkte = parcel.readString();
		// policeID is carried unchanged, so a Police rebuilt from a Parcel gives the same
		// getServerKey result as the one that was written.
		policeID = parcel.readString();
		punkteInEUR = RedesignWebViewViewModelKt.bigDecimalFromString(parcel.readString());
		statusflag = RedesignWebViewViewModelKt.shortFromString(parcel.readString());
		steuerIDFlag = RedesignWebViewViewModelKt.bolFromString(parcel.readString());
		tarifID = parcel.readString();
		auszahlungsschritt = RedesignWebViewViewModelKt.bigDecimalFromString(parcel.readString());
		isBefragungOffen = RedesignWebViewViewModelKt.bolFromString(parcel.readString());
		befragungArt = RedesignWebViewViewModelKt.shortFromString(parcel.readString());
		fragepaketID = RedesignWebViewViewModelKt.intFromString(parcel.readString());
		// Creates a new array from the length and bytes written by writeByteArray, or yields null
		// when a null array was written.
		garlerexCredentials = parcel.createByteArray();
	}

	/**
	 * Fills every field from the entry's property values, looked up by FIELD_ key and read as
	 * strings, then converted with the same helpers that the Parcel constructor uses; text
	 * properties such as bankID and tarifID are taken as they are. The entry must not be null,
	 * because the first line already calls getPropertyValue on it.
	 */
	public Police(IODataEntry entry) {
		ausgezahltePunkte = RedesignWebViewViewModelKt.bigDecimalFromString(entry.getPropertyValue(FIELD_AUSGEZAHLTEPUNKTE));
		ausgezahltePunkteInEUR = RedesignWebViewViewModelKt.bigDecimalFromString(entry.getPropertyValue(FIELD_AUSGEZAHLTEPUNKTEINEUR));
		bankID = entry.getPropertyValue(FIELD_BANKID);
		einschreibeBeginn = DateUtils.parse(entry.getPropertyValue(FIELD_EINSCHREIBEBEGINN));
		kuendigungsdatum = DateUtils.parse(entry.getPropertyValue(FIELD_KUENDIGUNGSDATUM));
		einschreibeEnde = DateUtils.parse(entry.getPropertyValue(FIELD_EINSCHREIBEENDE));
		fragetoolURL = entry.getPropertyValue(FIELD_FRAGETOOLURL);
		fruehesterKuendigungstermin = DateUtils.parse(entry.getPropertyValue(FIELD_FRUEHESTERKUENDIGUNGSTERMIN));
		gesammeltePunkte = RedesignWebViewViewModelKt.bigDecimalFromString(entry.getPropertyValue(FIELD_GESAMMELTEPUNKTE));
		isAuszahlbar = RedesignWebViewViewModelKt.bolFromString(entry.getPropertyValue(FIELD_ISAUSZAHLBAR));
		isKuendbar = RedesignWebViewViewModelKt.bolFromString(entry.getPropertyValue(FIELD_ISKUENDBAR));
		isMassnahmenEinreichbar = RedesignWebViewViewModelKt.bolFromString(entry.getPropertyValue(FIELD_ISMASSNAHMENEINREICHBAR));
		kuendigungsfolgen = entry.getPropertyValue(FIELD_KUENDIGUNGSFOLGEN);
		maxAuszahlBetrag = RedesignWebViewViewModelKt.bigDecimalFromString(entry.getPropertyValue(FIELD_MAXAUSZAHLBETRAG));
		maxBonus = RedesignWebViewViewModelKt.bigDecimalFromString(entry.getPropertyValue(FIELD_MAXBONUS));
		// Short values such as this one, statusflag and befragungArt share shortFromString, so all
		// three accept the same text form.
		werteanzeigeMassnahmeUebersicht = RedesignWebViewViewModelKt.shortFromString(entry.getPropertyValue(FIELD_WERTEANZEIGEMASSNAHMEUEBERSICHT));
		einheitBetrag = entry.getPropertyValue(FIELD_EINHEITBETRAG);
		minAuszahlBetrag = RedesignWebViewViewModelKt.bigDecimalFromString(entry.getPropertyValue(FIELD_MINAUSZAHLBETRAG));
		einheitPunkte = entry.getPropertyValue(FIELD_EINHEITPUNKTE);
		policeID = entry.getPropertyValue(FIELD_POLICEID);
		punkteInEUR = RedesignWebViewViewModelKt.bigDecimalFromString(entry.getPropertyValue(FIELD_PUNKTEINEUR));
		statusflag = RedesignWebViewViewModelKt.shortFromString(entry.getPropertyValue(FIELD_STATUSFLAG));
		steuerIDFlag = RedesignWebViewViewModelKt.bolFromString(entry.getPropertyValue(FIELD_STEUERIDFLAG));
		tarifID = entry.getPropertyValue(FIELD_TARIFID);
		auszahlungsschritt = RedesignWebViewViewModelKt.bigDecimalFromString(entry.getPropertyValue(FIELD_AUSZAHLUNGSSCHRITT));
		isBefragungOffen = RedesignWebViewViewModelKt.bolFromString(entry.getPropertyValue(FIELD_ISBEFRAGUNGOFFEN));
		befragungArt = RedesignWebViewViewModelKt.shortFromString(entry.getPropertyValue(FIELD_BEFRAGUNGART));
		fragepaketID = RedesignWebViewViewModelKt.intFromString(entry.getPropertyValue(FIELD_FRAGEPAKETID));
		// Only this property is passed through base64decode, so the text value in the entry
		// becomes raw bytes that writeToParcel later writes with writeByteArray rather than as a
		// string.
		garlerexCredentials = RedesignWebViewViewModelKt.base64decode(entry.getPropertyValue(FIELD_GARLEREX_CREDENTIALS));
	}

}
