package com.selrira.wrapper.events;

import util.StringCharAppender;

import java.lang.reflect.Array;

/**
 * Event containing the id of a response.
 */
public class SendResponseResultEvent extends EventFrameworkEvent {

    public static String resultSuffix;
    public static String resultSeparator;
    public static String resultPrefix;
    private String responseId;

    // Decodes the text fragments used by toString().
    static {
        int index = 0;
        String encodedSeparator = null;
        for (int state = 0; state != 3; state = 3) {
            float[] keys = null;
            String encoded = null;
            String decoded = null;
            for (int innerState = 0; innerState != 2; innerState = 2) {
                int[] dimensions = {1};
                keys = (float[]) Array.newInstance(float.class, dimensions);
                keys[0] = 82.037964F;
                decoded = new String();
                encoded = "";
            }
            for (int position = 0; position < encoded.length(); position++) {
                decoded = StringCharAppender.appendChar(decoded, (char) ((int) keys[position] ^ encoded.charAt(position)));
            }
            resultSuffix = decoded;
            encodedSeparator = "";
        }
        String separator = new String();
        for (int position = 0; position < encodedSeparator.length(); position++) {
            separator = StringCharAppender.appendChar(separator,
                    (char) (encodedSeparator.charAt(position)
                    ^ ""
                    .charAt(position)));
        }
        resultSeparator = separator;
        int[] dimensions = {36};
        float[] keys = (float[]) Array.newInstance(float.class, dimensions);
        keys[0] = 44.235283F;
        keys[1] = 20.946442F;
        keys[2] = 14.885338F;
        keys[3] = 58.5054F;
        keys[4] = 59.520733F;
        keys[5] = 16.118994F;
        keys[6] = 32.261F;
        keys[7] = 49.496105F;
        keys[8] = 59.03024F;
        keys[9] = 37.938004F;
        keys[10] = 38.1256F;
        keys[11] = 63.725254F;
        keys[12] = 63.64884F;
        keys[13] = 35.907837F;
        keys[14] = 49.0385F;
        keys[15] = 12.254027F;
        keys[16] = 38.43147F;
        keys[17] = 91.78482F;
        keys[18] = 66.26654F;
        keys[19] = 17.547539F;
        keys[20] = 77.31826F;
        keys[21] = 60.62613F;
        keys[22] = 21.994694F;
        keys[23] = 8.644896F;
        keys[24] = 70.32489F;
        keys[25] = 16.96106F;
        keys[26] = 40.906273F;
        keys[27] = 86.411606F;
        keys[28] = 40.534946F;
        keys[29] = 96.14824F;
        keys[30] = 43.436024F;
        keys[31] = 88.96606F;
        keys[32] = 53.880924F;
        keys[33] = 70.27689F;
        keys[34] = 25.18539F;
        keys[35] = 64.35544F;
        String prefix = new String();
        for (; index < 36; index++) {
            prefix = StringCharAppender.appendChar(prefix,
                    (char) ((int) keys[index] ^ "".charAt(index)));
        }
        resultPrefix = prefix;
    }

    /**
     * Constructor.
     *
     * @param responseId the id of the response
     */
    public SendResponseResultEvent(String responseId) {
        this.responseId = responseId;
    }

    /**
     * Get the id of the response.
     *
     * @return the response id
     */
	public String getResponseId(){
		return responseId;
	}


	@Override
	public String toString(){
		return resultPrefix + responseId + resultSeparator + super.toString() + resultSuffix;
	}
}
