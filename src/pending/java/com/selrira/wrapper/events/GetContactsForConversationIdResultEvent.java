/*
 * Carries the ContactMetaData list for a conversation and prints its size in toString() between
 * three static text fragments. A static initializer builds the fragments once at class load, each
 * character produced by XOR with a mask character or a truncated float key. The list is stored and
 * returned as given, and toString() treats a null list as size 0.
 */
package com.selrira.wrapper.events;

import strings.StringCharAppender;

import java.lang.reflect.Array;
import java.util.List;

public class GetContactsForConversationIdResultEvent extends EventFrameworkEvent{

    public GetContactsForConversationIdResultEvent(List<ContactMetaData> pContacts){
        this.contacts = pContacts;
    }

    /**
     * Kept as the same list object the constructor received; getContacts() returns that reference,
     * so changes made through either side are shared.
     */
    private List<ContactMetaData> contacts;

    public List<ContactMetaData> getContacts() {
        return contacts;
    }

    /**
     * Fragments shared by all instances, written only by the static initializer below.
     */
    public static String toStringSuffix;
    public static String toStringSeparator;
    public static String toStringPrefix;

    // Decodes the text fragments used by toString()
    static {
        int prefixIndex = 0;
        float[] keys = null;
        String encoded = null;
        int outerState = 0;
        // Same two-level loop as the request event: the first inner pass resets the working
        // values, later passes decode one character each, and outerState 3 ends it once source is
        // consumed.
        while (outerState != 3) {
            String source = null;
            String decoded = null;
            String mask = null;
            int innerState = 0;
            int charIndex = 0;
            while (true) {
                if (innerState != 2) {
                    decoded = new String();
                    mask = "";
                    charIndex = 0;
                    source = "";
                } else {
                    if (charIndex >= source.length()) {
                        toStringSuffix = decoded;
                        int[] dimensions = {13};
                        keys = (float[]) Array.newInstance(float.class, dimensions);
                        keys[0] = 8.597853F;
                        keys[1] = 21.12571F;
                        keys[2] = 23.075571F;
                        keys[3] = 62.408295F;
                        keys[4] = 100.145706F;
                        keys[5] = 20.165237F;
                        keys[6] = 45.55741F;
                        keys[7] = 72.900116F;
                        keys[8] = 82.198364F;
                        keys[9] = 18.98453F;
                        keys[10] = 19.89007F;
                        keys[11] = 51.527836F;
                        keys[12] = 85.774254F;
                        encoded = "";
                        outerState = 3;
                        break;
                    }
                    // Adds 2 << charIndex to the source character before the XOR, since + binds
                    // tighter than ^: index 0 adds 2, index 3 adds 16; an int shift uses only the
                    // low five bits of its count, so large indexes wrap.
                    decoded = StringCharAppender.append(decoded, (char) (source.charAt(charIndex) + (2 << charIndex) ^ mask.charAt(charIndex)));
                    charIndex++;
                }
                innerState = 2;
            }
        }
        String separator = new String();
        for (int keyIndex = 0; keyIndex < encoded.length(); keyIndex++) {
            separator = StringCharAppender.append(separator, (char) ((int) keys[keyIndex] ^ encoded.charAt(keyIndex)));
        }
        toStringSeparator = separator;
        // Builds a float[55], one key per prefix character.
        int[] dimensions = {55};
        float[] prefixKeys = (float[]) Array.newInstance(float.class, dimensions);
        // Each key contributes only its integer part through the (int) cast, so 46.480705F acts as
        // 46.
        prefixKeys[0] = 46.480705F;
        prefixKeys[1] = 89.5413F;
        prefixKeys[2] = 42.46757F;
        prefixKeys[3] = 24.646893F;
        prefixKeys[4] = 97.05761F;
        prefixKeys[5] = 66.055336F;
        prefixKeys[6] = 81.599915F;
        prefixKeys[7] = 29.189522F;
        prefixKeys[8] = 18.516617F;
        prefixKeys[9] = 2.6487007F;
        prefixKeys[10] = 86.32045F;
        prefixKeys[11] = 50.28286F;
        prefixKeys[12] = 100.855606F;
        prefixKeys[13] = 84.87787F;
        prefixKeys[14] = 28.36925F;
        prefixKeys[15] = 80.342224F;
        prefixKeys[16] = 64.32097F;
        prefixKeys[17] = 80.76345F;
        prefixKeys[18] = 51.93639F;
        prefixKeys[19] = 55.864265F;
        prefixKeys[20] = 26.787596F;
        prefixKeys[21] = 37.716873F;
        prefixKeys[22] = 81.827225F;
        prefixKeys[23] = 52.72621F;
        prefixKeys[24] = 98.946815F;
        prefixKeys[25] = 98.328835F;
        prefixKeys[26] = 49.367F;
        prefixKeys[27] = 68.759964F;
        prefixKeys[28] = 78.6816F;
        prefixKeys[29] = 90.45385F;
        prefixKeys[30] = 82.26707F;
        prefixKeys[31] = 22.67712F;
        prefixKeys[32] = 86.2702F;
        prefixKeys[33] = 68.96589F;
        prefixKeys[34] = 70.20096F;
        prefixKeys[35] = 62.48843F;
        prefixKeys[36] = 34.774204F;
        prefixKeys[37] = 5.3790307F;
        prefixKeys[38] = 54.067467F;
        prefixKeys[39] = 12.256487F;
        prefixKeys[40] = 49.73519F;
        prefixKeys[41] = 23.623913F;
        prefixKeys[42] = 32.65009F;
        prefixKeys[43] = 40.144047F;
        prefixKeys[44] = 2.3252532F;
        prefixKeys[45] = 59.44599F;
        prefixKeys[46] = 24.717442F;
        prefixKeys[47] = 93.472015F;
        prefixKeys[48] = 41.67106F;
        prefixKeys[49] = 70.74474F;
        prefixKeys[50] = 91.94752F;
        prefixKeys[51] = 67.280975F;
        prefixKeys[52] = 68.39853F;
        prefixKeys[53] = 67.504295F;
        prefixKeys[54] = 58.90039F;
        String prefix = new String();
        // prefixIndex starts at 0 from its declaration and covers all 55 keys.
        for (; prefixIndex < 55; prefixIndex++) {
            prefix = StringCharAppender.append(prefix,
                    (char) ((int) prefixKeys[prefixIndex]
                    ^ "".charAt(prefixIndex)));
        }
        toStringPrefix = prefix;
    }

    @Override
    public String toString() {
        // A null list prints as 0 rather than failing; a list of three contacts prints 3.
        return toStringPrefix + (this.contacts != null ? this.contacts.size() : 0) + toStringSeparator + super.toString() + toStringSuffix;
    }
}
