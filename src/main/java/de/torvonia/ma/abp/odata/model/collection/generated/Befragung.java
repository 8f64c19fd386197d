package de.torvonia.ma.abp.odata.model.collection.generated;

import android.os.Parcel;

import com.sap.mobile.lib.parser.IODataEntry;

import de.torvonia.ma.abp.core.android.ui.webview.RedesignWebViewViewModelKt;
import de.torvonia.ma.abp.core.legacy.DateUtils;

import java.util.Date;

/**
 * Generated class for Befragung<br>
 *
 * <ul>
 * <li>policeID: String</li>
 * <li>befragungsURL: String</li>
 * <li>start: Date</li>
 * <li>ende: Date</li>
 * <li>fragepaketID: Integer</li>
 * <li>befragungsArt: Short</li>
 * </ul>
 *
 */
public abstract class Befragung extends BaseModel {

	/**
	 * ODATA field name for policeID
	 */
	public static final String FIELD_POLICEID = "policeID";
	/**
	 * ODATA field name for befragungsURL
	 */
	public static final String FIELD_BEFRAGUNGSURL = "befragungsURL";
	/**
	 * ODATA field name for start
	 */
	public static final String FIELD_START = "start";
	/**
	 * ODATA field name for ende
	 */
	public static final String FIELD_ENDE = "ende";
	/**
	 * ODATA field name for fragepaketID
	 */
	public static final String FIELD_FRAGEPAKETID = "fragepaketID";
	/**
	 * ODATA field name for befragungsArt
	 */
	public static final String FIELD_BEFRAGUNGSART = "befragungsArt";

	/**
	 * ODATA property 'policeID' of type 'String'.
	 */
	public String policeID;
	/**
	 * ODATA property 'befragungsURL' of type 'String'.
	 */
	public String befragungsURL;
	/**
	 * ODATA property 'start' of type 'Date'.
	 */
	public Date start;
	/**
	 * ODATA property 'ende' of type 'Date'.
	 */
	public Date ende;
	/**
	 * ODATA property 'fragepaketID' of type 'Integer'.
	 */
	public Integer fragepaketID;
	/**
	 * ODATA property 'befragungsArt' of type 'Short'.
	 */
	public Short befragungsArt;

	/**
	 * Default constructor.
	 */
	public Befragung() {
		// Only calls the base constructor. All properties stay null until they are set.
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
	 * ODATA Getter for the property 'befragungsArt'
	 * 
	 * @return The property
	 */
	public Short getBefragungsArt() {
		return befragungsArt;
	}

	/**
	 * ODATA Getter for the property 'befragungsURL'
	 * 
	 * @return The property
	 */
	public String getBefragungsURL() {
		return befragungsURL;
	}

	/**
	 * ODATA Getter for the property 'ende'
	 * 
	 * @return The property
	 */
	public Date getEnde() {
		return ende;
	}

	/**
	 * ODATA Getter for the property 'fragepaketID'
	 * 
	 * @return The property
	 */
	public Integer getFragepaketID() {
		return fragepaketID;
	}

	/**
	 * ODATA Getter for the property 'policeID'
	 * 
	 * @return The property
	 */
	public String getPoliceID() {
		return policeID;
	}

	/**
	 * ODATA Getter for the property 'start'
	 * 
	 * @return The property
	 */
	public Date getStart() {
		return start;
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

		// The key is policeID in single quotes, so P-100 gives 'P-100'. A null ID gives the text
		// 'null'.
		s.append("'").append(this.getPoliceID()).append("'");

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
	 * ODATA Setter for the property 'befragungsArt'
	 * 
	 * @param befragungsArt
	 *            The property
	 */
	public void setBefragungsArt(final Short befragungsArt) {
		this.befragungsArt = befragungsArt;
	}

	/**
	 * ODATA Setter for the property 'befragungsURL'
	 * 
	 * @param befragungsURL
	 *            The property
	 */
	public void setBefragungsURL(final String befragungsURL) {
		this.befragungsURL = befragungsURL;
	}

	/**
	 * ODATA Setter for the property 'ende'
	 * 
	 * @param ende
	 *            The property
	 */
	public void setEnde(final Date ende) {
		this.ende = ende;
	}

	/**
	 * ODATA Setter for the property 'fragepaketID'
	 * 
	 * @param fragepaketID
	 *            The property
	 */
	public void setFragepaketID(final Integer fragepaketID) {
		this.fragepaketID = fragepaketID;
	}

	/**
	 * ODATA Setter for the property 'policeID'
	 * 
	 * @param policeID
	 *            The property
	 */
	public void setPoliceID(final String policeID) {
		this.policeID = policeID;
	}

	/**
	 * ODATA Setter for the property 'start'
	 * 
	 * @param start
	 *            The property
	 */
	public void setStart(final Date start) {
		this.start = start;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void updateOData(final IODataEntry entry) {
		if (entry != null) {
			// Properties are written under the same FIELD_ names the entry constructor reads.
			// Dates and numbers are passed as their typed values. When entry is null, nothing is
			// set.
			setEntryProperty(Befragung.FIELD_POLICEID, policeID);
			setEntryProperty(Befragung.FIELD_BEFRAGUNGSURL, befragungsURL);
			setEntryProperty(Befragung.FIELD_START, start);
			setEntryProperty(Befragung.FIELD_ENDE, ende);
			setEntryProperty(Befragung.FIELD_FRAGEPAKETID, fragepaketID);
			setEntryProperty(Befragung.FIELD_BEFRAGUNGSART, befragungsArt);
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
		// The parcel holds six strings in this order: policeID and befragungsURL, then start and
		// ende formatted by DateUtils, then fragepaketID and befragungsArt as text. The parcel
		// constructor parses them back in the same order with the matching helpers. A change to
		// the order or to any conversion must be made on both sides.
		parcel.writeString(policeID);
		parcel.writeString(befragungsURL);
		// Dates travel as text, so a round trip keeps only what DateUtils.format writes and
		// DateUtils.parse reads back.
		parcel.writeString(DateUtils.format(start));
		parcel.writeString(DateUtils.format(ende));
		parcel.writeString(RedesignWebViewViewModelKt.toString(fragepaketID));
		parcel.writeString(RedesignWebViewViewModelKt.toString(befragungsArt));
	}

	/**
	 * Constructor that reads the properties from an OData entry.
	 * 
	 * @param entry
	 *            The entry that contains the information
	 */
	public Befragung(final IODataEntry entry) {
		// entry must not be null. Dates and numbers arrive as strings and are converted here,
		// using the same parse helpers as the parcel constructor.
		this.policeID = entry.getPropertyValue(Befragung.FIELD_POLICEID);
		this.befragungsURL = entry.getPropertyValue(Befragung.FIELD_BEFRAGUNGSURL);
		this.start = DateUtils.parse(entry.getPropertyValue(Befragung.FIELD_START));
		this.ende = DateUtils.parse(entry.getPropertyValue(Befragung.FIELD_ENDE));
		this.fragepaketID = RedesignWebViewViewModelKt.intFromString(entry.getPropertyValue(Befragung.FIELD_FRAGEPAKETID));
		this.befragungsArt = RedesignWebViewViewModelKt.shortFromString(entry.getPropertyValue(Befragung.FIELD_BEFRAGUNGSART));
	}

	/**
	 * Parcel constructor. Reads the fields in the order written by {@link #writeToParcel(Parcel, int)}.
	 * 
	 * @param parcel
	 *            The parcel
	 */
	public Befragung(final Parcel parcel) {
		// Must mirror writeToParcel: the same six values, in the same order, with the matching
		// parse helper for each.
		this.policeID = parcel.readString();
		this.befragungsURL = parcel.readString();
		this.start = DateUtils.parse(parcel.readString());
		this.ende = DateUtils.parse(parcel.readString());
		this.fragepaketID = RedesignWebViewViewModelKt.intFromString(parcel.readString());
		this.befragungsArt = RedesignWebViewViewModelKt.shortFromString(parcel.readString());
	}

}
