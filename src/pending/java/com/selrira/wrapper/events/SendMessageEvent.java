package com.selrira.wrapper.events;

import util.StringCharAppender;

import java.lang.reflect.Array;

/**
 * Event containing the {@link Message} which was sent.
 */
public class SendMessageEvent extends EventFrameworkEvent {

    public static String messageSuffix;
    public static String messageSeparator;
    public static String messagePrefix;
	private Message messageData;

    // Decodes the text fragments used by toString().
    static {
        int index = 0;
        int state = 0;
        float[] keys = null;
        String encodedSeparator = null;
        while (state != 3) {
            int innerState = 0;
            int position = 0;
            String source = null;
            String decoded = null;
            String mask = null;
            while (true) {
                if (innerState != 2) {
                    decoded = new String();
                    source = "";
                    mask = "";
                    position = 0;
                } else {
                    if (position >= source.length()) {
                        messageSuffix = decoded;
                        int[] dimensions = {13};
                        keys = (float[]) Array.newInstance(float.class, dimensions);
                        keys[0] = 3.420774F;
                        keys[1] = 93.80059F;
                        keys[2] = 35.061073F;
                        keys[3] = 65.35274F;
                        keys[4] = 74.86408F;
                        keys[5] = 29.29013F;
                        keys[6] = 46.71232F;
                        keys[7] = 2.6338615F;
                        keys[8] = 38.97549F;
                        keys[9] = 78.75163F;
                        keys[10] = 56.854733F;
                        keys[11] = 37.07303F;
                        keys[12] = 5.5467205F;
                        encodedSeparator = "";
                        state = 3;
                        break;
                    }
                    decoded = StringCharAppender.appendChar(decoded, (char) (source.charAt(position) ^ mask.charAt(position)));
                    position++;
                }
                innerState = 2;
            }
        }
        String separator = new String();
        for (int position = 0; position < encodedSeparator.length(); position++) {
            separator = StringCharAppender.appendChar(separator, (char) ((int) keys[position] ^ encodedSeparator.charAt(position)));
        }
        messageSeparator = separator;
        String prefix = new String();
        for (; index < 30; index++) {
            prefix = StringCharAppender.appendChar(prefix,
                    (char) (""
                    .charAt(index)
                    ^ ""
                    .charAt(index)));
        }
        messagePrefix = prefix;
    }

	public SendMessageEvent(Message messageData) {
		this.messageData = messageData;
	}

	
	/**
	 * Get the message which was sent.
	 *
	 * @return the message
	 */
	public Message getMessageData(){
		return messageData;
	}

	@Override
	public String toString(){
		return messagePrefix + messageData + messageSeparator + super.toString() + messageSuffix;
	}
}
