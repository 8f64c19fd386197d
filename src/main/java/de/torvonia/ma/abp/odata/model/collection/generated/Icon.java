package de.torvonia.ma.abp.odata.model.collection.generated;

import android.os.Parcel;

import com.sap.mobile.lib.parser.IODataEntry;

import de.torvonia.ma.abp.core.android.ui.webview.RedesignWebViewViewModelKt;

/**
 * Generated class for Icon<br>
 *
 * <ul>
 * <li>levelID: Short</li>
 * <li>kategorieID: String</li>
 * <li>partnerID: String</li>
 * <li>IconData: byte[]</li>
 * <li>IconBez: String</li>
 * <li>MiniIcon: byte[]</li>
 * <li>MiniIconBez: String</li>
 * <li>Aktiv: String</li>
 * </ul>
 *
 */
public abstract class Icon extends BaseModel {

	/**
	 * ODATA field name for levelID
	 */
	public static final String FIELD_LEVELID = "levelID";
	/**
	 * ODATA field name for kategorieID
	 */
	public static final String FIELD_KATEGORIEID = "kategorieID";
	/**
	 * ODATA field name for partnerID
	 */
	public static final String FIELD_PARTNERID = "partnerID";
	/**
	 * ODATA field name for IconData
	 */
	public static final String FIELD_ICONDATA = "IconData";
	/**
	 * ODATA field name for IconBez
	 */
	public static final String FIELD_ICONBEZ = "IconBez";
	/**
	 * ODATA field name for MiniIcon
	 */
	public static final String FIELD_MINIICON = "MiniIcon";
	/**
	 * ODATA field name for MiniIconBez
	 */
	public static final String FIELD_MINIICONBEZ = "MiniIconBez";
	/**
	 * ODATA field name for Aktiv
	 */
	public static final String FIELD_AKTIV = "Aktiv";

	/**
	 * ODATA property 'levelID' of type 'Short'.
	 */
	public Short levelID;
	/**
	 * ODATA property 'kategorieID' of type 'String'.
	 */
	public String kategorieID;
	/**
	 * ODATA property 'partnerID' of type 'String'.
	 */
	public String partnerID;
	/**
	 * ODATA property 'IconData' of type 'byte[]'.
	 */
	public byte[] iconData;
	/**
	 * ODATA property 'IconBez' of type 'String'.
	 */
	public String iconBez;
	/**
	 * ODATA property 'MiniIcon' of type 'byte[]'.
	 */
	public byte[] miniIcon;
	/**
	 * ODATA property 'MiniIconBez' of type 'String'.
	 */
	public String miniIconBez;
	/**
	 * ODATA property 'Aktiv' of type 'String'.
	 */
	public String aktiv;

	/**
	 * Default constructor.
	 */
	public Icon() {
		// Only calls the base constructor. All properties, including both byte arrays, stay null
		// until they are set.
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
	 * ODATA Getter for the property 'Aktiv'
	 * 
	 * @return The property
	 */
	public String getAktiv() {
		return aktiv;
	}

	/**
	 * ODATA Getter for the property 'IconBez'
	 * 
	 * @return The property
	 */
	public String getIconBez() {
		return iconBez;
	}

	/**
	 * ODATA Getter for the property 'IconData'
	 * 
	 * @return The property
	 */
	public byte[] getIconData() {
		return iconData;
	}

	/**
	 * ODATA Getter for the property 'kategorieID'
	 * 
	 * @return The property
	 */
	public String getKategorieID() {
		return kategorieID;
	}

	/**
	 * ODATA Getter for the property 'levelID'
	 * 
	 * @return The property
	 */
	public Short getLevelID() {
		return levelID;
	}

	/**
	 * ODATA Getter for the property 'MiniIcon'
	 * 
	 * @return The property
	 */
	public byte[] getMiniIcon() {
		return miniIcon;
	}

	/**
	 * ODATA Getter for the property 'MiniIconBez'
	 * 
	 * @return The property
	 */
	public String getMiniIconBez() {
		return miniIconBez;
	}

	/**
	 * ODATA Getter for the property 'partnerID'
	 * 
	 * @return The property
	 */
	public String getPartnerID() {
		return partnerID;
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

		// A composite key of three named parts. levelID is unquoted, and the two string IDs are in
		// single quotes. For example, levelID 3, partnerID P1 and kategorieID K2 give
		// levelID=3,partnerID='P1',kategorieID='K2'. A null part becomes the text null.
		s.append("levelID").append("=").append(String.valueOf(this.getLevelID()));
		s.append(",");
		s.append("partnerID").append("=").append("'").append(this.getPartnerID()).append("'");
		s.append(",");
		s.append("kategorieID").append("=").append("'").append(this.getKategorieID()).append("'");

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
	 * ODATA Setter for the property 'Aktiv'
	 * 
	 * @param aktiv
	 *            The property
	 */
	public void setAktiv(final String aktiv) {
		this.aktiv = aktiv;
	}

	/**
	 * ODATA Setter for the property 'IconBez'
	 * 
	 * @param iconBez
	 *            The property
	 */
	public void setIconBez(final String iconBez) {
		this.iconBez = iconBez;
	}

	/**
	 * ODATA Setter for the property 'IconData'
	 * 
	 * @param iconData
	 *            The property
	 */
	public void setIconData(final byte[] iconData) {
		this.iconData = iconData;
	}

	/**
	 * ODATA Setter for the property 'kategorieID'
	 * 
	 * @param kategorieID
	 *            The property
	 */
	public void setKategorieID(final String kategorieID) {
		this.kategorieID = kategorieID;
	}

	/**
	 * ODATA Setter for the property 'levelID'
	 * 
	 * @param levelID
	 *            The property
	 */
	public void setLevelID(final Short levelID) {
		this.levelID = levelID;
	}

	/**
	 * ODATA Setter for the property 'MiniIcon'
	 * 
	 * @param miniIcon
	 *            The property
	 */
	public void setMiniIcon(final byte[] miniIcon) {
		this.miniIcon = miniIcon;
	}

	/**
	 * ODATA Setter for the property 'MiniIconBez'
	 * 
	 * @param miniIconBez
	 *            The property
	 */
	public void setMiniIconBez(final String miniIconBez) {
		this.miniIconBez = miniIconBez;
	}

	/**
	 * ODATA Setter for the property 'partnerID'
	 * 
	 * @param partnerID
	 *            The property
	 */
	public void setPartnerID(final String partnerID) {
		this.partnerID = partnerID;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void updateOData(final IODataEntry entry) {
		if (entry != null) {
			setEntryProperty(Icon.FIELD_LEVELID, levelID);
			setEntryProperty(Icon.FIELD_KATEGORIEID, kategorieID);
			setEntryProperty(Icon.FIELD_PARTNERID, partnerID);
			// The entry carries byte arrays as base64 text. The entry constructor decodes IconData
			// and MiniIcon with base64decode, so both sides must use the same encoding.
			setEntryProperty(Icon.FIELD_ICONDATA, RedesignWebViewViewModelKt.base64encode(iconData));
			setEntryProperty(Icon.FIELD_ICONBEZ, iconBez);
			setEntryProperty(Icon.FIELD_MINIICON, RedesignWebViewViewModelKt.base64encode(miniIcon));
			setEntryProperty(Icon.FIELD_MINIICONBEZ, miniIconBez);
			setEntryProperty(Icon.FIELD_AKTIV, aktiv);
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
		// The parcel layout is levelID as text, two strings, the IconData bytes, a string, the
		// MiniIcon bytes, and two strings. The parcel constructor reads in this exact order.
		// Unlike the entry, the parcel stores the byte arrays raw, with no base64.
		parcel.writeString(RedesignWebViewViewModelKt.toString(levelID));
		parcel.writeString(kategorieID);
		parcel.writeString(partnerID);
		// writeByteArray stores a length before the bytes, and a null array comes back from
		// createByteArray as null.
		parcel.writeByteArray(iconData);
		parcel.writeString(iconBez);
		parcel.writeByteArray(miniIcon);
		parcel.writeString(miniIconBez);
		parcel.writeString(aktiv);
	}

	/**
	 * Constructor that reads the properties from an OData entry.
	 * 
	 * @param entry
	 *            The entry that contains the information
	 */
	public Icon(final IODataEntry entry) {
		// entry must not be null. levelID is parsed from text, and both icons are decoded from
		// base64. The remaining values are kept as returned.
		this.levelID = RedesignWebViewViewModelKt.shortFromString(entry.getPropertyValue(Icon.FIELD_LEVELID));
		this.kategorieID = entry.getPropertyValue(Icon.FIELD_KATEGORIEID);
		this.partnerID = entry.getPropertyValue(Icon.FIELD_PARTNERID);
		this.iconData = RedesignWebViewViewModelKt.base64decode(entry.getPropertyValue(Icon.FIELD_ICONDATA));
		this.iconBez = entry.getPropertyValue(Icon.FIELD_ICONBEZ);
		this.miniIcon = RedesignWebViewViewModelKt.base64decode(entry.getPropertyValue(Icon.FIELD_MINIICON));
		this.miniIconBez = entry.getPropertyValue(Icon.FIELD_MINIICONBEZ);
		this.aktiv = entry.getPropertyValue(Icon.FIELD_AKTIV);
	}

	/**
	 * Parcel constructor. Reads the fields in the order written by {@link #writeToParcel(Parcel, int)}.
	 * 
	 * @param parcel
	 *            The parcel
	 */
	public Icon(final Parcel parcel) {
		// Must mirror writeToParcel. Byte arrays are read with createByteArray to match
		// writeByteArray, and strings with readString.
		this.levelID = RedesignWebViewViewModelKt.shortFromString(parcel.readString());
		this.kategorieID = parcel.readString();
		this.partnerID = parcel.readString();
		this.iconData = parcel.createByteArray();
		this.iconBez = parcel.readString();
		this.miniIcon = parcel.createByteArray();
		this.miniIconBez = parcel.readString();
		this.aktiv = parcel.readString();
	}

}
