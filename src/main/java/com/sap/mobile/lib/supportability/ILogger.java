package com.sap.mobile.lib.supportability;

/** Implemented by {@link Logger}. */
public interface ILogger {
	boolean canLog();
	void d(String tag, String message);
	void d(String tag, String message, String caller);
	void d(String tag, String message, Throwable tr);
	void d(String tag, String message, Throwable tr, String caller);
	void e(String tag, String message);
	void e(String tag, String message, String caller);
	void e(String tag, String message, Throwable tr);
	void e(String tag, String message, Throwable tr, String caller);
	int getLogLevel();
	void i(String tag, String message);
	void i(String tag, String message, String caller);
	void i(String tag, String message, Throwable tr);
	void i(String tag, String message, Throwable tr, String caller);
	void logFullLocation(boolean logFullLocation);
	boolean logsFullLocation();
	void p(String tag, String message);
	void p(String tag, String message, String caller);
	void setHeaderData(String OSVersion, String appName, String appVersion, String thirdParty, String HWVersion, String user, String timezone, String language, String baseUrl);
	void setLogLevel(int minLevel);
	void v(String tag, String message);
	void v(String tag, String message, String caller);
	void v(String tag, String message, Throwable tr);
	void v(String tag, String message, Throwable tr, String caller);
	void w(String tag, String message);
	void w(String tag, String message, String caller);
	void w(String tag, String message, Throwable tr);
	void w(String tag, String message, Throwable tr, String caller);
	void w(String tag, Throwable tr);
	void w(String tag, Throwable tr, String caller);
}
