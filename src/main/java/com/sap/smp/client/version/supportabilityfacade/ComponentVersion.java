/*
 * Exposes fixed build metadata as static getters, each returning a string literal. No state is
 * kept, so calls may come in any order of use.
 */
package com.sap.smp.client.version.supportabilityfacade;

public final class ComponentVersion {

	/**
	 * The summary repeats the other getters' literals in bracketed name-value pairs, so changing
	 * any single value means editing this string too.
	 */
	public static final String getAllInfo() {
		 return "[group: com.sap.smp.sdk.android] [artifact: SupportabilityFacade] [version: 3.16.4] [buildTime: 2018:01:16:07:18] [gitCommit: 8641869974071d5443a49e5cddcc2c0f677e2b0f] [gitBranch: n/a]";
	}

	public static final String getVersion() {
		 return "3.16.4";
	}

	public static final String getBuildTime() {
		 return "2018:01:16:07:18";
	}

	public static final String getGitCommit() {
		 return "8641869974071d5443a49e5cddcc2c0f677e2b0f";
	}

	public static final String getGitBranch() {
		 return "n/a";
	}

	public static final String getGroup() {
		 return "com.sap.smp.sdk.android";
	}

	public static final String getArtifact() {
		 return "SupportabilityFacade";
	}
}
