package com.sap.mobile.lib.persistence;

public final class R {
}
