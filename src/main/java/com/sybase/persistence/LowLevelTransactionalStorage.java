/*
 * Abstract backing store of byte[] entries keyed by a string and tagged with an int type. Static
 * helpers store numbers and booleans as UTF-8 decimal text, so 42 becomes the bytes of "42" and
 * true becomes "1".
 */
package com.sybase.persistence;

import java.nio.charset.Charset;
import java.util.Iterator;

public abstract class LowLevelTransactionalStorage
{
    public static final int[] DV_ALL_DATA_TYPES = new int[]{0, 3, 2};

    public static long entryValueToLong(byte[] entryValue)
    {
        // Throws NumberFormatException if the bytes are not decimal text.
        return Long.parseLong(new String(entryValue, Charset.forName("UTF-8")));
    }

    public static boolean entryValueToBoolean(byte[] entryValue)
    {
        // Any nonzero number reads as true, not only 1.
        return entryValueToLong(entryValue) != 0;
    }

    public static byte[] booleanToEntryValue(boolean val)
    {
        return longToEntryValue(val ? 1 : 0);
    }

    public static byte[] longToEntryValue(long val)
    {
        return Long.toString(val).getBytes(Charset.forName("UTF-8"));
    }

    public abstract Iterator<DataEntry> rawEntries(final boolean includePublicEntries, final boolean includeHiddenEntries);

    public abstract void saveEntry(final String key, final byte[] value, final int type);

    public abstract byte[] loadEntry(final String key, final int type);
}
