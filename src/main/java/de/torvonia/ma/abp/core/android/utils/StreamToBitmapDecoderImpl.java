/*
 * Holds no members; only the implicit no-argument constructor exists.
 */
package de.torvonia.ma.abp.core.android.utils;

public class StreamToBitmapDecoderImpl {
}
