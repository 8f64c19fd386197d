package app.ast.bridge;

import java.util.Objects;

import com.selrira.midapp.ast.api.enums.AstInformationResultStatus;
import com.selrira.midapp.ast.api.information.result.AstSsmsNodeInformationResult;

/**
 * Node information result consisting of a result status and a result value.
 */
public class NodeInformationResult implements AstSsmsNodeInformationResult {

	public AstInformationResultStatus resultStatus;
	public String result;

	/**
	 * @param resultStatus the result status containing information about the result content
	 * @param result the result value
	 */
	public NodeInformationResult(AstInformationResultStatus resultStatus, String result) {
		super();
		this.result = result;
		this.resultStatus = resultStatus;
	}

	/**
	 * Result statuses are compared by reference. Two null results count as equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if(!(obj instanceof NodeInformationResult))
			return false;

		NodeInformationResult compare = (NodeInformationResult)obj;
		if (compare.resultStatus != resultStatus)
			return false;
		if (!(compare.result != null ? compare.result.equals(this.result): this.result == null))
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		return Objects.hash(resultStatus, result);
	}
	
	@Override
	public String getResult() {
		return result;
	}

	@Override
	public AstInformationResultStatus getResultStatus() {
		return resultStatus;
	}

	@Override
	public String toString() {
		// Produces "<status>:<result>", and a null result prints as "null". A null resultStatus
		// throws a NullPointerException here.
		return resultStatus.toString() + ":" + result;
	}

}
