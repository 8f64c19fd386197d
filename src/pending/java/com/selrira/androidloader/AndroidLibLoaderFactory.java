package com.selrira.androidloader;

import util.StringCharAppender;

import android.os.Debug;

import java.lang.reflect.Array;

/**
 * Holds the single IAndroidLibLoader and exposes operations through numbered dispatch methods. The
 * process exits with -1 if a debugger is attached at class load, construction or get().
 */
public class AndroidLibLoaderFactory {
    static {
        // Checked before the loader is created, so a debugged process never gets one.
        if (Debug.isDebuggerConnected()) System.exit(-1);
        mLoader = new AndroidLibLoader();
    }

    static IAndroidLibLoader mLoader;

    // Each dispatcher runs the operation selected by the opcode
    public static Object dispatchLength(Object[] args, int op) {
        if (31 == op) {
            return ((String) args[0]).length();
        }
        return null;
    }

    /**
     * Ops 0 and 2 report whether a debugger is connected. Ops 1 and 3 exit with args[0], which
     * must be an Integer, as status. Other ops return null.
     */
    public static Object dispatchDebugExit(Object[] args, int op) {
        Object code;
        if (3 != op) {
            if (2 == op) {
                return Debug.isDebuggerConnected();
            }
            if (1 != op) {
                if (op != 0) {
                    return null;
                }
                return Debug.isDebuggerConnected();
            }
            code = args[0];
        } else {
            code = args[0];
        }
        System.exit((Integer) code);
        return null;
    }

    /**
     * Op 21 leaves the inner loop and reaches the append below, so it acts like 20. Ops outside
     * 9–22 leave both loops. Of those, only op 8 then logs: args[0] Integer level, args[1]
     * message, args[2] Throwable.
     */
    public static Object dispatchStringsAndLog(Object[] args, int op) {
        int stage = 0;
        outer: while (stage != 5) {
            int step = 0;
            while (step != 2) {
                if (22 == op) {
                    return ((StringBuilder) args[0]).toString();
                }
                if (21 == op) {
                    step = 2;
                    continue;
                }
                if (20 == op) {
                    String text = (String) args[0];
                    return StringCharAppender.append((Integer) args[1], text);
                }
                if (19 == op) {
                    return ((String) args[0]).length();
                }
                if (18 == op) {
                    return ((StringBuilder) args[0]).toString();
                }
                if (17 == op) {
                    String text = (String) args[0];
                    return StringCharAppender.append((Integer) args[1], text);
                }
                if (16 == op) {
                    String text = (String) args[0];
                    return StringCharAppender.append((Integer) args[1], text);
                }
                if (15 == op) {
                    return ((String) args[0]).length();
                }
                if (14 == op) {
                    return ((StringBuilder) args[0]).toString();
                }
                if (13 == op) {
                    String text = (String) args[0];
                    return StringCharAppender.append((Integer) args[1], text);
                }
                if (12 == op) {
                    return ((String) args[0]).length();
                }
                if (11 == op) {
                    return ((StringBuilder) args[0]).toString();
                }
                if (10 == op) {
                    String text = (String) args[0];
                    return StringCharAppender.append((Integer) args[1], text);
                }
                if (9 == op) {
                    return ((String) args[0]).length();
                }
                stage = 5;
                continue outer;
            }
            String text = (String) args[0];
            return StringCharAppender.append((Integer) args[1], text);
        }
        if (8 == op) {
            NativeInterface.log(((Integer) args[0]).intValue(), (String) args[1], (Throwable) args[2]);
        }
        return null;
    }

    /**
     * Op 39 exits with args[0] as status. The exit call does not return, so the null after it is
     * never reached.
     */
    public static Object dispatchExitAndStrings(Object[] args, int op) {
        if (39 == op) {
            System.exit((Integer) args[0]);
            return null;
        }
        if (38 == op) {
            return Debug.isDebuggerConnected();
        }
        if (37 == op) {
            return ((StringBuilder) args[0]).toString();
        }
        if (36 == op) {
            String text = (String) args[0];
            return StringCharAppender.append((Integer) args[1], text);
        }
        return null;
    }

    public static Object dispatchGet(Object[] args, int op) {
        if (op == 0) {
            return get();
        }
        return null;
    }

    /**
     * The loop body runs exactly once. Only op 35 is checked inside it.
     */
    public static Object dispatchStrings(Object[] args, int op) {
        for (int stage = 0; stage != 2; stage = 2) {
            if (35 == op) {
                return ((String) args[0]).length();
            }
        }
        if (34 == op) {
            return ((StringBuilder) args[0]).toString();
        }
        if (33 == op) {
            String text = (String) args[0];
            return StringCharAppender.append((Integer) args[1], text);
        }
        if (32 == op) {
            String text = (String) args[0];
            return StringCharAppender.append((Integer) args[1], text);
        }
        return null;
    }

    public AndroidLibLoaderFactory() {
        if (Debug.isDebuggerConnected()) System.exit(-1);
    }

    /**
     * Op 6 leaves the inner loop and returns the loader through dispatchGet with an empty array.
     * This still runs the debugger check in get(). Op 5 logs without a Throwable. Op 4 is matched
     * only after both loops end.
     */
    public static Object dispatchLoaderAndLog(Object[] args, int op) {
        int stage = 0;
        outer: while (stage != 3) {
            int step = 0;
            while (step != 2) {
                if (7 == op) {
                    return ((StringBuilder) args[0]).toString();
                }
                if (6 == op) {
                    step = 2;
                    continue;
                }
                if (5 == op) {
                    NativeInterface.log(((Integer) args[0]).intValue(), (String) args[1]);
                    return null;
                }
                stage = 3;
                continue outer;
            }
            return (IAndroidLibLoader) dispatchGet((Object[]) Array.newInstance(Object.class,
                    new int[]{0}), 0);
        }
        if (4 == op) {
            return ((StringBuilder) args[0]).toString();
        }
        return null;
    }

    /**
     * Op 29 breaks out to the append after the loop, matching 28. Unmatched ops return null from
     * inside the loop.
     */
    public static Object dispatchStringTransforms(Object[] args, int op) {
        int step = 0;
        while (step != 2) {
            if (30 == op) {
                return ((StringBuilder) args[0]).toString();
            }
            if (29 == op) {
                step = 2;
                continue;
            }
            if (28 == op) {
                String text = (String) args[0];
                return StringCharAppender.append((Integer) args[1], text);
            }
            if (27 == op) {
                return ((String) args[0]).length();
            }
            if (26 == op) {
                return ((StringBuilder) args[0]).toString();
            }
            if (25 == op) {
                String text = (String) args[0];
                return StringCharAppender.append((Integer) args[1], text);
            }
            if (24 == op) {
                String text = (String) args[0];
                return StringCharAppender.append((Integer) args[1], text);
            }
            if (23 == op) {
                return ((String) args[0]).length();
            }
            return null;
        }
        String text = (String) args[0];
        return StringCharAppender.append((Integer) args[1], text);
    }

    /**
     * Checked on every call, so a debugger attached after class loading still ends the process
     * here.
     */
    public static IAndroidLibLoader get() {
        boolean debuggerConnected = Debug.isDebuggerConnected();
        if (debuggerConnected) System.exit(-1);
        return mLoader;
    }
}
