package com.sap.smp.client.supportability;

/**
 * An enumeration describing the different levels of trace recording.
 * 
 */
public enum E2ETraceLevel {
	/**
	 * Only very rough performance information is recorded.
	 */
	LOW(0x01),
	/**
	 * More detailed performance information is recorded.
	 */
	MEDIUM(0x02),
	/**
	 * The most detailed performance information is recorded.
	 */
	HIGH(0x03),
	/**
	 * No data except for errors is recorded.
	 */
	NONE(0x04);

	/**
	 * Grades follow declaration order: LOW 1, MEDIUM 2, HIGH 3 and NONE 4. NONE therefore has the
	 * highest grade even though it records the least.
	 */
	public int grade;

	/**
	 * Grants access to the grade assigned to the specific level to create a
	 * hierarchy.
	 * 
	 * @return the grade of the current level
	 */
	public int getGrade() {
		return grade;
	}

	E2ETraceLevel(int grade) {
		this.grade = grade;
	}
}
