package com.selrira.wrapper.events;

import text.StringCharAppender;
import dialog.LoadingDialog;
import support.LogHelper;

import android.app.Activity;
import android.content.Context;
import android.os.Debug;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.e0_2;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;

// Each dispatcher runs the operation picked by the selector on the given arguments.
public class ResponseReadResultEvent extends EventFrameworkEvent {

    public static String primaryText;
    public static String secondaryText;

    public static Object dispatchReflectionContext(Object[] args, int selector) {
        try {
            int branch = 0;
            branchLoop:
            while (branch != 4) {
                int util_phase = 0;
                while (util_phase != 3) {
                    int checkpoint = 0;
                    while (checkpoint != 2) {
                        if (16 == selector) {
                            return ((Integer) args[0]).intValue();
                        }
                        checkpoint = 2;
                    }
                    if (15 == selector) {
                        return Debug.isDebuggerConnected();
                    }
                    if (14 == selector) {
                        LogHelper.logInfo((String) args[0], (String) args[1]);
                        return null;
                    }
                    if (13 == selector) {
                        util_phase = 3;
                        continue;
                    }
                    if (12 == selector) {
                        return ((Context) args[0]).getApplicationContext();
                    }
                    if (11 == selector) {
                        return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
                    }
                    if (10 == selector) {
                        ((Method) args[0]).setAccessible(((Boolean) args[1]).booleanValue());
                        branch = 4;
                        continue branchLoop;
                    }
                    if (9 == selector) {
                        return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
                    }
                    if (8 == selector) {
                        return Class.forName((String) args[0]);
                    }
                    if (7 == selector) {
                        return ((Integer) args[0]).intValue();
                    }
                    if (6 == selector) {
                        return Debug.isDebuggerConnected();
                    }
                    if (5 == selector) {
                        return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
                    }
                    return null;
                }
                return ((Context) args[0]).getApplicationContext();
            }
            return null;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static Object measureText(Object[] args, int selector) {
        if (234 == selector) {
            return ((String) args[0]).length();
        }
        return null;
    }

    public static Object dispatchClassLoad(Object[] args, int selector) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        int loop = 0;
        while (loop != 2) {
            if (22 == selector) {
                return Class.forName((String) args[0]);
            }
            if (21 != selector) {
                return null;
            }
            loop = 2;
        }
        LogHelper.logWarning((String) args[0], (String) args[1]);
        return null;
    }

    public static Object dispatchMethodInvoke(Object[] args, int selector) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        int routine_state = 0;
        while (routine_state != 4) {
            int pass = 0;
            while (pass != 3) {
                if (94 == selector) {
                    return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
                }
                if (93 == selector) {
                    ((Method) args[0]).setAccessible(((Boolean) args[1]).booleanValue());
                    return null;
                }
                if (92 == selector) {
                    return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
                }
                if (91 == selector) {
                    return Class.forName((String) args[0]);
                }
                pass = 3;
            }
            if (90 == selector) {
                return ((Integer) args[0]).intValue();
            }
            if (89 == selector) {
                return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
            }
            if (88 == selector) {
                ((Method) args[0]).setAccessible(((Boolean) args[1]).booleanValue());
                return null;
            }
            routine_state = 4;
        }
        if (87 == selector) {
            return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        }
        if (86 == selector) {
            return Class.forName((String) args[0]);
        }
        if (85 == selector) {
            return Class.forName((String) args[0]);
        }
        if (84 == selector) {
            LogHelper.logWarning((String) args[0], (String) args[1]);
            return null;
        }
        if (83 == selector) {
            return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        }
        return null;
    }

    public static Object measureTextAlt(Object[] args, int selector) {
        if (208 == selector) {
            return ((String) args[0]).length();
        }
        return null;
    }

    public static Object measureTextSecond(Object[] args, int selector) {
        if (172 == selector) {
            return ((String) args[0]).length();
        }
        return null;
    }

    public static Object loadClassByName(Object[] args, int selector) throws ClassNotFoundException {
        if (96 == selector) {
            return Class.forName((String) args[0]);
        }
        return null;
    }

    public static Object buildTextFormat(Object[] args, int selector) {
        int flow_step = 0;
        while (flow_step != 2) {
            if (220 == selector) {
                return ((String) args[0]).length();
            }
            if (219 == selector) {
                return ((StringBuilder) args[0]).toString();
            }
            if (218 == selector) {
                String source_text = (String) args[0];
                return StringCharAppender.selectChar((Integer) args[1], source_text);
            }
            flow_step = 2;
        }
        return null;
    }

    public static Object renderBuilderText(Object[] args, int selector) {
        int proc = 0;
        while (proc != 2) {
            if (168 == selector) {
                return ((String) args[0]).length();
            }
            if (167 != selector) {
                return null;
            }
            proc = 2;
        }
        return ((StringBuilder) args[0]).toString();
    }

    public static Object dispatchLatchAndUi(Object[] args, int selector) throws ClassNotFoundException, IllegalAccessException, InterruptedException, NoSuchMethodException, InvocationTargetException {
        int sequence = 0;
        while (sequence != 4) {
            int work = 0;
            while (work != 2) {
                if (120 == selector) {
                    ((CountDownLatch) args[0]).await();
                    return null;
                }
                if (119 == selector) {
                    LogHelper.logWarning((String) args[0], (String) args[1]);
                    return null;
                }
                if (118 == selector) {
                    ((Activity) args[0]).runOnUiThread((Runnable) args[1]);
                    return null;
                }
                if (117 == selector) {
                    LogHelper.logDetailed((String) args[0], (String) args[1]);
                    return null;
                }
                work = 2;
            }
            if (116 == selector) {
                LogHelper.logInfo((String) args[0], (String) args[1]);
                return null;
            }
            if (115 == selector) {
                return ((e0_2) args[0]).v();
            }
            sequence = 4;
        }
        if (114 == selector) {
            return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        }
        return null;
    }

    public static Object formatWithIndex(Object[] args, int selector) {
        if (173 == selector) {
            String format_input = (String) args[0];
            return StringCharAppender.selectChar((Integer) args[1], format_input);
        }
        return null;
    }

    public static Object dispatchAccessibleMethod(Object[] args, int selector) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        int branch = 0;
        while (branch != 3) {
            int step = 0;
            while (true) {
                if (step != 2) {
                    if (113 == selector) {
                        ((Method) args[0]).setAccessible(((Boolean) args[1]).booleanValue());
                        step = 2;
                        continue;
                    }
                    if (112 == selector) {
                        return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
                    }
                    if (111 == selector) {
                        return Class.forName((String) args[0]);
                    }
                    if (110 == selector) {
                        branch = 3;
                        break;
                    }
                    if (109 == selector) {
                        return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
                    }
                    if (108 == selector) {
                        ((Method) args[0]).setAccessible(((Boolean) args[1]).booleanValue());
                    }
                }
                return null;
            }
        }
        LogHelper.logInfo((String) args[0], (String) args[1]);
        return null;
    }

    public static Object dispatchMixedSwitch(Object[] args, int selector) {
        int stage = 0;
        while (stage != 3) {
            if (248 == selector) {
                return Debug.isDebuggerConnected();
            }
            if (247 == selector) {
                return ((StringBuilder) args[0]).toString();
            }
            if (246 == selector) {
                String variant_a = (String) args[0];
                return StringCharAppender.selectChar((Integer) args[1], variant_a);
            }
            if (245 == selector) {
                String variant_b = (String) args[0];
                return StringCharAppender.selectChar((Integer) args[1], variant_b);
            }
            if (244 == selector) {
                stage = 3;
            } else {
                if (243 == selector) {
                    return ((StringBuilder) args[0]).toString();
                }
                if (242 == selector) {
                    String variant_c = (String) args[0];
                    return StringCharAppender.selectChar((Integer) args[1], variant_c);
                }
                if (241 == selector) {
                    return ((String) args[0]).length();
                }
                return null;
            }
        }
        return ((String) args[0]).length();
    }

    public static Object dispatchNestedLookup(Object[] args, int selector) {
        try {
            int outer = 0;
            outerLoop:
            while (outer != 5) {
                int inner = 0;
                innerLoop:
                while (inner != 4) {
                    int test_phase = 0;
                    while (test_phase != 2) {
                        if (163 == selector) {
                            return ((StringBuilder) args[0]).toString();
                        }
                        if (162 == selector) {
                            test_phase = 2;
                        } else {
                            if (161 == selector) {
                                return ((String) args[0]).length();
                            }
                            if (160 == selector) {
                                return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
                            }
                            if (159 == selector) {
                                ((Method) args[0]).setAccessible(((Boolean) args[1]).booleanValue());
                                return null;
                            }
                            if (158 == selector) {
                                return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
                            }
                            if (157 == selector) {
                                return Class.forName((String) args[0]);
                            }
                            if (156 == selector) {
                                inner = 4;
                                continue innerLoop;
                            } else {
                                if (155 == selector) {
                                    return Debug.isDebuggerConnected();
                                }
                                if (154 == selector) {
                                    LogHelper.logWarning((String) args[0], (String) args[1]);
                                    return null;
                                }
                                if (153 == selector) {
                                    return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
                                }
                                if (152 == selector) {
                                    ((Method) args[0]).setAccessible(((Boolean) args[1]).booleanValue());
                                    return null;
                                }
                                if (151 == selector) {
                                    outer = 5;
                                    continue outerLoop;
                                }
                                if (150 == selector) {
                                    return Class.forName((String) args[0]);
                                }
                                if (149 == selector) {
                                    return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
                                }
                                if (148 == selector) {
                                    ((Method) args[0]).setAccessible(((Boolean) args[1]).booleanValue());
                                    return null;
                                }
                                if (147 == selector) {
                                    return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
                                }
                                if (146 == selector) {
                                    return Class.forName((String) args[0]);
                                }
                                return null;
                            }
                        }
                    }
                    String nested_format = (String) args[0];
                    return StringCharAppender.selectChar((Integer) args[1], nested_format);
                }
                return ((Integer) args[0]).intValue();
            }
            return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static Object dispatchPromptTitle(Object[] args, int selector) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        int iteration = 0;
        while (iteration != 2) {
            if (64 == selector) {
                return Class.forName((String) args[0]);
            }
            if (63 == selector) {
                iteration = 2;
            } else {
                if (62 == selector) {
                    return ((Activity) args[0]).getString(((Integer) args[1]).intValue());
                }
                if (61 == selector) {
                    return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
                }
                if (60 == selector) {
                    ((Method) args[0]).setAccessible(((Boolean) args[1]).booleanValue());
                    return null;
                }
                if (59 == selector) {
                    return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
                }
                if (58 == selector) {
                    return Class.forName((String) args[0]);
                }
                return null;
            }
        }
        BiometricPrompt.PromptInfo.Builder builder = (BiometricPrompt.PromptInfo.Builder) args[0];
        CharSequence charSequence = (CharSequence) args[1];
        builder.a.putCharSequence("title", charSequence);
        return builder;
    }

    public static Object dispatchTextFormat(Object[] args, int selector) {
        int stageC = 0;
        while (stageC != 2) {
            if (240 == selector) {
                return ((StringBuilder) args[0]).toString();
            }
            if (239 == selector) {
                stageC = 2;
            } else {
                if (238 == selector) {
                    String fmtA = (String) args[0];
                    return StringCharAppender.selectChar((Integer) args[1], fmtA);
                }
                return null;
            }
        }
        String fmtB = (String) args[0];
        return StringCharAppender.selectChar((Integer) args[1], fmtB);
    }

    public static Object dispatchGetMethod(Object[] args, int selector) throws ClassNotFoundException, NoSuchMethodException {
        if (3 == selector) {
            return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        }
        if (2 == selector) {
            return Class.forName((String) args[0]);
        }
        if (1 == selector) {
            return ((Integer) args[0]).intValue();
        }
        if (selector == 0) {
            return Debug.isDebuggerConnected();
        }
        return null;
    }

    public static Object dispatchStringResource(Object[] args, int selector) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        int checker = 0;
        while (checker != 3) {
            if (32 == selector) {
                return ((Activity) args[0]).getString(((Integer) args[1]).intValue());
            }
            if (31 == selector) {
                return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
            }
            if (30 == selector) {
                ((Method) args[0]).setAccessible(((Boolean) args[1]).booleanValue());
                return null;
            }
            if (29 == selector) {
                return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
            }
            if (28 == selector) {
                return Class.forName((String) args[0]);
            }
            checker = 3;
        }
        return null;
    }

    public static Object dispatchBiometricManager(Object[] args, int selector) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        int loop = 0;
        while (loop != 3) {
            int cycle = 0;
            while (true) {
                if (cycle != 2) {
                    if (54 == selector) {
                        LogHelper.logDetailed((String) args[0], (String) args[1]);
                        cycle = 2;
                        continue;
                    }
                    if (53 == selector) {
                        Context context = (Context) args[0];
                        return new BiometricManager(context);
                    }
                    if (52 == selector) {
                        return ((Activity) args[0]).getApplicationContext();
                    }
                    if (51 == selector) {
                        loop = 3;
                        break;
                    }
                    if (50 == selector) {
                        ((Method) args[0]).setAccessible(((Boolean) args[1]).booleanValue());
                        return null;
                    }
                    if (49 == selector) {
                        return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
                    }
                    if (48 == selector) {
                        return Class.forName((String) args[0]);
                    }
                }
                return null;
            }
        }
        return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
    }

    public static Object dispatchPromptBuilder(Object[] args, int selector) {
        try {
            int state = 0;
            while (state != 3) {
                int scan = 0;
                while (true) {
                    if (scan != 2) {
                        if (82 == selector) {
                            ((Method) args[0]).setAccessible(((Boolean) args[1]).booleanValue());
                            scan = 2;
                            continue;
                        }
                        if (81 == selector) {
                            return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
                        }
                        if (80 == selector) {
                            return Class.forName((String) args[0]);
                        }
                        if (79 == selector) {
                            state = 3;
                            break;
                        }
                        if (78 == selector) {
                            return Debug.isDebuggerConnected();
                        }
                        if (77 == selector) {
                            return ((BiometricPrompt.PromptInfo.Builder) args[0]).a();
                        }
                        if (76 == selector) {
                            BiometricPrompt.PromptInfo.Builder builder = (BiometricPrompt.PromptInfo.Builder) args[0];
                            CharSequence charSequence = (CharSequence) args[1];
                            builder.a.putCharSequence("negative_text", charSequence);
                            return builder;
                        }
                        if (75 == selector) {
                            return ((Activity) args[0]).getString(((Integer) args[1]).intValue());
                        }
                        if (74 == selector) {
                            return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
                        }
                        if (73 == selector) {
                            ((Method) args[0]).setAccessible(((Boolean) args[1]).booleanValue());
                            return null;
                        }
                        if (72 == selector) {
                            return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
                        }
                        if (71 == selector) {
                            return Class.forName((String) args[0]);
                        }
                        if (70 == selector) {
                            return ((BiometricPrompt.PromptInfo.Builder) args[0]).setAllowedAuthenticators((Integer) args[1]);
                        }
                        if (69 == selector) {
                            BiometricPrompt.PromptInfo.Builder builder2 = (BiometricPrompt.PromptInfo.Builder) args[0];
                            CharSequence charSequence2 = (CharSequence) args[1];
                            builder2.a.putCharSequence("description", charSequence2);
                            return builder2;
                        }
                        if (68 == selector) {
                            return ((Activity) args[0]).getString(((Integer) args[1]).intValue());
                        }
                    }
                    return null;
                }
            }
            return ((Integer) args[0]).intValue();
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static Object getMethodLookup(Object[] args, int selector) throws NoSuchMethodException {
        if (107 == selector) {
            return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        }
        return null;
    }

    public static Object formatIndexedText(Object[] args, int selector) {
        if (205 == selector) {
            String seed = (String) args[0];
            return StringCharAppender.selectChar((Integer) args[1], seed);
        }
        return null;
    }

    public static Object dispatchTextBuilderChain(Object[] args, int selector) {
        int stage = 0;
        while (stage != 2) {
            if (233 == selector) {
                return ((StringBuilder) args[0]).toString();
            }
            if (232 == selector) {
                stage = 2;
            } else {
                if (231 == selector) {
                    String seedA = (String) args[0];
                    return StringCharAppender.selectChar((Integer) args[1], seedA);
                }
                if (230 == selector) {
                    return ((String) args[0]).length();
                }
                if (229 == selector) {
                    return ((StringBuilder) args[0]).toString();
                }
                if (228 == selector) {
                    String seedB = (String) args[0];
                    return StringCharAppender.selectChar((Integer) args[1], seedB);
                }
                if (227 == selector) {
                    return ((String) args[0]).length();
                }
                if (226 == selector) {
                    return ((StringBuilder) args[0]).toString();
                }
                if (225 == selector) {
                    String seedC = (String) args[0];
                    return StringCharAppender.selectChar((Integer) args[1], seedC);
                }
                if (224 == selector) {
                    String seedD = (String) args[0];
                    return StringCharAppender.selectChar((Integer) args[1], seedD);
                }
                if (223 == selector) {
                    return ((String) args[0]).length();
                }
                if (222 == selector) {
                    return ((StringBuilder) args[0]).toString();
                }
                return null;
            }
        }
        String seedE = (String) args[0];
        return StringCharAppender.selectChar((Integer) args[1], seedE);
    }

    public static Object formatOrMeasure(Object[] args, int selector) {
        if (199 == selector) {
            String input = (String) args[0];
            return StringCharAppender.selectChar((Integer) args[1], input);
        }
        if (198 == selector) {
            return ((String) args[0]).length();
        }
        return null;
    }

    public static Object loadClassOrIndex(Object[] args, int selector) {
        try {
            if (250 == selector) {
                return Class.forName((String) args[0]);
            }
            if (249 == selector) {
                return ((Integer) args[0]).intValue();
            }
            return null;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static Object dispatchTextFormatAlt(Object[] args, int selector) {
        int segment = 0;
        while (segment != 2) {
            if (184 == selector) {
                return ((String) args[0]).length();
            }
            if (183 == selector) {
                return ((StringBuilder) args[0]).toString();
            }
            if (182 == selector) {
                String segmentA = (String) args[0];
                return StringCharAppender.selectChar((Integer) args[1], segmentA);
            }
            if (181 == selector) {
                String segmentB = (String) args[0];
                return StringCharAppender.selectChar((Integer) args[1], segmentB);
            }
            segment = 2;
        }
        if (180 == selector) {
            return ((String) args[0]).length();
        }
        if (179 == selector) {
            return ((StringBuilder) args[0]).toString();
        }
        if (178 == selector) {
            String segC = (String) args[0];
            return StringCharAppender.selectChar((Integer) args[1], segC);
        }
        if (177 == selector) {
            String segD = (String) args[0];
            return StringCharAppender.selectChar((Integer) args[1], segD);
        }
        return null;
    }

    public static Object formatTextFifth(Object[] args, int selector) {
        if (221 == selector) {
            String label = (String) args[0];
            return StringCharAppender.selectChar((Integer) args[1], label);
        }
        return null;
    }

    public static Object formatTextOrBuild(Object[] args, int selector) {
        int pass = 0;
        while (pass != 2) {
            if (210 == selector) {
                return ((StringBuilder) args[0]).toString();
            }
            if (209 != selector) {
                return null;
            }
            pass = 2;
        }
        String input = (String) args[0];
        return StringCharAppender.selectChar((Integer) args[1], input);
    }

    public static Object dispatchTextLoop(Object[] args, int selector) {
        int cycleA = 0;
        while (cycleA != 2) {
            if (197 == selector) {
                return ((StringBuilder) args[0]).toString();
            }
            if (196 == selector) {
                cycleA = 2;
            } else {
                if (195 == selector) {
                    String loopFormat = (String) args[0];
                    return StringCharAppender.selectChar((Integer) args[1], loopFormat);
                }
                if (194 == selector) {
                    return ((String) args[0]).length();
                }
                if (193 == selector) {
                    return ((StringBuilder) args[0]).toString();
                }
                if (192 == selector) {
                    String loopFormatAlt = (String) args[0];
                    return StringCharAppender.selectChar((Integer) args[1], loopFormatAlt);
                }
                if (191 == selector) {
                    return ((String) args[0]).length();
                }
                return null;
            }
        }
        String loopFormatTwo = (String) args[0];
        return StringCharAppender.selectChar((Integer) args[1], loopFormatTwo);
    }

    public static Object dispatchGetMethodAlt(Object[] args, int selector) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        int iteration = 0;
        while (iteration != 3) {
            if (136 == selector) {
                return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
            }
            if (135 == selector) {
                return Class.forName((String) args[0]);
            }
            if (134 == selector) {
                return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
            }
            if (133 == selector) {
                ((Method) args[0]).setAccessible(((Boolean) args[1]).booleanValue());
                return null;
            }
            iteration = 3;
        }
        if (132 == selector) {
            return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        }
        if (131 == selector) {
            return Class.forName((String) args[0]);
        }
        if (130 == selector) {
            return Class.forName((String) args[0]);
        }
        return null;
    }

    public static Object dispatchMethodBatch(Object[] args, int selector) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        int step = 0;
        while (step != 3) {
            if (101 == selector) {
                return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
            }
            if (100 == selector) {
                return Class.forName((String) args[0]);
            }
            if (99 == selector) {
                return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
            }
            if (98 == selector) {
                ((Method) args[0]).setAccessible(((Boolean) args[1]).booleanValue());
                return null;
            }
            step = 3;
        }
        if (97 == selector) {
            return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        }
        return null;
    }

    public static Object formatTextThird(Object[] args, int selector) {
        if (166 == selector) {
            String content = (String) args[0];
            return StringCharAppender.selectChar((Integer) args[1], content);
        }
        if (165 == selector) {
            String modifier = (String) args[0];
            return StringCharAppender.selectChar((Integer) args[1], modifier);
        }
        if (164 == selector) {
            return ((String) args[0]).length();
        }
        return null;
    }

    public static Object formatBuilderText(Object[] args, int selector) {
        if (202 == selector) {
            String template = (String) args[0];
            return StringCharAppender.selectChar((Integer) args[1], template);
        }
        if (201 == selector) {
            return ((String) args[0]).length();
        }
        if (200 == selector) {
            return ((StringBuilder) args[0]).toString();
        }
        return null;
    }

    public static Object buildStringText(Object[] args, int selector) {
        if (207 == selector) {
            return ((StringBuilder) args[0]).toString();
        }
        return null;
    }

    public static Object formatIndexedThird(Object[] args, int selector) {
        if (206 == selector) {
            String raw = (String) args[0];
            return StringCharAppender.selectChar((Integer) args[1], raw);
        }
        return null;
    }

    public static Object formatBuilderAlt(Object[] args, int selector) {
        int step = 0;
        while (step != 2) {
            if (176 == selector) {
                return ((String) args[0]).length();
            }
            if (175 == selector) {
                return ((StringBuilder) args[0]).toString();
            }
            if (174 != selector) {
                return null;
            }
            step = 2;
        }
        String fallback = (String) args[0];
        return StringCharAppender.selectChar((Integer) args[1], fallback);
    }

    public static Object dispatchAccessibleFlag(Object[] args, int selector) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        int pass = 0;
        while (pass != 4) {
            int gate = 0;
            while (gate != 3) {
                if (129 == selector) {
                    return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
                }
                if (128 == selector) {
                    ((Method) args[0]).setAccessible(((Boolean) args[1]).booleanValue());
                    return null;
                }
                if (127 == selector) {
                    return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
                }
                if (126 == selector) {
                    return Class.forName((String) args[0]);
                }
                gate = 3;
            }
            if (125 == selector) {
                return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
            }
            if (124 == selector) {
                ((Method) args[0]).setAccessible(((Boolean) args[1]).booleanValue());
                return null;
            }
            if (123 == selector) {
                return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
            }
            pass = 4;
        }
        if (122 == selector) {
            return Class.forName((String) args[0]);
        }
        if (121 == selector) {
            return Class.forName((String) args[0]);
        }
        return null;
    }

    public static Object dispatchBooleanValue(Object[] args, int selector) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        int routing = 0;
        while (routing != 3) {
            int subA = 0;
            while (subA != 2) {
                if (145 == selector) {
                    return ((Boolean) args[0]).booleanValue();
                }
                subA = 2;
            }
            if (144 == selector) {
                return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
            }
            if (143 == selector) {
                ((Method) args[0]).setAccessible(((Boolean) args[1]).booleanValue());
                return null;
            }
            if (142 != selector) {
                return null;
            }
            routing = 3;
        }
        return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
    }

    public static Object buildTextLoop(Object[] args, int selector) {
        int marker = 0;
        while (marker != 2) {
            if (190 == selector) {
                return ((StringBuilder) args[0]).toString();
            }
            if (189 == selector) {
                marker = 2;
            } else {
                if (188 == selector) {
                    return ((String) args[0]).length();
                }
                if (187 == selector) {
                    return ((StringBuilder) args[0]).toString();
                }
                if (186 == selector) {
                    String markerStr = (String) args[0];
                    return StringCharAppender.selectChar((Integer) args[1], markerStr);
                }
                if (185 == selector) {
                    String markerAlt = (String) args[0];
                    return StringCharAppender.selectChar((Integer) args[1], markerAlt);
                }
                return null;
            }
        }
        String markerBase = (String) args[0];
        return StringCharAppender.selectChar((Integer) args[1], markerBase);
    }

    public static Object setAccessibleFlag(Object[] args, int selector) {
        if (4 == selector) {
            ((Method) args[0]).setAccessible(((Boolean) args[1]).booleanValue());
        }
        return null;
    }

    public static Object loadClassForName(Object[] args, int selector) throws ClassNotFoundException {
        if (141 == selector) {
            return Class.forName((String) args[0]);
        }
        return null;
    }

    public static Object dispatchPromptTitleAlt(Object[] args, int selector) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        int i = 0;
        while (i != 3) {
            if (27 == selector) {
                BiometricPrompt.PromptInfo.Builder builder = (BiometricPrompt.PromptInfo.Builder) args[0];
                CharSequence charSequence = (CharSequence) args[1];
                builder.a.putCharSequence("title", charSequence);
                return builder;
            }
            if (26 == selector) {
                return ((Activity) args[0]).getString(((Integer) args[1]).intValue());
            }
            if (25 == selector) {
                return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
            }
            if (24 == selector) {
                ((Method) args[0]).setAccessible(((Boolean) args[1]).booleanValue());
                return null;
            }
            i = 3;
        }
        if (23 == selector) {
            return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        }
        return null;
    }

    public static Object dispatchLoggedInvoke(Object[] args, int selector) throws ClassNotFoundException, IllegalAccessException, InvocationTargetException {
        int phase = 0;
        phaseLoop:
        while (phase != 3) {
            int subPhase = 0;
            while (subPhase != 2) {
                if (140 == selector) {
                    return Class.forName((String) args[0]);
                }
                if (139 == selector) {
                    subPhase = 2;
                } else {
                    if (138 == selector) {
                        return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
                    }
                    if (137 != selector) {
                        return null;
                    }
                    phase = 3;
                    continue phaseLoop;
                }
            }
            LogHelper.logInfo((String) args[0], (String) args[1]);
            return null;
        }
        ((Method) args[0]).setAccessible(((Boolean) args[1]).booleanValue());
        return null;
    }

    public static Object measureTextFourth(Object[] args, int selector) {
        if (211 == selector) {
            return ((String) args[0]).length();
        }
        return null;
    }

    public static Object loadClassWithIndex(Object[] args, int selector) throws ClassNotFoundException {
        if (95 == selector) {
            return Class.forName((String) args[0]);
        }
        return null;
    }

    public static Object dispatchInstanceCreate(Object[] args, int selector) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        int stage = 0;
        stageLoop:
        while (stage != 3) {
            int subStage = 0;
            while (subStage != 2) {
                if (106 == selector) {
                    return Class.forName((String) args[0]);
                }
                if (105 == selector) {
                    subStage = 2;
                } else {
                    if (104 == selector) {
                        LogHelper.logInfo((String) args[0], (String) args[1]);
                        return null;
                    }
                    if (103 != selector) {
                        if (102 == selector) {
                            ((Method) args[0]).setAccessible(((Boolean) args[1]).booleanValue());
                        }
                        return null;
                    }
                    stage = 3;
                    continue stageLoop;
                }
            }
            String className = LoadingDialog.className;
            int debugStep = 0;
            Integer debugLevel = null;
            Object[] param1 = null;
            Object[] invokeArgs = null;
            while (true) {
                if (debugStep != 2) {
                    // With a debugger attached, the dialog's static method is called with -1 first.
                    if ((Boolean) LogHelper.dispatch((Object[]) Array.newInstance(Object.class, 0), 6)) {
                        invokeArgs = (Object[]) Array.newInstance(Object.class, 1);
                        param1 = (Object[]) Array.newInstance(Object.class, 1);
                        debugLevel = -1;
                        debugStep = 2;
                        continue;
                    }
                } else {
                    param1[0] = debugLevel;
                    invokeArgs[0] = (Integer) LogHelper.dispatch(param1, 7);
                    Object[] param12 = (Object[]) Array.newInstance(Object.class, 1);
                    param12[0] = LoadingDialog.className;
                    Class<?> targetClass = (Class<?>) LogHelper.dispatch(param12, 8);
                    Class<?>[] paramTypes = (Class<?>[]) Array.newInstance(Class.class, 1);
                    paramTypes[0] = int.class;
                    Object[] param9 = (Object[]) Array.newInstance(Object.class, 3);
                    param9[2] = paramTypes;
                    param9[1] = LoadingDialog.methodName;
                    param9[0] = targetClass;
                    Method theMethod = (Method) LogHelper.dispatchReflection(param9, 9);
                    Object[] param11 = (Object[]) Array.newInstance(Object.class, 2);
                    param11[1] = Boolean.TRUE;
                    param11[0] = theMethod;
                    LogHelper.dispatchReflection(param11, 10);
                    Object[] param13 = (Object[]) Array.newInstance(Object.class, 3);
                    param13[2] = invokeArgs;
                    param13[1] = null;
                    param13[0] = theMethod;
                    LogHelper.dispatchReflection(param13, 11);
                }
                return new LoadingDialog();
            }
        }
        return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
    }

    public static Object formatTextAlt2(Object[] args, int selector) {
        int step = 0;
        while (step != 2) {
            if (237 == selector) {
                return ((String) args[0]).length();
            }
            if (236 != selector) {
                if (235 == selector) {
                    String markerAlt2 = (String) args[0];
                    return StringCharAppender.selectChar((Integer) args[1], markerAlt2);
                }
                return null;
            }
            step = 2;
        }
        return ((StringBuilder) args[0]).toString();
    }

    public static Object formatTextAlt3(Object[] args, int selector) {
        int step = 0;
        while (step != 2) {
            if (214 == selector) {
                return ((String) args[0]).length();
            }
            if (213 == selector) {
                return ((StringBuilder) args[0]).toString();
            }
            if (212 != selector) {
                return null;
            }
            step = 2;
        }
        String markerAlt3 = (String) args[0];
        return StringCharAppender.selectChar((Integer) args[1], markerAlt3);
    }

    public static Object dispatchCanAuthenticate(Object[] args, int selector) {
        int i = 0;
        while (i != 2) {
            if (57 == selector) {
                LogHelper.logInfo((String) args[0], (String) args[1]);
                i = 2;
            } else {
                if (56 == selector) {
                    return ((BiometricManager) args[0]).canAuthenticate((Integer) args[1]);
                }
                if (55 == selector) {
                    LogHelper.logDetailed((String) args[0], (String) args[1]);
                }
                return null;
            }
        }
        return null;
    }

    public static Object measureBuilderText(Object[] args, int selector) {
        int i = 0;
        while (i != 2) {
            if (204 == selector) {
                return ((String) args[0]).length();
            }
            if (203 != selector) {
                return null;
            }
            i = 2;
        }
        return ((StringBuilder) args[0]).toString();
    }

    public static Object dispatchPromptBuilderAlt(Object[] args, int selector) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        int sequence = 0;
        sequenceLoop:
        while (sequence != 4) {
            int position = 0;
            while (position != 2) {
                if (43 == selector) {
                    return Class.forName((String) args[0]);
                }
                if (42 == selector) {
                    position = 2;
                } else {
                    if (41 == selector) {
                        return Debug.isDebuggerConnected();
                    }
                    if (40 == selector) {
                        return ((BiometricPrompt.PromptInfo.Builder) args[0]).a();
                    }
                    if (39 == selector) {
                        BiometricPrompt.PromptInfo.Builder builder = (BiometricPrompt.PromptInfo.Builder) args[0];
                        CharSequence charSequence = (CharSequence) args[1];
                        builder.a.putCharSequence("negative_text", charSequence);
                        return builder;
                    }
                    if (38 == selector) {
                        return ((Activity) args[0]).getString(((Integer) args[1]).intValue());
                    }
                    if (37 == selector) {
                        return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
                    }
                    if (36 == selector) {
                        ((Method) args[0]).setAccessible(((Boolean) args[1]).booleanValue());
                        sequence = 4;
                        continue sequenceLoop;
                    }
                    if (35 == selector) {
                        return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
                    }
                    if (34 == selector) {
                        return Class.forName((String) args[0]);
                    }
                    if (33 == selector) {
                        BiometricPrompt.PromptInfo.Builder builder2 = (BiometricPrompt.PromptInfo.Builder) args[0];
                        CharSequence charSequence2 = (CharSequence) args[1];
                        builder2.a.putCharSequence("description", charSequence2);
                        return builder2;
                    }
                    return null;
                }
            }
            return ((Integer) args[0]).intValue();
        }
        return null;
    }

    public static Object formatBuilderOrIndex(Object[] args, int selector) {
        int step = 0;
        while (step != 2) {
            if (171 == selector) {
                return ((StringBuilder) args[0]).toString();
            }
            if (170 == selector) {
                step = 2;
            } else {
                if (169 == selector) {
                    String template2 = (String) args[0];
                    return StringCharAppender.selectChar((Integer) args[1], template2);
                }
                return null;
            }
        }
        String template1 = (String) args[0];
        return StringCharAppender.selectChar((Integer) args[1], template1);
    }

    public static Object dispatchInvokeFallback(Object[] args, int selector) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (20 == selector) {
            return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        }
        if (19 == selector) {
            ((Method) args[0]).setAccessible(((Boolean) args[1]).booleanValue());
            return null;
        }
        if (18 == selector) {
            return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        }
        if (17 == selector) {
            return Class.forName((String) args[0]);
        }
        return null;
    }

    public static Object dispatchReflectFallback(Object[] args, int selector) {
        try {
            if (253 == selector) {
                return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
            }
            if (252 == selector) {
                ((Method) args[0]).setAccessible(((Boolean) args[1]).booleanValue());
                return null;
            }
            if (251 == selector) {
                return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
            }
            return null;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static Object dispatchLoggedLookup(Object[] args, int selector) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        int step = 0;
        stepLoop:
        while (step != 3) {
            int phase1 = 0;
            while (phase1 != 2) {
                if (47 == selector) {
                    LogHelper.logWarning((String) args[0], (String) args[1]);
                    phase1 = 2;
                } else if (46 == selector) {
                    return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
                } else {
                    if (45 == selector) {
                        ((Method) args[0]).setAccessible(((Boolean) args[1]).booleanValue());
                        return null;
                    }
                    step = 3;
                    continue stepLoop;
                }
            }
            return null;
        }
        if (44 == selector) {
            return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        }
        return null;
    }

    public static Object dispatchInvokeOnly(Object[] args, int selector) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (67 == selector) {
            return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        }
        if (66 == selector) {
            ((Method) args[0]).setAccessible(((Boolean) args[1]).booleanValue());
            return null;
        }
        if (65 == selector) {
            return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        }
        return null;
    }

    public static Object formatTextFourth(Object[] args, int selector) {
        int step = 0;
        while (step != 2) {
            if (217 == selector) {
                return ((String) args[0]).length();
            }
            if (216 == selector) {
                return ((StringBuilder) args[0]).toString();
            }
            if (215 != selector) {
                return null;
            }
            step = 2;
        }
        String markerAux = (String) args[0];
        return StringCharAppender.selectChar((Integer) args[1], markerAux);
    }

    @Override
    public String toString() {
        return secondaryText + super.toString() + primaryText;
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Builds the prefix and suffix used by toString().
    static {
        int index = 0;
        int outerState = 0;
        String source = null;
        String key = null;
        while (outerState != 3) {
            int innerState = 0;
            int charIndex = 0;
            String encoded = null;
            String decoded = null;
            String mask = null;
            while (true) {
                if (innerState != 2) {
                    decoded = new String();
                    encoded = "";
                    mask = "";
                    charIndex = 0;
                } else {
                    if (charIndex >= encoded.length()) {
                        primaryText = decoded;
                        source = "";
                        key = "";
                        outerState = 3;
                        break;
                    }
                    decoded = StringCharAppender.appendChar(decoded, (char) (encoded.charAt(charIndex) ^ mask.charAt(charIndex)));
                    charIndex++;
                }
                innerState = 2;
            }
        }
        String result = new String();
        for (; index < source.length(); index++) {
            result = StringCharAppender.appendChar(result, (char) (source.charAt(index) + (2 << index) ^ key.charAt(index)));
        }
        secondaryText = result;
    }
}
