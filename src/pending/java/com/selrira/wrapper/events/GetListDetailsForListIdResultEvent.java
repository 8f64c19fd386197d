package com.selrira.wrapper.events;

import util.StringCharAppender;

import android.os.Debug;

import com.selrira.wrapper.NativeInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import logging.LogHelper;
import logging.LogValue;

public class GetListDetailsForListIdResultEvent extends com.selrira.wrapper.events.EventFrameworkEvent
{
  public static String labelSuffix;
  public static String labelMiddle;
  public static String labelPrefix;
  private com.selrira.wrapper.events.ListDetails list;

  // The toString labels are XOR-decoded when the class is loaded.
  static
  {
    String suffixCipher = "";
    String suffixKey = "";
    String suffix = new String();
    for (int index = 0; index < suffixCipher.length(); index++) {
      suffix = StringCharAppender.appendChar(suffix, (char) (suffixCipher.charAt(index) ^ suffixKey.charAt(index)));
    }
    labelSuffix = suffix;

    String middleCipher = "";
    String middleKey = "";
    String middle = new String();
    for (int index = 0; index < middleCipher.length(); index++) {
      middle = StringCharAppender.appendChar(middle, (char) (middleCipher.charAt(index) ^ middleKey.charAt(index)));
    }
    labelMiddle = middle;

    String prefix = new String();
    for (int index = 0; index < 41; index++) {
      prefix = StringCharAppender.appendChar(prefix,
          (char) (""
          .charAt(index) + (2 << index)
          ^ ""
          .charAt(index)));
    }
    labelPrefix = prefix;
  }
  
  public GetListDetailsForListIdResultEvent(com.selrira.wrapper.events.ListDetails list)
  {
    this.list = list;
  }
  
  public com.selrira.wrapper.events.ListDetails getList()
  {
    return list;
  }
  
  @Override
  public String toString()
  {
    return labelPrefix + list + labelMiddle + super.toString() + labelSuffix;
  }

    // Each dispatcher below performs the reflective or utility operation selected by callType.

    public static Object dispatchForNameA(Object[] args, int callType) throws ClassNotFoundException {
        if (163 == callType) {
            return Class.forName((String) args[0]);
        } else if (162 == callType) {
            return Class.forName((String) args[0]);
        }
        return null;
    }

    public static Object dispatchMethodLookup(Object[] args, int callType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (129 == callType) {
            ((Method) args[0]).setAccessible((Boolean) args[1]);
            return null;
        }
        if (128 == callType) return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        if (127 == callType) return Class.forName((String) args[0]);
        if (126 == callType) return Class.forName((String) args[0]);
        if (125 == callType) return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        if (124 == callType) {
            ((Method) args[0]).setAccessible((Boolean) args[1]);
            return null;
        }
        if (123 == callType) return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        return null;
    }

    public static Object dispatchDebugAndLog(Object[] args, int callType) {
        try {
            if (35 == callType) return Debug.isDebuggerConnected();
            if (34 == callType) {
                LogHelper.logWithLevel((String) args[0], (LogValue) args[1], (String) args[2]);
                return null;
            }
            if (33 == callType) return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
            if (32 == callType) {
                ((Method) args[0]).setAccessible((Boolean) args[1]);
                return null;
            }
            if (31 == callType) return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
            if (30 == callType) return Class.forName((String) args[0]);
            if (29 == callType) return ((Integer) args[0]).intValue();
            if (28 == callType) return Debug.isDebuggerConnected();
            if (27 == callType) {
                LogHelper.logWithLevel((String) args[0], (LogValue) args[1], (String) args[2]);
            }
            return null;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static Object dispatchStringLength(Object[] args, int callType) {
        if (289 == callType) {
            return ((String) args[0]).length();
        }
        if (288 == callType) {
            return ((StringBuilder) args[0]).toString();
        }
        else if (287 == callType) {
            return StringCharAppender.charAt((Integer) args[1], (String) args[0]);
        }
        else if (286 == callType) {
            return ((String) args[0]).length();
        }
        else if (285 == callType) {
            return ((StringBuilder) args[0]).toString();
        }
        else if (284 == callType) {
            return StringCharAppender.charAt((Integer) args[1], (String) args[0]);
        }
        else if (283 == callType) {
            return StringCharAppender.charAt((Integer) args[1], (String) args[0]);
        }
        else if (282 == callType) {
            return ((String) args[0]).length();
        }
        return null;
    }

    public static Object dispatchClassLoadOrInvoke(Object[] args, int callType) throws ClassNotFoundException, IllegalAccessException, InvocationTargetException {
        if (186 == callType) {
            return Class.forName((String) args[0]);
        }
        else if (185 == callType) {
            return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        }
        return null;
    }

    public static Object dispatchSetAccessible(Object[] args, int callType) {
        if (184 == callType) {
            ((Method) args[0]).setAccessible((Boolean) args[1]);
        }
        return null;
    }

    public static Object dispatchClassForName(Object[] args, int callType) throws ClassNotFoundException {
        if (53 == callType) {
            String s = (String) args[0];
            return Class.forName(s);
        }
        return null;
    }

    public static Object dispatchAccessibleFlag(Object[] args, int callType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (222 == callType) {
            return Class.forName((String) args[0]);
        } else if (221 == callType) {
            return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        } else if (220 == callType) {
            ((Method) args[0]).setAccessible((Boolean) args[1]);
            return null;
        } else if (219 == callType) {
            return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        } else if (218 == callType) {
            return Class.forName((String) args[0]);
        } else if (217 == callType) {
            return Class.forName((String) args[0]);
        } else if (216 == callType) {
            return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        } else if (215 == callType) {
            ((Method) args[0]).setAccessible((Boolean) args[1]);
            return null;
        } else if (214 == callType) {
            return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        } else if (213 == callType) {
            return Class.forName((String) args[0]);
        } else if (212 == callType) {
            return Class.forName((String) args[0]);
        }
        return null;
    }

    public static Object dispatchChainA(Object[] args, int callType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (157 == callType) return Class.forName((String) args[0]);
        if (156 == callType) return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        if (155 == callType) {
            ((Method) args[0]).setAccessible((Boolean) args[1]);
            return null;
        }
        if (154 == callType) return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        return null;
    }

    public static Object dispatchIntValueOrDebugA(Object[] args, int callType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (171 == callType) return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        if (170 == callType) {
            ((Method) args[0]).setAccessible((Boolean) args[1]);
            return null;
        }
        if (169 == callType) return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        if (168 == callType) return Class.forName((String) args[0]);
        if (167 == callType) return Class.forName((String) args[0]);
        if (166 == callType) return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        if (165 == callType) {
            ((Method) args[0]).setAccessible((Boolean) args[1]);
            return null;
        }
        if (164 == callType) return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        return null;
    }

    public static Object dispatchLogPair(Object[] args, int callType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (146 == callType) return Debug.isDebuggerConnected();
        if (145 == callType) {
            LogHelper.logLine((String) args[0], (String) args[1]);
            return null;
        }
        if (144 == callType) return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        return null;
    }

    public static Object dispatchLogAndDebug(Object[] args, int callType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (14 == callType) return Debug.isDebuggerConnected();
        if (13 == callType) {
            NativeInterface.log((String) args[0], (Integer) args[1], (String) args[2]);
            return null;
        }
        if (12 == callType) return ((LogValue) args[0]).getValue();
        if (11 == callType) return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        if (10 == callType) {
            ((Method) args[0]).setAccessible((Boolean) args[1]);
            return null;
        }
        if (9 == callType) return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        if (8 == callType) return Class.forName((String) args[0]);
        if (7 == callType) return ((Integer) args[0]).intValue();
        if (6 == callType) return Debug.isDebuggerConnected();
        return null;
    }

    public static Object dispatchNestedLoops(Object[] args, int callType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (52 == callType) return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        if (51 == callType) {
            ((Method) args[0]).setAccessible((Boolean) args[1]);
            return null;
        }
        if (50 == callType) return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        if (49 == callType) {
            return Class.forName((String) args[0]);
        }
        if (48 == callType) return Class.forName((String) args[0]);
        if (47 == callType) return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        if (46 == callType) {
            ((Method) args[0]).setAccessible((Boolean) args[1]);
            return null;
        }
        if (45 == callType) return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        if (44 == callType) return Class.forName((String) args[0]);
        if (43 == callType) return ((Integer) args[0]).intValue();
        if (42 == callType) return Debug.isDebuggerConnected();
        if (41 == callType) {
            LogHelper.logWithLevel((String) args[0], (LogValue) args[1], (String) args[2]);
            return null;
        }
        if (40 == callType) return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        return null;
    }

    public static Object dispatchGetMethod(Object[] args, int callType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (232 == callType) return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        if (231 == callType) return Class.forName((String) args[0]);
        if (230 == callType) return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        if (229 == callType) {
            ((Method) args[0]).setAccessible((Boolean) args[1]);
            return null;
        }
        if (228 == callType) return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        if (227 == callType) return Class.forName((String) args[0]);
        if (226 == callType) return Class.forName((String) args[0]);
        if (225 == callType) return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        return null;
    }

    public static Object dispatchGetMethodB(Object[] args, int callType) {
        try {
            if (24 == callType) return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
            if (23 == callType) {
                return Class.forName((String) args[0]);
            }
            if (22 == callType) return ((Integer) args[0]).intValue();
            return null;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static Object dispatchSetAccessibleB(Object[] args, int callType) {
        if (233 == callType) {
            ((Method) args[0]).setAccessible((Boolean) args[1]);
        }
        return null;
    }

    public static Object dispatchSetAccessibleC(Object[] args, int callType) throws ClassNotFoundException, NoSuchMethodException {
        if (255 == callType) {
            ((Method) args[0]).setAccessible((Boolean) args[1]);
            return null;
        }
        if (254 == callType) return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        if (253 == callType) {
            return Class.forName((String) args[0]);
        }
        return null;
    }

    public static Object dispatchStringFormat(Object[] args, int callType) {
        if (281 == callType) return ((StringBuilder) args[0]).toString();
        if (280 == callType) return StringCharAppender.charAt((Integer) args[1], (String) args[0]);
        else if (279 == callType) return StringCharAppender.charAt((Integer) args[1], (String) args[0]);
        else if (278 == callType) return ((String) args[0]).length();
        else if (277 == callType) return ((StringBuilder) args[0]).toString();
        else if (276 == callType) return StringCharAppender.charAt((Integer) args[1], (String) args[0]);
        else if (275 == callType) return ((String) args[0]).length();
        else if (274 == callType) return ((StringBuilder) args[0]).toString();
        else if (273 == callType) return StringCharAppender.charAt((Integer) args[1], (String) args[0]);
        else if (272 == callType) return ((String) args[0]).length();
        else if (271 == callType) return ((StringBuilder) args[0]).toString();
        else if (270 == callType) return StringCharAppender.charAt((Integer) args[1], (String) args[0]);
        else if (269 == callType) return ((String) args[0]).length();
        else if (268 == callType) return ((StringBuilder) args[0]).toString();
        if (267 == callType) return StringCharAppender.charAt((Integer) args[1], (String) args[0]);
        if (266 == callType) {
            return StringCharAppender.charAt((Integer) args[1], (String) args[0]);
        }
        return null;
    }

    public static Object dispatchInvokeOnly(Object[] args, int callType) throws IllegalAccessException, InvocationTargetException {
        if (161 == callType) {
            return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        }
        return null;
    }

    public static Object dispatchGetMethodC(Object[] args, int callType) throws ClassNotFoundException, NoSuchMethodException {
        if (210 == callType) {
            ((Method) args[0]).setAccessible((Boolean) args[1]);
            return null;
        }
        if (209 == callType) return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        if (208 == callType) return Class.forName((String) args[0]);
        if (207 == callType) {
            return Class.forName((String) args[0]);
        }
        return null;
    }

    public static Object dispatchLogUtil(Object[] args, int callType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (69 == callType) return ((Integer) args[0]).intValue();
        if (68 == callType) return Debug.isDebuggerConnected();
        if (67 == callType) {
            LogHelper.logNote((String) args[0], (String) args[1]);
            return null;
        }
        if (66 == callType) return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        if (65 == callType) {
            ((Method) args[0]).setAccessible((Boolean) args[1]);
            return null;
        }
        if (64 == callType) return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        if (63 == callType) return Class.forName((String) args[0]);
        if (62 == callType) return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        if (61 == callType) {
            ((Method) args[0]).setAccessible((Boolean) args[1]);
            return null;
        }
        if (60 == callType) return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        if (59 == callType) {
            return Class.forName((String) args[0]);
        }
        if (58 == callType) return Class.forName((String) args[0]);
        if (57 == callType) return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        return null;
    }

    public static Object dispatchIntValueOrDebug(Object[] args, int callType) throws ClassNotFoundException, NoSuchMethodException {
        if (3 == callType) {
            return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        }
        if (2 == callType) {
            String s = (String) args[0];
            return Class.forName(s);
        }
        if (1 == callType) {
            Integer obj = (Integer) args[0];
            return obj.intValue();
        }
        if (0 == callType) {
            return Debug.isDebuggerConnected();
        }
        return null;
    }

    public static Object dispatchInvokeSetAccessible(Object[] args, int callType) throws IllegalAccessException, InvocationTargetException {
        if (5 == callType) {
            return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        }
        if (4 == callType) {
            ((Method) args[0]).setAccessible((Boolean) args[1]);
        }
        return null;
    }

    public static Object dispatchInvokeD(Object[] args, int callType) throws IllegalAccessException, InvocationTargetException {
        if (211 == callType) {
            return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        }
        return null;
    }

    public static Object dispatchSetAccessibleD(Object[] args, int callType) {
        if (39 == callType) {
            ((Method) args[0]).setAccessible((Boolean) args[1]);
        }
        return null;
    }

    public static Object dispatchGetMethodD(Object[] args, int callType) throws NoSuchMethodException {
        if (224 == callType) {
            ((Method) args[0]).setAccessible((Boolean) args[1]);
            return null;
        }
        if (223 == callType) return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        return null;
    }

    public static Object dispatchChainB(Object[] args, int callType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (235 == callType) {
            LogHelper.logLine((String) args[0], (String) args[1]);
            return null;
        }
        if (234 == callType) return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        return null;
    }

    public static Object dispatchIntValue(Object[] args, int callType) {
        if (15 == callType) {
            Integer obj = (Integer) args[0];
            return obj.intValue();
        }
        return null;
    }

    public static Object dispatchChainC(Object[] args, int callType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (84 == callType) return Class.forName((String) args[0]);
        if (83 == callType) return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        if (82 == callType) {
            ((Method) args[0]).setAccessible((Boolean) args[1]);
            return null;
        }
        if (81 == callType) return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        if (80 == callType) return Class.forName((String) args[0]);
        if (79 == callType) return Class.forName((String) args[0]);
        if (78 == callType) return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        if (77 == callType) {
            ((Method) args[0]).setAccessible((Boolean) args[1]);
            return null;
        }
        if (76 == callType) return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        return null;
    }

    public static Object dispatchReflectF(Object[] args, int callType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (143 == callType) {
            ((Method) args[0]).setAccessible((Boolean) args[1]);
            return null;
        }
        if (142 == callType) return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        if (141 == callType) {
            return Class.forName((String) args[0]);
        }
        if (140 == callType) return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        if (139 == callType) {
            ((Method) args[0]).setAccessible((Boolean) args[1]);
            return null;
        }
        if (138 == callType) return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        if (137 == callType) return Class.forName((String) args[0]);
        if (136 == callType) return Class.forName((String) args[0]);
        if (135 == callType) return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        if (134 == callType) {
            ((Method) args[0]).setAccessible((Boolean) args[1]);
            return null;
        }
        if (133 == callType) return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        if (132 == callType) return Class.forName((String) args[0]);
        if (131 == callType) return Class.forName((String) args[0]);
        if (130 == callType) return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        return null;
    }

    public static Object dispatchLogMessage(Object[] args, int callType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (97 == callType) return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        if (96 == callType) {
            return Class.forName((String) args[0]);
        }
        if (95 == callType) return ((Integer) args[0]).intValue();
        if (94 == callType) return Debug.isDebuggerConnected();
        if (93 == callType) {
            LogHelper.logMessage((String) args[0], (String) args[1]);
            return null;
        }
        if (92 == callType) return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        if (91 == callType) {
            ((Method) args[0]).setAccessible((Boolean) args[1]);
            return null;
        }
        if (90 == callType) return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        if (89 == callType) {
            return Class.forName((String) args[0]);
        }
        if (88 == callType) return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        if (87 == callType) {
            ((Method) args[0]).setAccessible((Boolean) args[1]);
            return null;
        }
        if (86 == callType) return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        if (85 == callType) {
            return Class.forName((String) args[0]);
        }
        return null;
    }

    public static Object dispatchDebugLog(Object[] args, int callType) {
        try {
            if (21 == callType) return Debug.isDebuggerConnected();
            if (20 == callType) {
                LogHelper.logWithLevel((String) args[0], (LogValue) args[1], (String) args[2]);
                return null;
            }
            if (19 == callType) return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
            if (18 == callType) {
                ((Method) args[0]).setAccessible((Boolean) args[1]);
                return null;
            }
            return null;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static Object dispatchGetMethodF(Object[] args, int callType) throws ClassNotFoundException, NoSuchMethodException {
        if (159 == callType) {
            return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        }
        if (158 == callType) {
            return Class.forName((String) args[0]);
        }
        return null;
    }

    public static Object dispatchReflectG(Object[] args, int callType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (73 == callType) {
            return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        }
        if (72 == callType) {
            ((Method) args[0]).setAccessible((Boolean) args[1]);
            return null;
        }
        if (71 == callType) {
            return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        }
        if (70 == callType) {
            return Class.forName((String) args[0]);
        }
        return null;
    }

    public static Object dispatchForNameB(Object[] args, int callType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (103 == callType) {
            ((Method) args[0]).setAccessible((Boolean) args[1]);
            return null;
        }
        if (102 == callType) return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        if (101 == callType) {
            return Class.forName((String) args[0]);
        }
        if (100 == callType) return Class.forName((String) args[0]);
        if (99 == callType) return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        if (98 == callType) {
            ((Method) args[0]).setAccessible((Boolean) args[1]);
        }
        return null;
    }

    public static Object dispatchLogVoid(Object[] args, int callType) {
        if (119 == callType) {
            LogHelper.logText((String) args[0], (String) args[1]);
        }
        return null;
    }

    public static Object dispatchStringConcat(Object[] args, int callType) {
        if (294 == callType) return ((StringBuilder) args[0]).toString();
        if (293 == callType) return StringCharAppender.charAt((Integer) args[1], (String) args[0]);
        return null;
    }

    public static Object dispatchFormatNoCase(Object[] args, int callType) throws ClassNotFoundException, NoSuchMethodException {
        if (38 == callType) {
            return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        }
        if (37 == callType) {
            return Class.forName((String) args[0]);
        }
        if (36 == callType) {
            return ((Integer) args[0]).intValue();
        }
        return null;
    }

    public static Object dispatchBValue(Object[] args, int callType) {
        try {
            if (242 == callType) return ((LogValue) args[0]).getValue();
            if (241 == callType) return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
            if (240 == callType) {
                ((Method) args[0]).setAccessible((Boolean) args[1]);
                return null;
            }
            if (239 == callType) return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
            return null;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static Object dispatchSeverity(Object[] args, int callType) {
        if (245 == callType) return ((Integer) args[0]).intValue();
        if (244 == callType) return Debug.isDebuggerConnected();
        if (243 == callType) {
            NativeInterface.setSeverity((Integer) args[0]);
        }
        return null;
    }

    public static Object dispatchStringOps(Object[] args, int callType) {
        try {
            if (265 == callType) return ((String) args[0]).length();
            if (264 == callType) return ((StringBuilder) args[0]).toString();
            if (263 == callType) return StringCharAppender.charAt((Integer) args[1], (String) args[0]);
            if (262 == callType) {
                return StringCharAppender.charAt((Integer) args[1], (String) args[0]);
            }
            if (261 == callType) return ((String) args[0]).length();
            if (260 == callType) return ((StringBuilder) args[0]).toString();
            if (259 == callType) {
                return StringCharAppender.charAt((Integer) args[1], (String) args[0]);
            }
            if (258 == callType) return ((String) args[0]).length();
            if (257 == callType) {
                NativeInterface.startEncryption((String) args[0]);
                return null;
            }
            if (256 == callType) return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
            return null;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static Object dispatchGetMethodE(Object[] args, int callType) throws ClassNotFoundException, NoSuchMethodException {
        if (17 == callType) {
            return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        }
        if (16 == callType) {
            return Class.forName((String) args[0]);
        }
        return null;
    }

    public static Object dispatchReflectH(Object[] args, int callType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (201 == callType) return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        if (200 == callType) {
            ((Method) args[0]).setAccessible((Boolean) args[1]);
            return null;
        }
        if (199 == callType) return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        if (198 == callType) {
            return Class.forName((String) args[0]);
        }
        if (197 == callType) return Class.forName((String) args[0]);
        if (196 == callType) return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        if (195 == callType) {
            ((Method) args[0]).setAccessible((Boolean) args[1]);
            return null;
        }
        if (194 == callType) return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        if (193 == callType) return Class.forName((String) args[0]);
        if (192 == callType) return ((Integer) args[0]).intValue();
        if (191 == callType) return Debug.isDebuggerConnected();
        if (190 == callType) {
            LogHelper.logText((String) args[0], (String) args[1]);
            return null;
        }
        if (189 == callType) return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        if (188 == callType) {
            ((Method) args[0]).setAccessible((Boolean) args[1]);
            return null;
        }
        if (187 == callType) return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        return null;
    }

    public static Object dispatchStringFormatB(Object[] args, int callType) {
        try {
            if (307 == callType) return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
            if (306 == callType) {
                ((Method) args[0]).setAccessible((Boolean) args[1]);
                return null;
            }
            if (305 == callType) return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
            if (304 == callType) {
                return Class.forName((String) args[0]);
            }
            if (303 == callType) return ((Integer) args[0]).intValue();
            if (302 == callType) return Debug.isDebuggerConnected();
            if (301 == callType) return ((StringBuilder) args[0]).toString();
            if (300 == callType) return StringCharAppender.charAt((Integer) args[1], (String) args[0]);
            if (299 == callType) return StringCharAppender.charAt((Integer) args[1], (String) args[0]);
            if (298 == callType) return ((String) args[0]).length();
            if (297 == callType) return ((StringBuilder) args[0]).toString();
            if (296 == callType) return StringCharAppender.charAt((Integer) args[1], (String) args[0]);
            if (295 == callType) return ((String) args[0]).length();
            return null;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static Object dispatchReflectI(Object[] args, int callType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (117 == callType) {
            ((Method) args[0]).setAccessible((Boolean) args[1]);
            return null;
        }
        if (116 == callType) return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        if (115 == callType) {
            return Class.forName((String) args[0]);
        }
        if (114 == callType) return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        if (113 == callType) {
            ((Method) args[0]).setAccessible((Boolean) args[1]);
            return null;
        }
        if (112 == callType) return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        if (111 == callType) return Class.forName((String) args[0]);
        if (110 == callType) return Class.forName((String) args[0]);
        if (109 == callType) return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        if (108 == callType) {
            ((Method) args[0]).setAccessible((Boolean) args[1]);
            return null;
        }
        if (107 == callType) return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        if (106 == callType) return Class.forName((String) args[0]);
        if (105 == callType) return Class.forName((String) args[0]);
        if (104 == callType) return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        return null;
    }

    public static Object dispatchFormatString(Object[] args, int callType) {
        if (290 == callType) {
            return StringCharAppender.charAt((Integer) args[1], (String) args[0]);
        }
        return null;
    }

    public static Object dispatchCallbackRegister(Object[] args, int callType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (252 == callType) return ((Integer) args[0]).intValue();
        if (251 == callType) return Debug.isDebuggerConnected();
        if (250 == callType) {
            StringCharAppender.consume(args[0]);
            NativeInterface.registerLogCallback(null);
            return null;
        }
        if (249 == callType) return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        if (248 == callType) {
            ((Method) args[0]).setAccessible((Boolean) args[1]);
            return null;
        }
        if (247 == callType) return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        if (246 == callType) {
            String s = (String) args[0];
            return Class.forName(s);
        }
        return null;
    }

    public static Object dispatchInvokeE(Object[] args, int callType) throws IllegalAccessException, InvocationTargetException {
        if (118 == callType) {
            return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        }
        return null;
    }

    public static Object dispatchForNameC(Object[] args, int callType) throws ClassNotFoundException {
        if (122 == callType) {
            String s = (String) args[0];
            return Class.forName(s);
        }
        if (121 == callType) {
            Integer obj = (Integer) args[0];
            return obj.intValue();
        }
        if (120 == callType) {
            return Debug.isDebuggerConnected();
        }
        return null;
    }

    public static Object dispatchSetAccessibleE(Object[] args, int callType) {
        if (160 == callType) {
            ((Method) args[0]).setAccessible((Boolean) args[1]);
        }
        return null;
    }

    public static Object dispatchInvokeSetAccessibleB(Object[] args, int callType) {
        try {
            if (26 == callType) return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
            if (25 == callType) {
                ((Method) args[0]).setAccessible((Boolean) args[1]);
            }
            return null;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static Object dispatchReflectJ(Object[] args, int callType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (183 == callType) return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        if (182 == callType) {
            String s = (String) args[0];
            return Class.forName(s);
        }
        if (181 == callType) {
            String s1 = (String) args[0];
            return Class.forName(s1);
        }
        if (180 == callType) return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        if (179 == callType) {
            ((Method) args[0]).setAccessible((Boolean) args[1]);
            return null;
        }
        if (178 == callType) return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        if (177 == callType) {
            return Class.forName((String) args[0]);
        }
        if (176 == callType) return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        if (175 == callType) {
            ((Method) args[0]).setAccessible((Boolean) args[1]);
            return null;
        }
        if (174 == callType) return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        if (173 == callType) return Class.forName((String) args[0]);
        if (172 == callType) return Class.forName((String) args[0]);
        return null;
    }

    public static Object dispatchLogChainD(Object[] args, int callType) {
        if (292 == callType) return ((String) args[0]).length();
        if (291 == callType) return ((StringBuilder) args[0]).toString();
        return null;
    }

    public static Object dispatchReflectK(Object[] args, int callType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (153 == callType) return Class.forName((String) args[0]);
        if (152 == callType) return Class.forName((String) args[0]);
        else if (151 == callType) return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        else if (150 == callType) {
            ((Method) args[0]).setAccessible((Boolean) args[1]);
            return null;
        }
        else if (149 == callType) return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        else if (148 == callType) return Class.forName((String) args[0]);
        else if (147 == callType) return ((Integer) args[0]).intValue();
        return null;
    }

    public static Object dispatchGetMethodI(Object[] args, int callType) throws ClassNotFoundException, NoSuchMethodException {
        if (56 == callType) {
            ((Method) args[0]).setAccessible((Boolean) args[1]);
            return null;
        }
        if (55 == callType) return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        if (54 == callType) {
            return Class.forName((String) args[0]);
        }
        return null;
    }

    public static Object dispatchReflectL(Object[] args, int callType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (206 == callType) return ((Method) args[0]).invoke(args[1], (Object[]) args[2]);
        if (205 == callType) {
            ((Method) args[0]).setAccessible((Boolean) args[1]);
            return null;
        }
        if (204 == callType) return ((Class) args[0]).getMethod((String) args[1], (Class[]) args[2]);
        if (203 == callType) return Class.forName((String) args[0]);
        if (202 == callType) {
            return Class.forName((String) args[0]);
        }
        return null;
    }

    public static Object dispatchForNameD(Object[] args, int callType) {
        try {
            if (238 == callType) {
                String s = (String) args[0];
                return Class.forName(s);
            }
            if (237 == callType) {
                Integer obj = (Integer) args[0];
                return obj.intValue();
            }
            if (236 == callType) {
                return Debug.isDebuggerConnected();
            }
            return null;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static Object dispatchForNameE(Object[] args, int callType) throws ClassNotFoundException {
        if (75 == callType) {
            String s = (String) args[0];
            return Class.forName(s);
        }
        if (74 == callType) {
            String s = (String) args[0];
            return Class.forName(s);
        }
        return null;
    }

    // Rethrows any throwable without declaring it, so callers need no throws clause.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
