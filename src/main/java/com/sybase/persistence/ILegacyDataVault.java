package com.sybase.persistence;

/**
 * Declares no methods.
 */
public interface ILegacyDataVault
{
}
