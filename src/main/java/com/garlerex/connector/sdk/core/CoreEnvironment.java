/*
 * Rebuilds strings from slices of a static char table. decodeString reads length chars starting at
 * offset and mixes each one with its index, legacyCDSKey and the caller's key. The formula for
 * each char is chosen from cycleState, which static initialization sets.
 */
package com.garlerex.connector.sdk.core;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class CoreEnvironment {
    // Counters that drive the branch choices in decodeString.
    public static int cycleCounter;
    public static char[] decryptionKey;
    public static long legacyCDSKey;
    public static final CoreEnvironment INSTANCE;
    public static int cycleState;

    // Decodes a string of the given length from the embedded key table.
    public static String decodeString(char key, int offset, int length) {
        char[] stringArray = new char[length];
        cycleCounter = (cycleState + 5) % 128;
        int i = 0;
        while (i < length) {
            // With cycleState at 15 after class initialization, next is 54, which is even, so each
            // character takes the XOR branch for as long as cycleState stays unchanged.
            int next = cycleState + 39;
            cycleCounter = next % 128;
            if (next % 2 == 0) {
                // Because the XOR with the long product yields a long, the two casts keep only its
                // low 16 bits as the output char.
                stringArray[i] = (char) (int) (decryptionKey[offset + i] ^ i * legacyCDSKey ^ key);
                i++;
                continue;
            }
            stringArray[i] = (char) (int) ((decryptionKey[offset / i] - (i - legacyCDSKey)) / key);
            i += 48;
        }

        return new String(stringArray);
    }

    static {
        cycleState = 1;
        decryptionKey = new char[727];
        ByteBuffer.wrap("".getBytes(StandardCharsets.ISO_8859_1)).asCharBuffer().get(decryptionKey, 0, 727);
        legacyCDSKey = -7704884411691861172L;
        INSTANCE = new CoreEnvironment();
        // cycleCounter is still 0 at this point, so next is 15 and cycleState becomes 15; since 15
        // is odd, the throw is skipped.
        int next = cycleCounter + 15;
        cycleState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }
}
