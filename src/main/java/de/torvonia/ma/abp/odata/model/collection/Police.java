/*
 * Extends the generated policy entity with status checks, enrolment-window dates and bonus
 * balances, and makes it parcelable. The status queries compare the numeric status flag against
 * fixed codes. isActive combines that check with einschreibeEndeBeforeToday, which reads the
 * enrolment end. getMassnahmeMoeglichAb builds on the overridden getEinschreibeBeginn, so a begin
 * date filtered out there also yields no start for measures. The bonus balances subtract paid-out
 * values from collected ones.
 */
package de.torvonia.ma.abp.odata.model.collection;

import android.os.Parcel;
import android.os.Parcelable;

import com.sap.mobile.lib.parser.IODataEntry;

import de.torvonia.ma.abp.core.legacy.DateUtils;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

/**
 * Orientiert sich am Datenmodell der gleichnamigen odata Entität. <br>
 */
public class Police extends de.torvonia.ma.abp.odata.model.collection.generated.Police {
    /**
     * Interval codes from day (1) to year (4); nothing in this class reads them.
     */
    public static final short INTERVALL_TAG = 1;
    public static final short INTERVALL_MONAT = 2;
    public static final short INTERVALL_QUARTAL = 3;
    public static final short INTERVALL_JAHR = 4;

    public static final int BEFRAGUNGSART_ERSTBEFRAGUNG = 1;
    public static final int BEFRAGUNGSART_FOLGEBEFRAGUNG = 2;

    /**
     * Status codes for the value of getStatusflag(). The checks below compare against the literal
     * numbers 100 to 104 rather than these constants, so changing a value here does not change
     * isActive, isSchwebend, isInPruefung or isInBearbeitung.
     */
    public static final short STATUS_UNBEKANNT = -1;
    public static final short STATUS_ANGENOMMEN = 100;
    public static final short STATUS_IN_PRUEFUNG = 101;
    public static final short STATUS_AKTION_VERSICHERTER = 102;
    public static final short STATUS_GUELTIG = 103;
    public static final short STATUS_AENDERUNG = 104;

    /**
     * Display mode codes; nothing in this class reads them.
     */
    public static final int DISPLAY_MODE_ONLY_POINTS = 1;
    public static final int DISPLAY_MODE_ONLY_AMOUNT = 2;
    public static final int DISPLAY_MODE_POINTS_AND_AMOUNT = 3;
    public static final int DISPLAY_MODE_NONE = 4;

    // -- Instanzerzeugung --

    public Police(IODataEntry entry) {
        super(entry);
    }

    public Police() {
        super();
    }

    // -- Standardmethoden --

    public boolean einschreibeEndeBeforeToday(Date testdate) {
        // Returns false when no enrolment end is set. Otherwise the end is passed through
        // DateUtils.getEndOfDay before comparing, and the result is true only when that value lies
        // strictly before the test date.
        Date enddate = getEinschreibeEnde();
        return  (enddate != null) && DateUtils.getEndOfDay(getEinschreibeEnde()).before(testdate);
    }

    public boolean isActive(Date today) {
        // Active means status 103 or 104 and an enrolment end that is missing or not yet past. For
        // example, status 104 with no end date is active, and status 103 whose end lies before the
        // given date is not.
        boolean st103 = getStatusflag() == 103;
        boolean st104 = getStatusflag() == 104;
        return (st103 || st104) && !einschreibeEndeBeforeToday(today);
    }

    public boolean isSchwebend() {
        boolean st102 = getStatusflag() == 102;
        return st102;
    }

    public boolean isInPruefung() {
        boolean st101 = getStatusflag() == 101;
        // Both 100 and 101 count as in review, so this overlaps with neither isSchwebend (102) nor
        // the active codes.
        boolean st100 = getStatusflag() == 100;
        return st101 || st100;
    }

    public boolean isInBearbeitung() {
        return getStatusflag() == 104;
    }

    public boolean isMassnahmenEinreichbarNullCheck() {
        // Maps a null from the generated getter to false, so callers get a plain boolean and no
        // unboxing of null.
        Boolean einreichbar = super.isMassnahmenEinreichbar();
        return einreichbar != null ? einreichbar : false;
    }

    // -- Helferfunktionen --

    @Override
    public Date getEinschreibeBeginn() {
        // A begin date before the Unix epoch is treated as unset and returned as null. Any other
        // value, including null, passes through unchanged.
        Date start = super.getEinschreibeBeginn();
        Date epoch = new Date(0);
        return  (start != null) && start.before(epoch)
                ? null
                : start;
    }

    public Date getMassnahmeMoeglichAb() {
        Date start = getEinschreibeBeginn();
        Date fromDate = null;
        if (start != null) {
            // Moves the enrolment begin to 1 January of the same year, keeping the time of day, in
            // the default calendar and time zone. For example, 15 March at 10:00 becomes 1 January
            // at 10:00 of that year.
            final Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(start.getTime());
            cal.set(Calendar.DAY_OF_MONTH, 1); // 1.
            cal.set(Calendar.MONTH, 0); // .Januar
            fromDate = cal.getTime();
        }

        return fromDate;
    }

    public Date getMassnahmeMoeglichBis() {
        return getEinschreibeEnde();
    }

    public BigDecimal getBonusGuthabenInEUR() {
        // Remaining bonus in euros: the euro value of collected points minus the euro value
        // already paid out. If either getter returns null, this throws a NullPointerException.
        return getPunkteInEUR().subtract(getAusgezahltePunkteInEUR());
    }

    public BigDecimal getBonusGuthabenPunkte() {
        // The same balance in points, for example 500 collected minus 200 paid out gives 300.
        return getGesammeltePunkte().subtract(getAusgezahltePunkte());
    }

    // -- Cloner und Objektinitialzierung --

    public Police(Parcel in) {
        super(in);
    }

    /**
     * Rebuilds instances from a Parcel through the Parcel constructor above. newArray only
     * allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<Police> CREATOR = new Parcelable.Creator<Police>() {
        @Override
        public Police createFromParcel(Parcel source) {
            return new Police(source);
        }

        @Override
        public Police[] newArray(int size) {
            return new Police[size];
        }
    };
}
