package de.torvonia.ma.abp.activities;

/**
 * Declares no members; its factory binds the implementation under this type.
 */
public interface PostAttestationUseCase {
}
