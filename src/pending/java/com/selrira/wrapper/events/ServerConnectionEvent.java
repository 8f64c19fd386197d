package com.selrira.wrapper.events;

import util.StringCharAppender;

import android.content.Context;
import android.os.Debug;
import android.widget.Toast;

import java.lang.reflect.Array;
import java.lang.reflect.Method;

/**
 * Event containing a state change of the connection.
 */
public class ServerConnectionEvent extends EventFrameworkEvent {

    public static String connectionSuffix;
    public static String connectionSeparator;
    public static String connectionPrefix;
    private ConnectionState connectionState;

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
                keys[0] = 68.069595F;
                decoded = new String();
                encoded = "";
            }
            for (int position = 0; position < encoded.length(); position++) {
                decoded = StringCharAppender.appendChar(decoded, (char) ((int) keys[position] ^ encoded.charAt(position)));
            }
            connectionSuffix = decoded;
            encodedSeparator = "";
        }
        String separator = new String();
        for (int position = 0; position < encodedSeparator.length(); position++) {
            separator = StringCharAppender.appendChar(separator,
                    (char) (encodedSeparator.charAt(position)
                    ^ ""
                    .charAt(position)));
        }
        connectionSeparator = separator;
        String prefix = new String();
        for (; index < 39; index++) {
            prefix = StringCharAppender.appendChar(prefix,
                    (char) (""
                    .charAt(index) + (2 << index)
                    ^ ""
                    .charAt(index)));
        }
        connectionPrefix = prefix;
    }

    public static Object dispatchOp9(Object[] args, int opcode) {
        try {
            if (9 == opcode) {
                return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
            }
            return null;
        } catch (Throwable exception) {
            throw rethrow(exception);
        }
    }

    public static Object dispatchOps29To30(Object[] args, int opcode) {
        try {
            int state = 0;
            while (state != 2) {
                if (30 == opcode) {
                    ((Method) args[0]).setAccessible(((Boolean) args[1]).booleanValue());
                    state = 2;
                    continue;
                }
                if (29 == opcode) {
                    return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
                }
                break;
            }
            return null;
        } catch (Throwable exception) {
            throw rethrow(exception);
        }
    }

    public static Object dispatchOps20To22(Object[] args, int opcode) {
        try {
            int state = 0;
            while (state != 2) {
                if (22 == opcode) {
                    return Class.forName((String) args[0]);
                }
                if (21 == opcode) {
                    state = 2;
                    continue;
                }
                if (20 == opcode) {
                    return Debug.isDebuggerConnected();
                }
                return null;
            }
            return ((Integer) args[0]).intValue();
        } catch (Throwable exception) {
            throw rethrow(exception);
        }
    }

    public static Object dispatchOps27To28(Object[] args, int opcode) {
        try {
            if (28 == opcode) {
                return Class.forName((String) args[0]);
            }
            if (27 == opcode) {
                return ((Integer) args[0]).intValue();
            }
            return null;
        } catch (Throwable exception) {
            throw rethrow(exception);
        }
    }

    public static Object dispatchOps7To8(Object[] args, int opcode) {
        try {
            if (8 == opcode) {
                return Class.forName((String) args[0]);
            }
            if (7 == opcode) {
                return ((Integer) args[0]).intValue();
            }
            return null;
        } catch (Throwable exception) {
            throw rethrow(exception);
        }
    }

    public static Object dispatchOps32To34(Object[] args, int opcode) {
        int state = 0;
        while (state != 2) {
            if (34 == opcode) {
                return ((StringBuilder) args[0]).toString();
            }
            if (33 == opcode) {
                state = 2;
                continue;
            }
            if (32 == opcode) {
                return ((String) args[0]).length();
            }
            return null;
        }
        String text = (String) args[0];
        return StringCharAppender.charAt((Integer) args[1], text);
    }

    public static Object dispatchOp35(Object[] args, int opcode) {
        if (35 == opcode) {
            return ((String) args[0]).length();
        }
        return null;
    }

    public static Object dispatchOp31(Object[] args, int opcode) {
        try {
            if (31 == opcode) {
                return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
            }
            return null;
        } catch (Throwable exception) {
            throw rethrow(exception);
        }
    }

    public static Object dispatchOp47(Object[] args, int opcode) {
        try {
            if (47 == opcode) {
                return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
            }
            return null;
        } catch (Throwable exception) {
            throw rethrow(exception);
        }
    }

    public static Object dispatchOps10To19(Object[] args, int opcode) {
        try {
            for (int state = 0; state != 4; state = 4) {
                for (int innerState = 0; innerState != 3; innerState = 3) {
                    if (19 == opcode) {
                        return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
                    }
                    if (18 == opcode) {
                        ((Method) args[0]).setAccessible(((Boolean) args[1]).booleanValue());
                        return null;
                    }
                    if (17 == opcode) {
                        return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
                    }
                    if (16 == opcode) {
                        return Class.forName((String) args[0]);
                    }
                }
                if (15 == opcode) {
                    return ((Integer) args[0]).intValue();
                }
                if (14 == opcode) {
                    return Debug.isDebuggerConnected();
                }
                if (13 == opcode) {
                    ((Toast) args[0]).show();
                    return null;
                }
            }
            if (12 == opcode) {
                return Toast.makeText((Context) args[0], (CharSequence) args[1], ((Integer) args[2]).intValue());
            }
            if (11 == opcode) {
                return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
            }
            if (10 == opcode) {
                ((Method) args[0]).setAccessible(((Boolean) args[1]).booleanValue());
            }
            return null;
        } catch (Throwable exception) {
            throw rethrow(exception);
        }
    }

    public static Object dispatchOps3To6(Object[] args, int opcode) {
        try {
            if (6 == opcode) {
                return Debug.isDebuggerConnected();
            }
            if (5 == opcode) {
                return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
            }
            if (4 == opcode) {
                ((Method) args[0]).setAccessible(((Boolean) args[1]).booleanValue());
                return null;
            }
            if (3 == opcode) {
                return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
            }
            return null;
        } catch (Throwable exception) {
            throw rethrow(exception);
        }
    }

    public static Object dispatchOps1To2(Object[] args, int opcode) throws ClassNotFoundException {
        if (2 == opcode) {
            return Class.forName((String) args[0]);
        }
        if (1 == opcode) {
            return ((Integer) args[0]).intValue();
        }
        return null;
    }

    public ServerConnectionEvent(ConnectionState connectionState) {
        this.connectionState = connectionState;
    }

    public static Object dispatchOps23To26(Object[] args, int opcode) {
        try {
            if (26 == opcode) {
                return Debug.isDebuggerConnected();
            }
            if (25 == opcode) {
                return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
            }
            if (24 == opcode) {
                ((Method) args[0]).setAccessible(((Boolean) args[1]).booleanValue());
                return null;
            }
            if (23 == opcode) {
                return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
            }
            return null;
        } catch (Throwable exception) {
            throw rethrow(exception);
        }
    }

    public static Object dispatchOps36To46(Object[] args, int opcode) {
        try {
            int state = 0;
            while (state != 3) {
                int innerState = 0;
                while (true) {
                    if (innerState != 2) {
                        if (46 == opcode) {
                            ((Method) args[0]).setAccessible(((Boolean) args[1]).booleanValue());
                            innerState = 2;
                            continue;
                        }
                        if (45 == opcode) {
                            return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
                        }
                        if (44 == opcode) {
                            return Class.forName((String) args[0]);
                        }
                        if (43 == opcode) {
                            state = 3;
                            break;
                        }
                        if (42 == opcode) {
                            return Debug.isDebuggerConnected();
                        }
                        if (41 == opcode) {
                            return ((StringBuilder) args[0]).toString();
                        }
                        if (40 == opcode) {
                            String text = (String) args[0];
                            return StringCharAppender.charAt((Integer) args[1], text);
                        }
                        if (39 == opcode) {
                            String text = (String) args[0];
                            return StringCharAppender.charAt((Integer) args[1], text);
                        }
                        if (38 == opcode) {
                            return ((String) args[0]).length();
                        }
                        if (37 == opcode) {
                            return ((StringBuilder) args[0]).toString();
                        }
                        if (36 == opcode) {
                            String text = (String) args[0];
                            return StringCharAppender.charAt((Integer) args[1], text);
                        }
                    }
                    return null;
                }
            }
            return ((Integer) args[0]).intValue();
        } catch (Throwable exception) {
            throw rethrow(exception);
        }
    }

    public static Object dispatchOp0(Object[] args, int opcode) {
        if (opcode == 0) {
            return Debug.isDebuggerConnected();
        }
        return null;
    }

    /**
     * Get the current state of the connection.
     *
     * @return the connection state
     */
    public ConnectionState getConnectionState() {
        return connectionState;
    }

    @Override
    public String toString() {
        return connectionPrefix + connectionState + connectionSeparator + super.toString() + connectionSuffix;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
