package com.sap.mobile.lib.supportability;

/** Implemented by {@link SDMLogger}. */
public interface ISDMLogger {
	boolean canLog();
	void d(String tag, String message);
	void d(String tag, String message, Throwable throwable);
	void d(String tag, String message, String location);
	void d(String tag, String message, Throwable throwable, String location);
	void e(String tag, String message);
	void e(String tag, String message, Throwable throwable);
	void e(String tag, String message, String location);
	void e(String tag, String message, Throwable throwable, String location);
	int getLogLevel();
	void i(String tag, String message);
	void i(String tag, String message, Throwable throwable);
	void i(String tag, String message, String location);
	void i(String tag, String message, Throwable throwable, String location);
	void logFullLocation(boolean decision);
	void setLogLevel(int level);
	boolean logsFullLocation();
	void p(String tag, String message);
	void p(String tag, String message, String location);
	void setHeaderData(String osVersion, String appName, String appVersion, String thirdParty, String hwVersion, String user, String timezone, String language, String baseURL);
	void v(String tag, String message);
	void v(String tag, String message, Throwable throwable);
	void v(String tag, String message, String location);
	void v(String tag, String message, Throwable throwable, String location);
	void w(String tag, String message);
	void w(String tag, String message, Throwable throwable);
	void w(String tag, String message, String location);
	void w(String tag, String message, Throwable throwable, String location);
	void wtf(String tag, String message);
	void wtf(String tag, String message, Throwable throwable);
	void wtf(String tag, String message, String location);
	void wtf(String tag, String message, Throwable throwable, String location);
	void w(String tag, Throwable throwable);
	void w(String tag, Throwable throwable, String location);
	void wtf(String tag, Throwable throwable);
	void wtf(String tag, Throwable throwable, String location);
}
