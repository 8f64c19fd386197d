package de.torvonia.ma.abp.plansignup;

/**
 * Has no members. CheckPoliceUseCaseImplMagnetFactory binds CheckPoliceUseCaseImpl to this type.
 */
public interface CheckPoliceUseCase {
}
