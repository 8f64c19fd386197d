package com.sybase.persistence;

/**
 * Empty marker type, passed as null for an unused constructor argument.
 */
public abstract class Gatekeeper$1
	{
	}
