/*
 * Lists the three outcomes a redesigned dialog reports: primary, option or cancel.
 */
package de.torvonia.ma.abp.core.android.ui.alerts;

public enum RedesignDialogResult {
   PRIMARY,
   OPTION,
   CANCEL;
}
