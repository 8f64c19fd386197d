package com.sap.mobile.lib.parser;

public final class R {
}
