package com.sybase.persistence;

/**
 * Empty marker type, taken only as an unused trailing constructor argument.
 */
public abstract class EncryptionLayer$1
	{
	}
