/*
 * Answers SSMS node queries by calling the SDK, which returns an integer status and fills the list
 * it is handed. The code is matched to an AstInformationResultStatus and paired with the first
 * list entry into a NodeInformationResult, which is logged and returned.
 */
package app.ast.bridge;

import com.selrira.midapp.ast.api.enums.AstInformationResultStatus;
import com.selrira.midapp.ast.api.information.AstSsmsInformation;
import com.selrira.midapp.ast.api.information.result.AstSsmsNodeInformationResult;
import com.selrira.midapp.ast.sdk.sdkapi.SdkInterface;

import java.util.ArrayList;

/**
 * Provides SSMS information from the SDK
 */
public class SsmsInformationProvider implements AstSsmsInformation {

    public static final String TAG = AppLogger.tagFor(SsmsInformationProvider.class);

    public final SdkInterface sdkInterface;

    public SsmsInformationProvider() {
        this.sdkInterface = new SdkInterface();
    }

    /**
     * Queries the SDK for the SSMS node.
     * Falls back to NOT_AVAILABLE when the SDK returns no node.
     * @return The SSMS node result
     */
    @Override
    public AstSsmsNodeInformationResult getSsmsNode() {
        AppLogger.LOG.d(TAG).appendMessage(10507).log();

        // A fresh list is built on each call, so values from an earlier query never carry over.
        ArrayList<String> paramArray = new ArrayList<>();
        NodeInformationResult nodeInformationResult;
        int result = sdkInterface.getSsmsNodeInformation(paramArray);

        AstInformationResultStatus status = null;
        // Matches on each constant's key; a code with no matching key leaves status null, and the
        // result is still built with that null status.
        for (AstInformationResultStatus resultStatus : AstInformationResultStatus.values()) {
            if (resultStatus.key == result) {
                status = resultStatus;
                break;
            }
        }
        try {
            // Only the first list entry is used; any extra entries are ignored.
            nodeInformationResult = new NodeInformationResult(status, paramArray.get(0));
        } catch (IndexOutOfBoundsException exception) {
            // An empty list discards the SDK's status code entirely.
            nodeInformationResult = new NodeInformationResult(AstInformationResultStatus.NOT_AVAILABLE, null);
        }

        AppLogger.LOG.d(TAG).appendMessage(10508).appendText(nodeInformationResult.toString()).appendMessage(10509).log();
        return nodeInformationResult;
    }

}
