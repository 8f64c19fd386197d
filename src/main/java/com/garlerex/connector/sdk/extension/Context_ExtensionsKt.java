/*
 * Decodes a string by XORing each character after the first with its position times the first
 * character and a fixed 64-bit constant, keeping only the low 16 bits as a char, so the result is
 * one character shorter than the input.
 */
package com.garlerex.connector.sdk.extension;

public abstract class Context_ExtensionsKt {
    public static String decodeString(String string) {
        int state = stateA + 97;
        stateB = state % 128;
        char d;
        int i;
        char[] s;
        char[] u;
        if (state % 2 == 0) {
            throw null;
        }
        else {
            s = string.toCharArray();
        }

        // the first character is the key for the remaining ones
        d = s[0];
        // An empty input already fails at s[0] above, and a one-character input gives an empty
        // result.
        u = new char[s.length - 1];

        int nextState = stateA + 11;
        stateB = nextState % 128;
        int parity = nextState % 2;

        i = 1;
        while (i < s.length) {
            u[i - 1] = (char) (s[i] ^ (long) (i) * d ^ 0x9f061af59881b07bL);
            i += 1;
            int loopState = stateA + 41;
            stateB = loopState % 128;
            int loopParity = loopState % 2;
        }

        return new String(u);
    }
    
    public static int stateB = 1;
    public static int stateA = 0;
}
