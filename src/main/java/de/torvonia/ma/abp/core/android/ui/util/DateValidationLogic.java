package de.torvonia.ma.abp.core.android.ui.util;

import android.os.Parcelable;

/**
 * Parcelable so a validation rule can be carried in a Bundle, such as fragment arguments or saved
 * state.
 */
public interface DateValidationLogic
  extends Parcelable {

  /** Whether the date, in UTC milliseconds, may be picked. */
  boolean isValid(long date);
}
