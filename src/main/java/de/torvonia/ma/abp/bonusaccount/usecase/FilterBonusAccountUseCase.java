/*
 * Interface with no methods; FilterBonusAccountUseCaseImplMagnetFactory uses it as its
 * registration key.
 */
package de.torvonia.ma.abp.bonusaccount.usecase;

public interface FilterBonusAccountUseCase {
}
