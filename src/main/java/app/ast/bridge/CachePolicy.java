package app.ast.bridge;

public enum CachePolicy {
	NONE(0),
	VALUE_ENCRYPTED(2),
	CONFIDENTIAL(4),
	UNIQUE_TO_USER(8),
	READ_ONLY(32),
	SDK_CACHE_ONLY(256),
	SYNCHRONIZE_FROM_SDK(512),
	/**
	 * 768 is 256 + 512, the bits of SDK_CACHE_ONLY and SYNCHRONIZE_FROM_SDK together.
	 */
	SYNCHRONIZE_FROM_SSMS(768),
	/**
	 * Shares 768 with SYNCHRONIZE_FROM_SSMS, so fromValue never returns this constant.
	 */
	CACHE_POLICY_CACHE(SYNCHRONIZE_FROM_SSMS.getFlagValue());

	public int flagValue;

	private CachePolicy(int flagValue) {
		this.flagValue = flagValue;
	}

	public int getFlagValue() {
		return flagValue;
	}

	/**
	 * Returns the first constant with the given flag value.
	 *
	 * @param flagValue
	 * the flag value.
	 * @return the matching {@link CachePolicy} constant, or {@code null} if there is none.
	 */
	public static CachePolicy fromValue(int flagValue) {
		// Only exact values match, so a combined value such as 2 | 4 = 6 returns null.
		for (CachePolicy policy : CachePolicy.values()) {
			if (policy.getFlagValue() == flagValue) {
				return policy;
			}
		}
		return null;
	}
}
