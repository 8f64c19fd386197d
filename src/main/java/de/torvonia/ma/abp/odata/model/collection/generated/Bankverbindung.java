package de.torvonia.ma.abp.odata.model.collection.generated;

import android.os.Parcel;

import com.sap.mobile.lib.parser.IODataEntry;

/**
 * Generated class for Bankverbindung<br>
 *
 * <ul>
 * <li>bankverbindungID: String</li>
 * <li>bankname: String</li>
 * <li>blz: String</li>
 * <li>IBAN: String</li>
 * <li>SWIFT: String</li>
 * <li>bankkonto: String</li>
 * <li>kontoinhaber: String</li>
 * </ul>
 *
 */
public abstract class Bankverbindung extends BaseModel {

	/**
	 * ODATA field name for bankverbindungID
	 */
	public static final String FIELD_BANKVERBINDUNGID = "bankverbindungID";
	/**
	 * ODATA field name for bankname
	 */
	public static final String FIELD_BANKNAME = "bankname";
	/**
	 * ODATA field name for blz
	 */
	public static final String FIELD_BLZ = "blz";
	/**
	 * ODATA field name for IBAN
	 */
	public static final String FIELD_IBAN = "IBAN";
	/**
	 * ODATA field name for SWIFT
	 */
	public static final String FIELD_SWIFT = "SWIFT";
	/**
	 * ODATA field name for bankkonto
	 */
	public static final String FIELD_BANKKONTO = "bankkonto";
	/**
	 * ODATA field name for kontoinhaber
	 */
	public static final String FIELD_KONTOINHABER = "kontoinhaber";

	/**
	 * ODATA property 'bankverbindungID' of type 'String'.
	 */
	public String bankverbindungID;
	/**
	 * ODATA property 'bankname' of type 'String'.
	 */
	public String bankname;
	/**
	 * ODATA property 'blz' of type 'String'.
	 */
	public String blz;
	/**
	 * ODATA property 'IBAN' of type 'String'.
	 */
	public String iBAN;
	/**
	 * ODATA property 'SWIFT' of type 'String'.
	 */
	public String sWIFT;
	/**
	 * ODATA property 'bankkonto' of type 'String'.
	 */
	public String bankkonto;
	/**
	 * ODATA property 'kontoinhaber' of type 'String'.
	 */
	public String kontoinhaber;

	/**
	 * Default constructor.
	 */
	public Bankverbindung() {
		// Only calls the base constructor. Every property stays null until it is set, or read from
		// an entry or a parcel.
		super();
	}
	
	/*
	 * ---------------------------------------------------------------------------------------------
	 * ---------------------------------------------------------------------------------------------
	 * Getters
	 * ---------------------------------------------------------------------------------------------
	 * ---------------------------------------------------------------------------------------------
	 */

	/**
	 * ODATA Getter for the property 'bankkonto'
	 * 
	 * @return The property
	 */
	public String getBankkonto() {
		return bankkonto;
	}

	/**
	 * ODATA Getter for the property 'bankname'
	 * 
	 * @return The property
	 */
	public String getBankname() {
		return bankname;
	}

	/**
	 * ODATA Getter for the property 'bankverbindungID'
	 * 
	 * @return The property
	 */
	public String getBankverbindungID() {
		return bankverbindungID;
	}

	/**
	 * ODATA Getter for the property 'blz'
	 * 
	 * @return The property
	 */
	public String getBlz() {
		return blz;
	}

	/**
	 * ODATA Getter for the property 'IBAN'
	 * 
	 * @return The property
	 */
	public String getIBAN() {
		return iBAN;
	}

	/**
	 * ODATA Getter for the property 'kontoinhaber'
	 * 
	 * @return The property
	 */
	public String getKontoinhaber() {
		return kontoinhaber;
	}

	/**
	 * ODATA Getter for the property 'SWIFT'
	 * 
	 * @return The property
	 */
	public String getSWIFT() {
		return sWIFT;
	}

	/*
	 * ---------------------------------------------------------------------------------------------
	 * ---------------------------------------------------------------------------------------------
	 * Other stuff
	 * ---------------------------------------------------------------------------------------------
	 * ---------------------------------------------------------------------------------------------
	 */

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getServerKey() {
		final StringBuilder s = new StringBuilder("");

		// The key is bankverbindungID in single quotes, so an ID of 4711 gives '4711'. A null ID
		// gives the text 'null', because StringBuilder appends null as the four letters "null".
		s.append("'").append(this.getBankverbindungID()).append("'");

		return s.toString();
	}

	/*
	 * ---------------------------------------------------------------------------------------------
	 * ---------------------------------------------------------------------------------------------
	 * Setters
	 * ---------------------------------------------------------------------------------------------
	 * ---------------------------------------------------------------------------------------------
	 */

	/**
	 * ODATA Setter for the property 'bankkonto'
	 * 
	 * @param bankkonto
	 *            The property
	 */
	public void setBankkonto(final String bankkonto) {
		this.bankkonto = bankkonto;
	}

	/**
	 * ODATA Setter for the property 'bankname'
	 * 
	 * @param bankname
	 *            The property
	 */
	public void setBankname(final String bankname) {
		this.bankname = bankname;
	}

	/**
	 * ODATA Setter for the property 'bankverbindungID'
	 * 
	 * @param bankverbindungID
	 *            The property
	 */
	public void setBankverbindungID(final String bankverbindungID) {
		this.bankverbindungID = bankverbindungID;
	}

	/**
	 * ODATA Setter for the property 'blz'
	 * 
	 * @param blz
	 *            The property
	 */
	public void setBlz(final String blz) {
		this.blz = blz;
	}

	/**
	 * ODATA Setter for the property 'IBAN'
	 * 
	 * @param iBAN
	 *            The property
	 */
	public void setIBAN(final String iBAN) {
		this.iBAN = iBAN;
	}

	/**
	 * ODATA Setter for the property 'kontoinhaber'
	 * 
	 * @param kontoinhaber
	 *            The property
	 */
	public void setKontoinhaber(final String kontoinhaber) {
		this.kontoinhaber = kontoinhaber;
	}

	/**
	 * ODATA Setter for the property 'SWIFT'
	 * 
	 * @param sWIFT
	 *            The property
	 */
	public void setSWIFT(final String sWIFT) {
		this.sWIFT = sWIFT;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void updateOData(final IODataEntry entry) {
		if (entry != null) {
			// Each property is written under its FIELD_ constant. The entry constructor reads
			// under the same names, so renaming a constant changes both directions. When entry is
			// null, no property is set.
			setEntryProperty(Bankverbindung.FIELD_BANKVERBINDUNGID, bankverbindungID);
			setEntryProperty(Bankverbindung.FIELD_BANKNAME, bankname);
			setEntryProperty(Bankverbindung.FIELD_BLZ, blz);
			setEntryProperty(Bankverbindung.FIELD_IBAN, iBAN);
			setEntryProperty(Bankverbindung.FIELD_SWIFT, sWIFT);
			setEntryProperty(Bankverbindung.FIELD_BANKKONTO, bankkonto);
			setEntryProperty(Bankverbindung.FIELD_KONTOINHABER, kontoinhaber);
		}
	}

	/*
	 * ---------------------------------------------------------------------------------------------
	 * ---------------------------------------------------------------------------------------------
	 * Parcelable stuff
	 * ---------------------------------------------------------------------------------------------
	 * ---------------------------------------------------------------------------------------------
	 */

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor.
		return 0;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void writeToParcel(final Parcel parcel, final int flags) {
		// This order is the parcel's layout, and the parcel constructor reads the seven strings
		// back in exactly this order. Adding, removing or moving a field must be done in both
		// places. Otherwise every later value lands in the wrong property. Null strings survive
		// writeString and readString as null.
		parcel.writeString(bankverbindungID);
		parcel.writeString(bankname);
		parcel.writeString(blz);
		parcel.writeString(iBAN);
		parcel.writeString(sWIFT);
		parcel.writeString(bankkonto);
		parcel.writeString(kontoinhaber);
	}

	/**
	 * Constructor that reads the properties from an OData entry.
	 * 
	 * @param entry
	 *            The entry that contains the information
	 */
	public Bankverbindung(final IODataEntry entry) {
		// entry must not be null, since it is dereferenced without a check. Every value is kept
		// exactly as the entry returns it, with no conversion.
		this.bankverbindungID = entry.getPropertyValue(Bankverbindung.FIELD_BANKVERBINDUNGID);
		this.bankname = entry.getPropertyValue(Bankverbindung.FIELD_BANKNAME);
		this.blz = entry.getPropertyValue(Bankverbindung.FIELD_BLZ);
		this.iBAN = entry.getPropertyValue(Bankverbindung.FIELD_IBAN);
		this.sWIFT = entry.getPropertyValue(Bankverbindung.FIELD_SWIFT);
		this.bankkonto = entry.getPropertyValue(Bankverbindung.FIELD_BANKKONTO);
		this.kontoinhaber = entry.getPropertyValue(Bankverbindung.FIELD_KONTOINHABER);
	}

	/**
	 * Parcel constructor. Reads the fields in the order written by {@link #writeToParcel(Parcel, int)}.
	 * 
	 * @param parcel
	 *            The parcel
	 */
	public Bankverbindung(final Parcel parcel) {
		// Must mirror writeToParcel field for field, in the same order.
		this.bankverbindungID = parcel.readString();
		this.bankname = parcel.readString();
		this.blz = parcel.readString();
		this.iBAN = parcel.readString();
		this.sWIFT = parcel.readString();
		this.bankkonto = parcel.readString();
		this.kontoinhaber = parcel.readString();
	}

}
