/*
 * Extends the generated status info entity with a rule that picks the effective level from the
 * current level ID and the level of the current year. The string variant builds on the int
 * variant. Both getters it reads are overridden only to delegate, so the rule sees exactly the
 * generated values.
 */
package de.torvonia.ma.abp.odata.model.collection;

import android.os.Parcel;
import android.os.Parcelable;

import com.sap.mobile.lib.parser.IODataEntry;

import timber.log.Timber;

/**
 * Orientiert sich am Datenmodell der gleichnamigen odata Entität. <br>
 */
public class StatusInfo extends de.torvonia.ma.abp.odata.model.collection.generated.StatusInfo {

    public StatusInfo(IODataEntry entry) {
        super(entry);
    }

    public StatusInfo() {
        super();
    }

    /**
     * Overrides only delegate to the generated getters and add no behaviour.
     */
    @Override
    public Integer getAktLevelAktJahr() {
        return super.getAktLevelAktJahr();
    }
    @Override
    public Integer getAktLevelID() {
        return super.getAktLevelID();
    }

    /**
     * Picks the current level ID when both values are present and it is higher than the
     * current-year level, and otherwise falls back to the current-year level. For example, ID 3
     * with year level 2 gives 3, ID 1 with year level 2 gives 2, and ID 3 with no year level falls
     * through to the default.
     */
    public int getAktuellesLevelAbhaengigVorjahr() {
        Integer levelId = getAktLevelID();
        Integer levelAktuellesJahr = getAktLevelAktJahr();

        Integer level = null;
        // Nimm das aktuelle Level, wenn es einen höheren Wert als das Level aus dem
        // aktuellen Jahr hat, sonst das Level aus dem aktuellen Jahr (nullable).
        if (levelId != null && levelAktuellesJahr != null && levelId > levelAktuellesJahr) {
            level = levelId;
        } else if (levelAktuellesJahr != null) {
            level = levelAktuellesJahr;
        }

        if (level != null) {
            return level;
        } else {
            // Logs an error and returns level 1 when no level could be determined, so callers
            // never receive null.
            Timber.asTree().e("Level is null, returning %d", (short) 1);
            return 1;
        }
    }

    public String getAktuellesLevelAbhaengigVorjahrAsString() {
        // Never empty: the int always renders as digits, so trim has nothing to remove.
        return String.valueOf(getAktuellesLevelAbhaengigVorjahr()).trim();
    }

    // --- Cloner Impl. ---

    public StatusInfo(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<StatusInfo> CREATOR = new Parcelable.Creator<StatusInfo>() {
        @Override
        public StatusInfo createFromParcel(Parcel in) {
            return new StatusInfo(in);
        }

        @Override
        public StatusInfo[] newArray(int size) {
            return new StatusInfo[size];
        }
    };
}
