package de.torvonia.ma.abp.bonusaccount.ui.requestpayout.usecase;

import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.viewmodel.UIContent;

import io.reactivex.Single;

/**
 * The key under which CreateUIContentUseCaseImplMagnetFactory registers its implementation.
 */
public interface CreateUIContentUseCase {
    Single<UIContent> createContent();
}
