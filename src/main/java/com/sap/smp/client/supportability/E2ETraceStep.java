package com.sap.smp.client.supportability;

import java.util.List;

/**
 * This class represents a step. A step is a collection of HTTP requests.
 */
public interface E2ETraceStep {
	/**
	 * An enumeration describing the various states of a step.
	 * 
	 */
	public enum StepStatus {
		/**
		 * The step has been started but hasn't ended yet.
		 */
		Started,
		/**
		 * The step has ended.
		 */
		Ended
	}

	/**
	 * Marks the end of the current step.
	 */
	void endStep();

	/**
	 * Ends the given request.
	 * 
	 * @param request
	 *            the request to end
	 * 
	 * @deprecated Use {@link E2ETraceRequest#endRequest()} instead.
	 */
	@Deprecated
	void endRequest(E2ETraceRequest request);

	/**
	 * Provides the entire list of requests that have been started within that
	 * step.
	 * 
	 * @return all requests created within that step
	 */
	List<E2ETraceRequest> getRequests();

	/**
	 * Provides the current status of the step.
	 * 
	 * @return the step's current status
	 */
	StepStatus getStatus();

	/**
	 * The method starts an HTTP-request with all corresponding tracing
	 * information.
	 * 
	 * @return the new request
	 */
	E2ETraceRequest startRequest();
}
