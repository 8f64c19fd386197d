package com.selrira.wrapper.events;

import util.StringCharAppender;

import java.lang.reflect.Array;

/**
 * Event containing the {@link Message} which was sent as a response.
 */
public class SendResponseEvent extends EventFrameworkEvent {

    public static String responseSuffix;
    public static String responseSeparator;
    public static String responsePrefix;
	private Message response;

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
                keys[0] = 70.668495F;
                decoded = new String();
                encoded = "";
            }
            for (int position = 0; position < encoded.length(); position++) {
                decoded = StringCharAppender.appendChar(decoded, (char) ((int) keys[position] ^ encoded.charAt(position)));
            }
            responseSuffix = decoded;
            encodedSeparator = "";
        }
        String separator = new String();
        for (int position = 0; position < encodedSeparator.length(); position++) {
            separator = StringCharAppender.appendChar(separator,
                    (char) (encodedSeparator.charAt(position)
                    ^ ""
                    .charAt(position)));
        }
        responseSeparator = separator;
        String prefix = new String();
        for (; index < 28; index++) {
            prefix = StringCharAppender.appendChar(prefix,
                    (char) (""
                    .charAt(index) + (2 << index)
                    ^ ""
                    .charAt(index)));
        }
        responsePrefix = prefix;
    }

	public SendResponseEvent(Message response) {
		this.response = response;
	}

	
	/**
	 * Get the message which was sent as a response.
	 *
	 * @return the response
	 */
	public Message getResponse(){
		return response;
	}

	@Override
	public String toString(){
		return responsePrefix + response + responseSeparator + super.toString() + responseSuffix;
	}
}
