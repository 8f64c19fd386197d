package com.sybase.persistence;

/**
 * The vault of the earlier storage format.
 */
public interface ILegacyDataVault
{
    boolean isLegacyVaultPresent();
}
