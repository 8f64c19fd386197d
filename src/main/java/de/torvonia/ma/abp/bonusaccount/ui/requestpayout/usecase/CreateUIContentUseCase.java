package de.torvonia.ma.abp.bonusaccount.ui.requestpayout.usecase;

/**
 * Has no members. It only acts as the key under which CreateUIContentUseCaseImplMagnetFactory
 * registers its implementation.
 */
public interface CreateUIContentUseCase {
}
