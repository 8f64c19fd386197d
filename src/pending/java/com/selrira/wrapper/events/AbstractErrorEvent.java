/*
 * An abstract error event that holds an error type, description, numeric code and optional
 * representation, and whose toString joins them with static separator strings built once in the
 * static initializer. It also exposes many public static dispatchers. Each takes its arguments
 * packed in an Object array plus an int selector, runs one operation for that selector and returns
 * null for any selector it does not own. Together they cover selectors 0 to 96, and each selector
 * is owned by exactly one method. The dispatchers that use reflection pass anything thrown through
 * rethrow unchanged.
 */
package com.selrira.wrapper.events;

import strings.StringCharAppender;

import android.os.Debug;

import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;

import dialogs.LoadingDialog;
import logging.LogHelper;

/**
 * Declared abstract, so only subclasses are instantiated; it adds error state and formatting on
 * top of EventFrameworkEvent.
 */
public abstract class AbstractErrorEvent extends EventFrameworkEvent {

    /**
     * These six strings are public, static and not final, so they are shared by every instance,
     * and any code may reassign them, which changes the toString output of all events at once.
     */
    public static String toStringSuffix;
    public static String representationSeparator;
    public static String codeSeparator;
    public static String descriptionSeparator;
    public static String typeSeparator;
    public static String toStringPrefix;

    /**
     * Set only by the constructors and never changed afterward, since the class has getters but no
     * setters.
     */
    private ErrorType errorType;

    private String errorDescription;

    private int errorCode;

    /**
     * Stays null when the three-argument constructor is used, and toString then prints the word
     * null in its place.
     */
    private String errorRepresentation;

    // Builds the toString() separators from XOR-masked data.
    static {
        // Each output character is the data character XORed with the key character at the same
        // index, so the key must be at least as long as the data.
        String suffix = new String();
        String suffixKey = "";
        String suffixData = "";
        for (int index = 0; index < suffixData.length(); index++) {
            suffix = StringCharAppender.append(suffix, (char) (suffixData.charAt(index) ^ suffixKey.charAt(index)));
        }
        toStringSuffix = suffix;

        // Each float is cast to int, which truncates toward zero (52.819344f contributes 52), and
        // that int is XORed with the data character at the same index; the loop is bounded by the
        // data length, so the data may hold at most 13 characters.
        float[] fArray = new float[13];
        fArray[0] = 52.819344f;
        fArray[1] = 81.4981f;
        fArray[2] = 65.298256f;
        fArray[3] = 69.06346f;
        fArray[4] = 71.89238f;
        fArray[5] = 38.610703f;
        fArray[6] = 92.48568f;
        fArray[7] = 6.637255f;
        fArray[8] = 70.35771f;
        fArray[9] = 83.928604f;
        fArray[10] = 63.966946f;
        fArray[11] = 51.868618f;
        fArray[12] = 18.428265f;
        String representationData = "";

        String representation = new String();
        for (int index = 0; index < representationData.length(); index++) {
            representation = StringCharAppender.append(representation,
                    (char) ((int) fArray[index] ^ representationData.charAt(index)));
        }
        representationSeparator = representation;

        // Unlike the first loop, the count here is fixed, so both operand strings are read at
        // indices 0 through 21.
        String code = new String();
        for (int index = 0; index < 22; index++) {
            code = StringCharAppender.append(code, (char) ("".charAt(index) ^ "".charAt(index)));
        }
        codeSeparator = code;

        // The count is again fixed, here reading indices 0 through 11 of both operand strings.
        String description = new String();
        for (int index = 0; index < 12; index++) {
            description = StringCharAppender.append(description, (char) ("".charAt(index) ^ "".charAt(index)));
        }
        descriptionSeparator = description;

        // fArray is replaced with a fresh 19-entry table, and the loop below runs exactly 19
        // times, so the table length and the loop count must stay equal when either is edited.
        fArray = new float[19];
        fArray[0] = 68.64038f;
        fArray[1] = 88.04256f;
        fArray[2] = 30.077291f;
        fArray[3] = 81.63005f;
        fArray[4] = 80.09703f;
        fArray[5] = 32.0492f;
        fArray[6] = 35.0302f;
        fArray[7] = 30.16546f;
        fArray[8] = 3.6686583f;
        fArray[9] = 66.82644f;
        fArray[10] = 15.349923f;
        fArray[11] = 9.734233f;
        fArray[12] = 11.638306f;
        fArray[13] = 35.75628f;
        fArray[14] = 41.55039f;
        fArray[15] = 20.68693f;
        fArray[16] = 76.362526f;
        fArray[17] = 77.5577f;
        fArray[18] = 91.228874f;

        String type = new String();
        for (int index = 0; index < 19; index++) {
            type = StringCharAppender.append(type, (char) ((int) fArray[index] ^ "".charAt(index)));
        }
        typeSeparator = type;

        // A fresh 30-entry table is used for the prefix, matched by a loop count of 30.
        fArray = new float[30];
        fArray[0] = 55.01561f;
        fArray[1] = 93.49337f;
        fArray[2] = 38.51412f;
        fArray[3] = 85.74871f;
        fArray[4] = 24.935354f;
        fArray[5] = 61.068535f;
        fArray[6] = 22.461899f;
        fArray[7] = 48.250507f;
        fArray[8] = 16.10171f;
        fArray[9] = 67.16969f;
        fArray[10] = 84.246925f;
        fArray[11] = 37.004425f;
        fArray[12] = 10.114921f;
        fArray[13] = 15.184548f;
        fArray[14] = 51.64065f;
        fArray[15] = 77.67582f;
        fArray[16] = 67.57333f;
        fArray[17] = 16.140556f;
        fArray[18] = 18.593527f;
        fArray[19] = 97.84413f;
        fArray[20] = 3.6035097f;
        fArray[21] = 55.21267f;
        fArray[22] = 31.723747f;
        fArray[23] = 41.73327f;
        fArray[24] = 41.52429f;
        fArray[25] = 37.33052f;
        fArray[26] = 67.929726f;
        fArray[27] = 9.648915f;
        fArray[28] = 10.410754f;
        fArray[29] = 40.929703f;

        String prefix = new String();
        for (int index = 0; index < 30; index++) {
            prefix = StringCharAppender.append(prefix, (char) ((int) fArray[index] ^ "".charAt(index)));
        }
        toStringPrefix = prefix;
    }


    /**
     * Calls the no-argument EventFrameworkEvent constructor implicitly and leaves
     * errorRepresentation null.
     */
    public AbstractErrorEvent(ErrorType type, String description,
                              int errorCode) {
        this.errorType = type;
        this.errorDescription = description;
        this.errorCode = errorCode;
    }

    /**
     * Same as the three-argument form but also stores the representation string that toString
     * prints after the code.
     */
    public AbstractErrorEvent(ErrorType type, String description,
                              int errorCode, String errorRepresentation) {
        this.errorType = type;
        this.errorDescription = description;
        this.errorCode = errorCode;
        this.errorRepresentation = errorRepresentation;
    }

    /**
     * Selectors 68 and 69 do the same thing: they unbox objs[1] as an Integer and pass it to
     * StringCharAppender.transform as the first argument, with objs[0] as the string second. 67
     * returns the String length boxed as an Integer, and 66 converts a StringBuilder.
     */
    public static Object dispatchStringOps66To69(Object[] objs, int i1) {
        if (69 == i1) {
            String str = (String) objs[0];
            return StringCharAppender.transform((Integer) objs[1], str);
        }
        if (68 == i1) {
            String str = (String) objs[0];
            return StringCharAppender.transform((Integer) objs[1], str);
        }
        if (67 == i1)
            return ((String) objs[0]).length();
        if (66 == i1)
            return ((StringBuilder) objs[0]).toString();
        return null;
    }

    /**
     * Owns selectors 83 and 84; a wrong argument type raises ClassCastException straight to the
     * caller, because nothing here is caught.
     */
    public static Object dispatchStringOps83To84(Object[] objs, int i1) {
        if (84 == i1)
            return ((String) objs[0]).length();
        if (83 == i1)
            return ((StringBuilder) objs[0]).toString();
        return null;
    }

    /**
     * For 96, objs[1] is the receiver (null for a static method) and objs[2] is the argument
     * array. An exception from the target method arrives wrapped in InvocationTargetException and
     * is passed on unchanged. 94 finds only public methods, inherited ones included. 93 loads and
     * initializes the named class.
     */
    public static Object dispatchReflection93To96(Object[] objs, int i1) {
        try {
            if (96 == i1)
                return ((Method) objs[0]).invoke(objs[1], (Object[]) objs[2]);
            if (95 == i1) {
                ((Method) objs[0]).setAccessible(((Boolean) objs[1]).booleanValue());
                return null;
            }
            if (94 == i1)
                return ((Class) objs[0]).getMethod((String) objs[1], (Class[]) objs[2]);
            if (93 == i1)
                return Class.forName((String) objs[0]);
            return null;
        } catch (Throwable all) {
            throw rethrow(all);
        }
    }

    /**
     * Holds only the lookup pair: 19 for getMethod and 18 for Class.forName.
     */
    public static Object dispatchReflection18To19(Object[] objs, int i1) {
        try {
            if (19 == i1)
                return ((Class) objs[0]).getMethod((String) objs[1], (Class[]) objs[2]);
            if (18 == i1)
                return Class.forName((String) objs[0]);
            return null;
        } catch (Throwable all) {
            throw rethrow(all);
        }
    }

    /**
     * 82 and 79 both forward to StringCharAppender.transform with objs[1] unboxed first, 81
     * returns a length, and 80 converts a StringBuilder.
     */
    public static Object dispatchStringOps79To82(Object[] objs, int i1) {
        if (82 == i1) {
            String str = (String) objs[0];
            return StringCharAppender.transform((Integer) objs[1], str);
        }
        if (81 == i1)
            return ((String) objs[0]).length();
        if (80 == i1)
            return ((StringBuilder) objs[0]).toString();
        if (79 == i1) {
            String str = (String) objs[0];
            return StringCharAppender.transform((Integer) objs[1], str);
        }
        return null;
    }

    /**
     * Owns only selector 90, so every other value yields null.
     */
    public static Object dispatchStringOps90(Object[] objs, int i1) {
        if (90 == i1)
            return ((StringBuilder) objs[0]).toString();
        return null;
    }

    /**
     * 47 changes a Method's accessibility flag and returns null, because setAccessible has no
     * result.
     */
    public static Object dispatchReflection45To47(Object[] objs, int i1) {
        try {
            if (47 == i1) {
                ((Method) objs[0]).setAccessible(((Boolean) objs[1]).booleanValue());
                return null;
            }
            if (46 == i1)
                return ((Class) objs[0]).getMethod((String) objs[1], (Class[]) objs[2]);
            if (45 == i1)
                return Class.forName((String) objs[0]);
            return null;
        } catch (Throwable all) {
            throw rethrow(all);
        }
    }

    /**
     * Several selectors are interchangeable here: 24 and 29 both call getMethod, and 27 and 28
     * both call Class.forName.
     */
    public static Object dispatchReflection24To29(Object[] objs, int i1) {
        try {
            if (29 == i1)
                return ((Class) objs[0]).getMethod((String) objs[1], (Class[]) objs[2]);
            if (28 == i1)
                return Class.forName((String) objs[0]);
            if (27 == i1)
                return Class.forName((String) objs[0]);
            if (26 == i1)
                return ((Method) objs[0]).invoke(objs[1], (Object[]) objs[2]);
            if (25 == i1) {
                ((Method) objs[0]).setAccessible(((Boolean) objs[1]).booleanValue());
                return null;
            }
            if (24 == i1)
                return ((Class) objs[0]).getMethod((String) objs[1], (Class[]) objs[2]);
            return null;
        } catch (Throwable all) {
            throw rethrow(all);
        }
    }

    /**
     * 74 and 71 both return a length, 73 and 70 both convert a StringBuilder, and only 72 forwards
     * to transform.
     */
    public static Object dispatchStringOps70To74(Object[] objs, int i1) {
        if (74 == i1)
            return ((String) objs[0]).length();
        if (73 == i1)
            return ((StringBuilder) objs[0]).toString();
        if (72 == i1) {
            String str = (String) objs[0];
            return StringCharAppender.transform((Integer) objs[1], str);
        }
        if (71 == i1)
            return ((String) objs[0]).length();
        if (70 == i1)
            return ((StringBuilder) objs[0]).toString();
        return null;
    }

    /**
     * Owns only selector 89.
     */
    public static Object dispatchStringOps89(Object[] objs, int i1) {
        if (89 == i1) {
            String str = (String) objs[0];
            return StringCharAppender.transform((Integer) objs[1], str);
        }
        return null;
    }

    /**
     * 44 unboxes objs[0] and autoboxes it again on return, so the caller receives an Integer equal
     * to the one passed in. 43 reports whether a debugger is attached, as a boxed Boolean.
     */
    public static Object dispatchDebugCheck43To44(Object[] objs, int i1) {
        if (44 == i1)
            return ((Integer) objs[0]).intValue();
        if (43 == i1)
            return Debug.isDebuggerConnected();
        return null;
    }

    /**
     * 85 and 86 both forward to transform, 87 converts a StringBuilder, and 88 returns a length.
     */
    public static Object dispatchStringOps85To88(Object[] objs, int i1) {
        if (88 == i1)
            return ((String) objs[0]).length();
        if (87 == i1)
            return ((StringBuilder) objs[0]).toString();
        if (86 == i1) {
            String str = (String) objs[0];
            return StringCharAppender.transform((Integer) objs[1], str);
        }
        if (85 == i1) {
            String str = (String) objs[0];
            return StringCharAppender.transform((Integer) objs[1], str);
        }
        return null;
    }

    /**
     * The widest reflection range. Invoke appears at 5, 11 and 16, setAccessible at 10 and 15,
     * getMethod at 9 and 14, and forName at 8, 12 and 13. 7 re-boxes an Integer and 6 checks for a
     * debugger.
     */
    public static Object dispatchMixed5To16(Object[] objs, int i1) {
        try {
            if (16 == i1)
                return ((Method) objs[0]).invoke(objs[1], (Object[]) objs[2]);
            if (15 == i1) {
                ((Method) objs[0]).setAccessible(((Boolean) objs[1]).booleanValue());
                return null;
            }
            if (14 == i1)
                return ((Class) objs[0]).getMethod((String) objs[1], (Class[]) objs[2]);
            if (13 == i1)
                return Class.forName((String) objs[0]);
            if (12 == i1)
                return Class.forName((String) objs[0]);
            if (11 == i1)
                return ((Method) objs[0]).invoke(objs[1], (Object[]) objs[2]);
            if (10 == i1) {
                ((Method) objs[0]).setAccessible(((Boolean) objs[1]).booleanValue());
                return null;
            }
            if (9 == i1)
                return ((Class) objs[0]).getMethod((String) objs[1], (Class[]) objs[2]);
            if (8 == i1)
                return Class.forName((String) objs[0]);
            if (7 == i1)
                return ((Integer) objs[0]).intValue();
            if (6 == i1)
                return Debug.isDebuggerConnected();
            if (5 == i1)
                return ((Method) objs[0]).invoke(objs[1], (Object[]) objs[2]);
            return null;
        } catch (Throwable all) {
            throw rethrow(all);
        }
    }

    /**
     * 38 sits inside the try only by placement; its cast failure is still rethrown unchanged by
     * the catch.
     */
    public static Object dispatchReflection38To42(Object[] objs, int i1) {
        try {
            if (42 == i1)
                return ((Method) objs[0]).invoke(objs[1], (Object[]) objs[2]);
            if (41 == i1) {
                ((Method) objs[0]).setAccessible(((Boolean) objs[1]).booleanValue());
                return null;
            }
            if (40 == i1)
                return ((Class) objs[0]).getMethod((String) objs[1], (Class[]) objs[2]);
            if (39 == i1)
                return Class.forName((String) objs[0]);
            if (38 == i1)
                return ((Integer) objs[0]).intValue();
            return null;
        } catch (Throwable all) {
            throw rethrow(all);
        }
    }

    /**
     * 30 does not return inside its branch but falls through to the shared return null, which
     * gives the same result as the other setAccessible cases.
     */
    public static Object dispatchReflection30To31(Object[] objs, int i1) {
        try {
            if (31 == i1)
                return ((Method) objs[0]).invoke(objs[1], (Object[]) objs[2]);
            if (30 == i1)
                ((Method) objs[0]).setAccessible(((Boolean) objs[1]).booleanValue());
            return null;
        } catch (Throwable all) {
            throw rethrow(all);
        }
    }

    /**
     * Owns only selector 17.
     */
    public static Object dispatchIntValue17(Object[] objs, int i1) {
        if (17 == i1)
            return ((Integer) objs[0]).intValue();
        return null;
    }

    /**
     * 0 reports whether a debugger is attached, 1 re-boxes an Integer, 2 and 3 look up a class and
     * a method, and 4 changes accessibility.
     */
    public static Object dispatchMixed0To4(Object[] objs, int i1) {
        try {
            if (4 == i1) {
                ((Method) objs[0]).setAccessible(((Boolean) objs[1]).booleanValue());
                return null;
            }
            if (3 == i1)
                return ((Class) objs[0]).getMethod((String) objs[1], (Class[]) objs[2]);
            if (2 == i1)
                return Class.forName((String) objs[0]);
            if (1 == i1)
                return ((Integer) objs[0]).intValue();
            if (0 == i1)
                return Debug.isDebuggerConnected();
            return null;
        } catch (Throwable all) {
            throw rethrow(all);
        }
    }

    /**
     * 36 passes objs[0] and objs[1] to LogHelper.log as its two string arguments and returns null.
     */
    public static Object dispatchMixed32To37(Object[] objs, int i1) {
        try {
            if (37 == i1)
                return Debug.isDebuggerConnected();
            if (36 == i1) {
                LogHelper.log((String) objs[0], (String) objs[1]);
                return null;
            }
            if (35 == i1)
                return ((Method) objs[0]).invoke(objs[1], (Object[]) objs[2]);
            if (34 == i1) {
                ((Method) objs[0]).setAccessible(((Boolean) objs[1]).booleanValue());
                return null;
            }
            if (33 == i1)
                return ((Class) objs[0]).getMethod((String) objs[1], (Class[]) objs[2]);
            if (32 == i1)
                return Class.forName((String) objs[0]);
            return null;
        } catch (Throwable all) {
            throw rethrow(all);
        }
    }

    /**
     * 22 and 23 both call Class.forName, and 20 falls through to the shared return null after
     * setAccessible.
     */
    public static Object dispatchReflection20To23(Object[] objs, int i1) {
        try {
            if (23 == i1)
                return Class.forName((String) objs[0]);
            if (22 == i1)
                return Class.forName((String) objs[0]);
            if (21 == i1)
                return ((Method) objs[0]).invoke(objs[1], (Object[]) objs[2]);
            if (20 == i1)
                ((Method) objs[0]).setAccessible(((Boolean) objs[1]).booleanValue());
            return null;
        } catch (Throwable all) {
            throw rethrow(all);
        }
    }

    /**
     * Owns only selector 78.
     */
    public static Object dispatchStringOps78(Object[] objs, int i1) {
        if (78 == i1)
            return ((String) objs[0]).length();
        return null;
    }

    /**
     * 75 and 76 both forward to transform, and 77 converts a StringBuilder.
     */
    public static Object dispatchStringOps75To77(Object[] objs, int i1) {
        if (77 == i1)
            return ((StringBuilder) objs[0]).toString();
        if (76 == i1) {
            String str = (String) objs[0];
            return StringCharAppender.transform((Integer) objs[1], str);
        }
        if (75 == i1) {
            String str = (String) objs[0];
            return StringCharAppender.transform((Integer) objs[1], str);
        }
        return null;
    }

    /**
     * Besides the string, reflection and debugger cases, 56 counts down a CountDownLatch, which
     * releases any waiting threads once the count reaches zero. 55 dismisses a LoadingDialog. Both
     * return null.
     */
    public static Object dispatchMixed48To65(Object[] objs, int i1) {
        try {
            if (65 == i1) {
                String str = (String) objs[0];
                return StringCharAppender.transform((Integer) objs[1], str);
            }
            if (64 == i1)
                return ((String) objs[0]).length();
            if (63 == i1)
                return ((StringBuilder) objs[0]).toString();
            if (62 == i1) {
                String str = (String) objs[0];
                return StringCharAppender.transform((Integer) objs[1], str);
            }
            if (61 == i1)
                return ((String) objs[0]).length();
            if (60 == i1)
                return ((StringBuilder) objs[0]).toString();
            if (59 == i1) {
                String str = (String) objs[0];
                return StringCharAppender.transform((Integer) objs[1], str);
            }
            if (58 == i1) {
                String str = (String) objs[0];
                return StringCharAppender.transform((Integer) objs[1], str);
            }
            if (57 == i1)
                return ((String) objs[0]).length();
            if (56 == i1) {
                ((CountDownLatch) objs[0]).countDown();
                return null;
            }
            if (55 == i1) {
                ((LoadingDialog) objs[0]).dismiss();
                return null;
            }
            if (54 == i1)
                return ((Method) objs[0]).invoke(objs[1], (Object[]) objs[2]);
            if (53 == i1) {
                ((Method) objs[0]).setAccessible(((Boolean) objs[1]).booleanValue());
                return null;
            }
            if (52 == i1)
                return ((Class) objs[0]).getMethod((String) objs[1], (Class[]) objs[2]);
            if (51 == i1)
                return Class.forName((String) objs[0]);
            if (50 == i1)
                return ((Integer) objs[0]).intValue();
            if (49 == i1)
                return Debug.isDebuggerConnected();
            if (48 == i1)
                return ((Method) objs[0]).invoke(objs[1], (Object[]) objs[2]);
            return null;
        } catch (Throwable all) {
            throw rethrow(all);
        }
    }

    /**
     * 92 re-boxes an Integer and 91 reports whether a debugger is attached.
     */
    public static Object dispatchDebugCheck91To92(Object[] objs, int i1) {
        if (92 == i1)
            return ((Integer) objs[0]).intValue();
        if (91 == i1)
            return Debug.isDebuggerConnected();
        return null;
    }

    /**
     * @return the errorCode
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * @return the errorDescription
     */
    public String getErrorDescription() {
        return errorDescription;
    }

    /**
     * @return the errorRepresentation
     */
    public String getErrorRepresentation() {
        return errorRepresentation;
    }

    /**
     * @return the errorType
     */
    public ErrorType getErrorType() {
        return errorType;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // String concatenation renders null fields as the word null, and the int code in decimal.
        // Each separator is read at call time, so a reassigned static field changes the output.
        return toStringPrefix + errorType + typeSeparator
                + errorDescription + descriptionSeparator + errorCode
                + codeSeparator + errorRepresentation + representationSeparator
                + super.toString() + toStringSuffix;
    }

    /**
     * T is inferred as RuntimeException at each call site, so the compiler accepts throwing any
     * Throwable without a throws clause. The cast is erased at runtime, so the original object is
     * thrown unchanged. The RuntimeException return type only lets callers write throw
     * rethrow(all), and no value is ever returned.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable all) throws T {
        throw (T) all;
    }
}
