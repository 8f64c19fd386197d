package de.torvonia.ma.abp.odata.model.collection.generated;

import android.os.Parcel;

import com.sap.mobile.lib.parser.IODataEntry;

/**
 * Generated class for Feedback<br>
 *
 * <ul>
 * <li>empfaenger: String</li>
 * <li>text: String</li>
 * <li>betreff: String</li>
 * </ul>
 *
 */
public abstract class Feedback extends BaseModel {

	/**
	 * ODATA field name for empfaenger
	 */
	public static final String FIELD_EMPFAENGER = "empfaenger";
	/**
	 * ODATA field name for text
	 */
	public static final String FIELD_TEXT = "text";
	/**
	 * ODATA field name for betreff
	 */
	public static final String FIELD_BETREFF = "betreff";

	/**
	 * ODATA property 'empfaenger' of type 'String'.
	 */
	public String empfaenger;
	/**
	 * ODATA property 'text' of type 'String'.
	 */
	public String text;
	/**
	 * ODATA property 'betreff' of type 'String'.
	 */
	public String betreff;

	/**
	 * Default constructor.
	 */
	public Feedback() {
		// Only calls the base constructor. All three properties stay null until they are set.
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
	 * ODATA Getter for the property 'betreff'
	 * 
	 * @return The property
	 */
	public String getBetreff() {
		return betreff;
	}

	/**
	 * ODATA Getter for the property 'empfaenger'
	 * 
	 * @return The property
	 */
	public String getEmpfaenger() {
		return empfaenger;
	}

	/**
	 * ODATA Getter for the property 'text'
	 * 
	 * @return The property
	 */
	public String getText() {
		return text;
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

		// The key is empfaenger in single quotes, so a recipient of abc gives 'abc'. A null value
		// gives the text 'null'.
		s.append("'").append(this.getEmpfaenger()).append("'");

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
	 * ODATA Setter for the property 'betreff'
	 * 
	 * @param betreff
	 *            The property
	 */
	public void setBetreff(final String betreff) {
		this.betreff = betreff;
	}

	/**
	 * ODATA Setter for the property 'empfaenger'
	 * 
	 * @param empfaenger
	 *            The property
	 */
	public void setEmpfaenger(final String empfaenger) {
		this.empfaenger = empfaenger;
	}

	/**
	 * ODATA Setter for the property 'text'
	 * 
	 * @param text
	 *            The property
	 */
	public void setText(final String text) {
		this.text = text;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void updateOData(final IODataEntry entry) {
		if (entry != null) {
			// Properties are written under the same FIELD_ names the entry constructor reads. When
			// entry is null, nothing is set.
			setEntryProperty(Feedback.FIELD_EMPFAENGER, empfaenger);
			setEntryProperty(Feedback.FIELD_TEXT, text);
			setEntryProperty(Feedback.FIELD_BETREFF, betreff);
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
		// The parcel constructor reads these three strings back in this exact order. Changing the
		// order on one side only swaps the values.
		parcel.writeString(empfaenger);
		parcel.writeString(text);
		parcel.writeString(betreff);
	}

	/**
	 * Constructor that reads the properties from an OData entry.
	 * 
	 * @param entry
	 *            The entry that contains the information
	 */
	public Feedback(final IODataEntry entry) {
		// entry must not be null. All three values are kept as returned, with no conversion.
		this.empfaenger = entry.getPropertyValue(Feedback.FIELD_EMPFAENGER);
		this.text = entry.getPropertyValue(Feedback.FIELD_TEXT);
		this.betreff = entry.getPropertyValue(Feedback.FIELD_BETREFF);
	}

	/**
	 * Parcel constructor. Reads the fields in the order written by {@link #writeToParcel(Parcel, int)}.
	 * 
	 * @param parcel
	 *            The parcel
	 */
	public Feedback(final Parcel parcel) {
		// Must mirror writeToParcel in the same order.
		this.empfaenger = parcel.readString();
		this.text = parcel.readString();
		this.betreff = parcel.readString();
	}

}
