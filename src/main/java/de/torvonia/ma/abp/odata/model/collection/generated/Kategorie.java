package de.torvonia.ma.abp.odata.model.collection.generated;

import android.os.Parcel;

import com.sap.mobile.lib.parser.IODataEntry;

import de.torvonia.ma.abp.core.android.ui.webview.RedesignWebViewViewModelKt;

/**
 * Generated class for Kategorie<br>
 *
 * <ul>
 * <li>kategorieID: String</li>
 * <li>bezeichnung: String</li>
 * <li>icon: byte[]</li>
 * <li>isDefault: Boolean</li>
 * </ul>
 *
 */
public abstract class Kategorie extends BaseModel {

	/**
	 * ODATA field name for kategorieID
	 */
	public static final String FIELD_KATEGORIEID = "kategorieID";
	/**
	 * ODATA field name for bezeichnung
	 */
	public static final String FIELD_BEZEICHNUNG = "bezeichnung";
	/**
	 * ODATA field name for icon
	 */
	public static final String FIELD_ICON = "icon";
	/**
	 * ODATA field name for isDefault
	 */
	public static final String FIELD_ISDEFAULT = "isDefault";
	/**
	 * ODATA navigation field name for partner
	 */
	public static final String NAV_PARTNER = "partner";
	/**
	 * ODATA navigation field name for Icon
	 */
	public static final String NAV_ICON = "Icon";

	/**
	 * ODATA property 'kategorieID' of type 'String'.
	 */
	public String kategorieID;
	/**
	 * ODATA property 'bezeichnung' of type 'String'.
	 */
	public String bezeichnung;
	/**
	 * ODATA property 'icon' of type 'byte[]'.
	 */
	public byte[] icon;
	/**
	 * ODATA property 'isDefault' of type 'Boolean'.
	 */
	public Boolean isDefault;

	/**
	 * Default constructor.
	 */
	public Kategorie() {
		// Only calls the base constructor. NAV_PARTNER and NAV_ICON are navigation names, and
		// nothing in this class reads or writes them.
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
	 * ODATA Getter for the property 'bezeichnung'
	 * 
	 * @return The property
	 */
	public String getBezeichnung() {
		return bezeichnung;
	}

	/**
	 * ODATA Getter for the property 'icon'
	 * 
	 * @return The property
	 */
	public byte[] getIcon() {
		return icon;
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
	 * ODATA Getter for the property 'isDefault'
	 * 
	 * @return The property
	 */
	public Boolean isDefault() {
		// Returns the boxed value, so the result is null when isDefault was never set or read.
		return isDefault;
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

		// The key is kategorieID in single quotes, so K2 gives 'K2'. A null ID gives the text
		// 'null'.
		s.append("'").append(this.getKategorieID()).append("'");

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
	 * ODATA Setter for the property 'bezeichnung'
	 * 
	 * @param bezeichnung
	 *            The property
	 */
	public void setBezeichnung(final String bezeichnung) {
		this.bezeichnung = bezeichnung;
	}

	/**
	 * ODATA Setter for the property 'icon'
	 * 
	 * @param icon
	 *            The property
	 */
	public void setIcon(final byte[] icon) {
		this.icon = icon;
	}

	/**
	 * ODATA Setter for the property 'isDefault'
	 * 
	 * @param isDefault
	 *            The property
	 */
	public void setIsDefault(final Boolean isDefault) {
		this.isDefault = isDefault;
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
	 * {@inheritDoc}
	 */
	@Override
	public void updateOData(final IODataEntry entry) {
		if (entry != null) {
			setEntryProperty(Kategorie.FIELD_KATEGORIEID, kategorieID);
			setEntryProperty(Kategorie.FIELD_BEZEICHNUNG, bezeichnung);
			// icon goes to the entry as base64 text, and the entry constructor decodes it with
			// base64decode. isDefault is passed as its Boolean value.
			setEntryProperty(Kategorie.FIELD_ICON, RedesignWebViewViewModelKt.base64encode(icon));
			setEntryProperty(Kategorie.FIELD_ISDEFAULT, isDefault);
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
		// The parcel layout is two strings, the raw icon bytes, and isDefault as text. The parcel
		// constructor reads back in this order, turning the text into a Boolean with
		// bolFromString.
		parcel.writeString(kategorieID);
		parcel.writeString(bezeichnung);
		parcel.writeByteArray(icon);
		parcel.writeString(RedesignWebViewViewModelKt.toString(isDefault));
	}

	/**
	 * Constructor that reads the properties from an OData entry.
	 * 
	 * @param entry
	 *            The entry that contains the information
	 */
	public Kategorie(final IODataEntry entry) {
		// entry must not be null. icon is decoded from base64, and isDefault is converted from
		// text with bolFromString.
		this.kategorieID = entry.getPropertyValue(Kategorie.FIELD_KATEGORIEID);
		this.bezeichnung = entry.getPropertyValue(Kategorie.FIELD_BEZEICHNUNG);
		this.icon = RedesignWebViewViewModelKt.base64decode(entry.getPropertyValue(Kategorie.FIELD_ICON));
		this.isDefault = RedesignWebViewViewModelKt.bolFromString(entry.getPropertyValue(Kategorie.FIELD_ISDEFAULT));
	}

	/**
	 * Parcel constructor. Reads the fields in the order written by {@link #writeToParcel(Parcel, int)}.
	 * 
	 * @param parcel
	 *            The parcel
	 */
	public Kategorie(final Parcel parcel) {
		// Must mirror writeToParcel: string, string, byte array via createByteArray, then the
		// isDefault text.
		this.kategorieID = parcel.readString();
		this.bezeichnung = parcel.readString();
		this.icon = parcel.createByteArray();
		this.isDefault = RedesignWebViewViewModelKt.bolFromString(parcel.readString());
	}

}
