/*
 * Declares no fields or methods, so its instances carry no state or behaviour.
 */
package de.torvonia.ma.abp.core.android.ui.banner;

public class UpdateBannersUseCase {
}
