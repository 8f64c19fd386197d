package com.sap.smp.client.supportability;

/**
 * This class represents a client-side transaction to the server. It is a
 * sequence of one or more steps.
 * 
 */
public interface E2ETraceTransaction {

	/**
	 * Value returned by getStatus(). A transaction is a sequence of one or more steps, and
	 * getActiveStep() gives the last one created. Steps are meant to be ended through
	 * E2ETraceStep.endStep() rather than the deprecated endStep(step).
	 */
	public enum TransactionStatus {
		/**
		 * The transaction has been started but hasn't ended yet
		 */
		Started,
		/**
		 * The transaction has ended
		 */
		Ended
	}

	/**
	 * Marks the end of a transaction.
	 */
	void endTransaction();

	/**
	 * Ends the given step of the current transaction.
	 * 
	 * @param step
	 *            the step to complete
	 * 
	 * @deprecated Use {@link E2ETraceStep#endStep()} instead.
	 */
	@Deprecated
	void endStep(E2ETraceStep step);

	/**
	 * The method provides the current step from the current transaction.
	 * 
	 * @return the last step created
	 */
	E2ETraceStep getActiveStep();

	/**
	 * The method returns the BTX (Business Transaction Context) value for the
	 * current transaction.
	 * 
	 * @return the BTX
	 * @throws E2ETraceException
	 *             if no BTX value can be calculated
	 */
	String getBTX() throws E2ETraceException;

	/**
	 * returns the current status of this transaction
	 * 
	 * @return the status of the transaction.
	 */
	TransactionStatus getStatus();

	/**
	 * The method starts a step with all corresponding tracing information.
	 * 
	 * @return the new step
	 */
	E2ETraceStep startStep();

}
