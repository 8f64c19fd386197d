/*
 * Gives each thread its own yyyy-MM-dd SimpleDateFormat in the root locale, created on that
 * thread's first get.
 */
package de.torvonia.ma.abp.core.legacy;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class IsoDateFormatThreadLocal extends ThreadLocal<SimpleDateFormat> {
    @Override public SimpleDateFormat initialValue() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
    }
}
