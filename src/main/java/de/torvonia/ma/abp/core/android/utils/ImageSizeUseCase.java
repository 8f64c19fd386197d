/*
 * Interface with no members; ImageSizeUseCaseImpl is supplied for it through Magnet.
 */
package de.torvonia.ma.abp.core.android.utils;

public interface ImageSizeUseCase {
}
