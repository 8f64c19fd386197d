package de.torvonia.ma.abp.bonusaccount.ui.details.usecase;

/**
 * Lookup type for GenerateUIContentUseCaseImpl; the details view model receives it through this
 * interface.
 */
public interface GenerateUIContentUseCase {

}
