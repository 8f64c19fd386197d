/*
 * Declares an empty class with no fields or methods.
 */
package de.torvonia.ma.abp.bonusaccount.ui.overview.usecase;

public class CachePagingDataUseCase {
}
