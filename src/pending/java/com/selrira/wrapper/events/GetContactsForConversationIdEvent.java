/*
 * Carries a conversation id as an event and prints it in toString() between three static text
 * fragments, which a static initializer builds once at class load by XOR-combining characters with
 * masks or truncated float keys. Beside that, static dispatch methods each take an argument array
 * and an integer opcode and perform one operation for it: string length,
 * StringCharAppender.valueAt lookups, StringBuilder.toString, Integer unboxing, Class.forName,
 * Class.getMethod, Method.setAccessible, Method.invoke or Debug.isDebuggerConnected. Arguments are
 * cast by position, so a caller must pass values of the expected types in the expected slots, and
 * an opcode a dispatcher does not handle yields null. Dispatchers with a try block pass any
 * throwable up unwrapped through rethrow.
 */
package com.selrira.wrapper.events;

import strings.StringCharAppender;

import android.os.Debug;

import java.lang.reflect.Array;
import java.lang.reflect.Method;

public class GetContactsForConversationIdEvent extends EventFrameworkEvent{

    /**
     * Appended last in toString(); set by the first decoding loop once every source character has
     * been combined with its mask character.
     */
    public static String toStringSuffix;
    /**
     * Sits between conversationId and super.toString(); built from encoded and the keys table, one
     * character per index.
     */
    public static String toStringSeparator;
    /**
     * Leads the toString() output; assigned last in the static initializer, after the separator.
     */
    public static String toStringPrefix;

    // Decodes the text fragments used by toString()
    static {
        // Declared up front but only used by the prefix loop at the end of the initializer, where
        // it counts up from 0.
        int prefixIndex = 0;
        int outerState = 0;
        float[] keys = null;
        String encoded = null;
        // The outer loop ends only when outerState becomes 3, after the inner loop has consumed
        // the whole source; the first inner pass (innerState 0) resets the working strings and
        // index, and every later pass (innerState 2) handles one character.
        while (outerState != 3) {
            int innerState = 0;
            int charIndex = 0;
            String source = null;
            String decoded = null;
            String mask = null;
            while (true) {
                if (innerState != 2) {
                    decoded = new String();
                    source = "";
                    mask = "";
                    charIndex = 0;
                } else {
                    // Reaching the end of source publishes the suffix, prepares the separator's
                    // key table and input, then breaks with outerState 3 so neither loop runs
                    // again.
                    if (charIndex >= source.length()) {
                        toStringSuffix = decoded;
                        // Array.newInstance with the single dimension 13 gives a float[13], the
                        // same as new float[13].
                        int[] dimensions = {13};
                        keys = (float[]) Array.newInstance(float.class, dimensions);
                        // Only the integer part of each key is used, because the separator loop
                        // casts it to int before the XOR; 36.696056F, for example, contributes 36.
                        keys[0] = 6.355584F;
                        keys[1] = 36.696056F;
                        keys[2] = 50.317055F;
                        keys[3] = 89.89386F;
                        keys[4] = 75.51942F;
                        keys[5] = 76.606674F;
                        keys[6] = 18.715027F;
                        keys[7] = 49.890675F;
                        keys[8] = 2.5149784F;
                        keys[9] = 84.17924F;
                        keys[10] = 55.06182F;
                        keys[11] = 92.28544F;
                        keys[12] = 21.630451F;
                        encoded = "";
                        outerState = 3;
                        break;
                    }
                    // Each output character is the source and mask characters at the same index
                    // XORed together, so mask must be at least as long as source.
                    decoded = StringCharAppender.append(decoded, (char) (source.charAt(charIndex) ^ mask.charAt(charIndex)));
                    charIndex++;
                }
                innerState = 2;
            }
        }
        String separator = new String();
        // Bounded by encoded's length, so encoded must not be longer than the 13 keys or indexing
        // keys fails.
        for (int keyIndex = 0; keyIndex < encoded.length(); keyIndex++) {
            separator = StringCharAppender.append(separator, (char) ((int) keys[keyIndex] ^ encoded.charAt(keyIndex)));
        }
        toStringSeparator = separator;
        String prefix = new String();
        // Runs prefixIndex from its initial 0 up to 49, appending one XOR-combined character per
        // position.
        for (; prefixIndex < 50; prefixIndex++) {
            prefix = StringCharAppender.append(prefix,
                    (char) (""
                    .charAt(prefixIndex)
                    ^ ""
                    .charAt(prefixIndex)));
        }
        toStringPrefix = prefix;
    }

    // Helpers below run a string, reflection or debugger operation chosen by opcode
    public static Object dispatch60To67(Object[] args, int opcode) {
        // The body runs once: only opcode 67 returns inside it, and every other opcode drops out
        // to the checks that follow.
        for (int state = 0; state != 2; state = 2) {
            if (67 == opcode) {
                // args[0] must be an Integer; the unboxed int is boxed again as the Object result.
                return ((Integer) args[0]).intValue();
            }
        }
        if (66 == opcode) {
            // Returns Android's answer at the moment of the call, autoboxed to Boolean.
            return Debug.isDebuggerConnected();
        }
        if (65 == opcode) {
            return ((StringBuilder) args[0]).toString();
        }
        if (64 == opcode) {
            String text = (String) args[0];
            // args[0] is the text and args[1] the Integer index; valueAt takes them in the reverse
            // order, index first.
            return StringCharAppender.valueAt((Integer) args[1], text);
        }
        if (63 == opcode) {
            return ((String) args[0]).length();
        }
        if (62 == opcode) {
            return ((StringBuilder) args[0]).toString();
        }
        if (61 == opcode) {
            String text = (String) args[0];
            return StringCharAppender.valueAt((Integer) args[1], text);
        }
        if (60 == opcode) {
            return ((String) args[0]).length();
        }
        return null;
    }

    /**
     * Follows the dispatch60To67 layout: only 37 is tested inside the one-pass loop, the rest
     * after it, and 34 and 35 do the same lookup.
     */
    public static Object dispatch32To37(Object[] args, int opcode) {
        for (int state = 0; state != 2; state = 2) {
            if (37 == opcode) {
                return ((String) args[0]).length();
            }
        }
        if (36 == opcode) {
            return ((StringBuilder) args[0]).toString();
        }
        if (35 == opcode) {
            String text = (String) args[0];
            return StringCharAppender.valueAt((Integer) args[1], text);
        }
        if (34 == opcode) {
            String text = (String) args[0];
            return StringCharAppender.valueAt((Integer) args[1], text);
        }
        if (33 == opcode) {
            return ((String) args[0]).length();
        }
        if (32 == opcode) {
            return ((StringBuilder) args[0]).toString();
        }
        return null;
    }

    /**
     * Always returns null; opcode 28 sets the accessible flag of the Method in args[0] from the
     * Boolean in args[1], any other opcode does nothing.
     */
    public static Object dispatch28(Object[] args, int opcode) {
        if (28 == opcode) {
            ((Method) args[0]).setAccessible(((Boolean) args[1]).booleanValue());
        }
        return null;
    }

    /**
     * Any exception from the reflection calls, checked or not, leaves through rethrow unwrapped
     * instead of being declared.
     */
    public static Object dispatch68To71(Object[] args, int opcode) {
        try {
            if (71 == opcode) {
                // args are the Method, the receiver and the argument array; an exception thrown by
                // the invoked method arrives wrapped in InvocationTargetException and leaves in
                // that wrapper.
                return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
            }
            if (70 == opcode) {
                ((Method) args[0]).setAccessible(((Boolean) args[1]).booleanValue());
                return null;
            }
            if (69 == opcode) {
                // getMethod finds only public methods, inherited ones included; a miss throws
                // NoSuchMethodException.
                return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
            }
            if (68 == opcode) {
                return Class.forName((String) args[0]);
            }
            return null;
        } catch (Throwable thrown) {
            // rethrow never returns normally; the throw in front only lets the compiler see that
            // the catch block ends.
            throw rethrow(thrown);
        }
    }

    public static Object dispatch0To3(Object[] args, int opcode) {
        try {
            if (3 == opcode) {
                return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
            }
            if (2 == opcode) {
                return Class.forName((String) args[0]);
            }
            if (1 == opcode) {
                return ((Integer) args[0]).intValue();
            }
            if (opcode == 0) {
                return Debug.isDebuggerConnected();
            }
            return null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Unlike its neighbours, has no catch and declares the checked reflection exceptions, so
     * callers must handle ClassNotFoundException and NoSuchMethodException themselves.
     */
    public static Object dispatch25To27(Object[] args, int opcode) throws ClassNotFoundException,
            NoSuchMethodException {
        if (27 == opcode) {
            return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        }
        if (26 == opcode) {
            return Class.forName((String) args[0]);
        }
        if (25 == opcode) {
            return ((Integer) args[0]).intValue();
        }
        return null;
    }

    public static Object dispatch19To20(Object[] args, int opcode) {
        try {
            if (20 == opcode) {
                return Class.forName((String) args[0]);
            }
            if (19 == opcode) {
                return ((Integer) args[0]).intValue();
            }
            return null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Opcode 12 sets state 2 and continues, which ends the loop and reaches the Class.forName
     * after it, so opcodes 12 and 13 give the same result.
     */
    public static Object dispatch11To13(Object[] args, int opcode) {
        try {
            int state = 0;
            while (state != 2) {
                if (13 == opcode) {
                    return Class.forName((String) args[0]);
                }
                if (12 == opcode) {
                    state = 2;
                    continue;
                }
                if (11 == opcode) {
                    return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
                }
                // Opcodes other than 11, 12 and 13 return null on the first pass.
                return null;
            }
            return Class.forName((String) args[0]);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Opcodes 42 and 43 read the same argument slots and share one valueAt call at the end; any
     * other opcode returns null before touching args.
     */
    public static Object dispatch42To43(Object[] args, int opcode) {
        String text;
        Object index;
        if (43 == opcode) {
            text = (String) args[0];
            index = args[1];
        } else {
            if (42 != opcode) {
                return null;
            }
            text = (String) args[0];
            index = args[1];
        }
        return StringCharAppender.valueAt((Integer) index, text);
    }

    /**
     * Only 41 is tested inside the one-pass loop; 38 to 40 are checked after it, and 38 and 39 do
     * the same lookup.
     */
    public static Object dispatch38To41(Object[] args, int opcode) {
        for (int state = 0; state != 2; state = 2) {
            if (41 == opcode) {
                return ((String) args[0]).length();
            }
        }
        if (40 == opcode) {
            return ((StringBuilder) args[0]).toString();
        }
        if (39 == opcode) {
            String text = (String) args[0];
            return StringCharAppender.valueAt((Integer) args[1], text);
        }
        if (38 == opcode) {
            String text = (String) args[0];
            return StringCharAppender.valueAt((Integer) args[1], text);
        }
        return null;
    }

    /**
     * Opcode 29 runs Method.invoke, whose failures leave through rethrow; 30 and 31 are plain
     * string queries.
     */
    public static Object dispatch29To31(Object[] args, int opcode) {
        try {
            if (31 == opcode) {
                String text = (String) args[0];
                return StringCharAppender.valueAt((Integer) args[1], text);
            }
            if (30 == opcode) {
                return ((String) args[0]).length();
            }
            if (29 == opcode) {
                return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
            }
            return null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Opcode 16 sets the accessible flag, then state 2 ends the loop so the method returns null;
     * 14 and 15 return from inside the loop, and other opcodes break out to the same null.
     */
    public static Object dispatch14To16(Object[] args, int opcode) {
        try {
            int state = 0;
            while (state != 2) {
                if (16 == opcode) {
                    ((Method) args[0]).setAccessible(((Boolean) args[1]).booleanValue());
                    state = 2;
                    continue;
                }
                if (15 == opcode) {
                    return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
                }
                if (14 == opcode) {
                    return Class.forName((String) args[0]);
                }
                break;
            }
            return null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Opcode 24 reads the debugger state; 23 invokes a Method with args in the order Method,
     * receiver, argument array.
     */
    public static Object dispatch23To24(Object[] args, int opcode) {
        try {
            if (24 == opcode) {
                return Debug.isDebuggerConnected();
            }
            if (23 == opcode) {
                return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
            }
            return null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Stores the id as passed without checks; a null id is kept and shows as null in toString().
     */
    public GetContactsForConversationIdEvent(String pConversationId){
        this.conversationId = pConversationId;
    }

    /**
     * Same shape as dispatch14To16: opcode 22 sets accessibility and ends the loop returning null,
     * 21 returns the looked-up public method, and other opcodes break to null.
     */
    public static Object dispatch21To22(Object[] args, int opcode) {
        try {
            int state = 0;
            while (state != 2) {
                if (22 == opcode) {
                    ((Method) args[0]).setAccessible(((Boolean) args[1]).booleanValue());
                    state = 2;
                    continue;
                }
                if (21 == opcode) {
                    return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
                }
                break;
            }
            return null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Traced by opcode: 7 breaks the inner loop with outerState 3, ending the outer loop so
     * args[0] is unboxed as an Integer; 10 sets accessibility, then with innerState 2 the next
     * inner pass skips every check and returns null; 4 sets accessibility and returns null
     * directly.
     */
    public static Object dispatch4To10(Object[] args, int opcode) {
        try {
            int outerState = 0;
            while (outerState != 3) {
                int innerState = 0;
                while (true) {
                    if (innerState != 2) {
                        if (10 == opcode) {
                            ((Method) args[0]).setAccessible(((Boolean) args[1]).booleanValue());
                            innerState = 2;
                            continue;
                        }
                        if (9 == opcode) {
                            return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
                        }
                        if (8 == opcode) {
                            return Class.forName((String) args[0]);
                        }
                        if (7 == opcode) {
                            outerState = 3;
                            break;
                        }
                        if (6 == opcode) {
                            return Debug.isDebuggerConnected();
                        }
                        if (5 == opcode) {
                            return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
                        }
                        if (4 == opcode) {
                            ((Method) args[0]).setAccessible(((Boolean) args[1]).booleanValue());
                        }
                    }
                    return null;
                }
            }
            return ((Integer) args[0]).intValue();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Traced by opcode: 46, 47 and 49 to 59 except 58 return inside the inner loop; 58 sets
     * innerState 2, leaving the inner loop for the valueAt call after it; any other opcode sets
     * outerState 5, leaving both loops for the checks of 45 and 44, then null.
     */
    public static Object dispatch44To59(Object[] args, int opcode) {
        int outerState = 0;
        outer: while (outerState != 5) {
            int innerState = 0;
            while (innerState != 2) {
                if (59 == opcode) {
                    return ((StringBuilder) args[0]).toString();
                }
                if (58 == opcode) {
                    innerState = 2;
                    continue;
                }
                if (57 == opcode) {
                    String text = (String) args[0];
                    return StringCharAppender.valueAt((Integer) args[1], text);
                }
                if (56 == opcode) {
                    return ((String) args[0]).length();
                }
                if (55 == opcode) {
                    return ((StringBuilder) args[0]).toString();
                }
                if (54 == opcode) {
                    String text = (String) args[0];
                    return StringCharAppender.valueAt((Integer) args[1], text);
                }
                if (53 == opcode) {
                    String text = (String) args[0];
                    return StringCharAppender.valueAt((Integer) args[1], text);
                }
                if (52 == opcode) {
                    return ((String) args[0]).length();
                }
                if (51 == opcode) {
                    return ((StringBuilder) args[0]).toString();
                }
                if (50 == opcode) {
                    String text = (String) args[0];
                    return StringCharAppender.valueAt((Integer) args[1], text);
                }
                if (49 == opcode) {
                    return ((String) args[0]).length();
                }
                if (48 == opcode) {
                    return ((StringBuilder) args[0]).toString();
                }
                if (47 == opcode) {
                    String text = (String) args[0];
                    return StringCharAppender.valueAt((Integer) args[1], text);
                }
                if (46 == opcode) {
                    String text = (String) args[0];
                    return StringCharAppender.valueAt((Integer) args[1], text);
                }
                outerState = 5;
                continue outer;
            }
            String text = (String) args[0];
            return StringCharAppender.valueAt((Integer) args[1], text);
        }
        if (45 == opcode) {
            return ((String) args[0]).length();
        }
        if (44 == opcode) {
            return ((StringBuilder) args[0]).toString();
        }
        return null;
    }

    /**
     * Opcode 18 reads the debugger state and 17 invokes a Method; exceptions from the invoke leave
     * through rethrow.
     */
    public static Object dispatch17To18(Object[] args, int opcode) {
        try {
            if (18 == opcode) {
                return Debug.isDebuggerConnected();
            }
            if (17 == opcode) {
                return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
            }
            return null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Holds the id passed to the constructor; read by getConversationId() and toString().
     */
    private String conversationId;

    public String getConversationId() {
        return conversationId;
    }

    @Override
    public String toString() {
        // String concatenation turns a null conversationId or a null fragment into the text null;
        // the parent's toString() sits between separator and suffix.
        return toStringPrefix + conversationId + toStringSeparator + super.toString() + toStringSuffix;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable propagates unchanged whether
        // checked or not, and the declared RuntimeException return type lets callers write throw
        // rethrow(x).
        throw (T) thrown;
    }
}
