/*
 * Builds, asynchronously as a Single, the UI content for the details of one Nachweis.
 */
package de.torvonia.ma.abp.bonusaccount.ui.details.usecase;

import de.torvonia.ma.abp.bonusaccount.ui.details.model.UIContent;
import de.torvonia.ma.abp.odata.model.collection.Nachweis;

import io.reactivex.Single;

public interface GenerateUIContentUseCase {
    Single<UIContent> generate(Nachweis nachweis);
}
