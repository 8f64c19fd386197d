package de.torvonia.ma.abp.meineaok;

/**
 * Mögliche Berechtigungen zum Abruf von Daten in "Meine AOK"
 */
public enum MeineAokPermission {

    /**
     * Berechtigung, den Status eines Benutzers in "Meine AOK" auszulesen.
     */
    READ_USER_STATE
}
