package com.sap.mobile.lib.sdmconfiguration;

/** Constants of the SDM configuration ({@link SDMPreferences} implements it). */
public interface SDMConstants {
}
