package com.selrira.androidloader.helper;

import util.StringCharAppender;

import com.selrira.androidloader.StageOne;

// All work is routed through StageOne by operation number.
public class PublicLogs{
    public static String tagKey;
    public static String tagMask;
    // Log tag, decoded in the static initializer.
    public static String logTag;

    public PublicLogs(){
        if((Boolean) StageOne.invokeConstructorCheck(new Object[0], 0))
        {
            StageOne.invokeConstructorCheck(new Object[]{-1}, 1);
        }
    }

    public static void log(String message) {
        for (int i = 0;i != 2; i = 2)
        {
            if((Boolean) StageOne.invokeLogging(new Object[0], 8))
            {
                StageOne.invokeLogging(new Object[]{-1}, 9);
            }
        }
        ((Integer) StageOne.invokeLogging(new Object[]{logTag, message}, 10)).intValue();
    }

    public static void loge(String message) {
        for (int i = 0;i != 2; i = 2)
        {
            if((Boolean) StageOne.invokeLogging(new Object[0], 17))
            {
                StageOne.invokeLogging(new Object[]{-1}, 18);
            }
        }
        ((Integer) StageOne.invokeErrorLogging(new Object[]{logTag, message}, 19)).intValue();
    }

    public static void log(String message, Throwable throwable) {
        for (int i = 0;i != 2; i = 2)
        {
            if((Boolean) StageOne.invokeLogging(new Object[0], 11))
            {
                StageOne.invokeLogging(new Object[]{-1}, 12);
            }
        }
        ((Integer) StageOne.invokeLogging(new Object[]{logTag, message, throwable}, 13)).intValue();
    }

    public static void loge(String message, Throwable throwable) {
        for (int i = 0;i != 2; i = 2)
        {
            if((Boolean) StageOne.invokeLogging(new Object[0], 14))
            {
                StageOne.invokeLogging(new Object[]{-1}, 15);
            }
        }
        ((Integer) StageOne.invokeLogging(new Object[]{logTag, message, throwable}, 16)).intValue();
    }

    public static  void dlog(String message) {
        for (int i = 0;i != 2; i = 2)
        {
            if(!(Boolean) StageOne.invokeLogging(new Object[0], 2))
            {
                return;
            }
        }
        StageOne.invokeLogging(new Object[]{-1}, 3);
    }

    public static void dloge(String message) {
        for (int i = 0;i != 2; i = 2)
        {
            if(!(Boolean) StageOne.invokeLogging(new Object[0], 4))
            {
                return;
            }
        }
        StageOne.invokeLogging(new Object[]{-1}, 5);
    }

    public static void dloge(String message, Throwable throwable) {
        for (int i = 0;i != 2; i = 2)
        {
            if(!(Boolean) StageOne.invokeLogging(new Object[0], 6))
            {
                return;
            }
        }
        StageOne.invokeLogging(new Object[]{-1}, 7);
    }

    // Decodes the key, the mask and from both the log tag at class load.
    static {
        float[] keyValues = new float[17];
        keyValues[0] = 86.61427F;
        keyValues[1] = 27.741484F;
        keyValues[2] = 61.37325F;
        keyValues[3] = 88.237465F;
        keyValues[4] = 63.84323F;
        keyValues[5] = 34.785248F;
        keyValues[6] = 11.544521F;
        keyValues[7] = 93.82131F;
        keyValues[8] = 58.952698F;
        keyValues[9] = 21.72152F;
        keyValues[10] = 68.363754F;
        keyValues[11] = 8.079793F;
        keyValues[12] = 39.36506F;
        keyValues[13] = 97.52917F;
        keyValues[14] = 74.996864F;
        keyValues[15] = 94.0346F;
        keyValues[16] = 22.584291F;

        String key = new String();
        String keySource = "";
        for (int index = 0; index < ((Integer) StageOne.invokeKeyDecoding(new Object[]{keySource}, 20)).intValue(); index++)
        {
            StringBuilder builder = StringCharAppender.appendChar(key,
                    (char) ((int) keyValues[index]
                    ^ ((Character) StageOne.invokeKeyDecoding(new Object[]{keySource, index}, 21)).charValue()));
            key = (String) StageOne.invokeKeyDecoding(new Object[]{builder}, 22);
        }
        tagKey = key;

        String mask = new String();
        for (int index = 0; index < ((Integer) StageOne.invokeKeyDecoding(new Object[]{""}, 23)).intValue(); index++)
        {
            int shifted = ((Character) StageOne.invokeKeyDecoding(new Object[]{"", index}, 24)).charValue()
                    + (2 << index);
            StringBuilder builder = StringCharAppender.appendChar(mask,
                    (char) (shifted
                    ^ ((Character) StageOne.invokeKeyDecoding(new Object[]{"", index}, 25)).charValue()));
            mask = (String) StageOne.invokeCipherDecoding(new Object[]{builder}, 26);
        }
        tagMask = mask;

        String tag = new String();
        for (int index = 0; index < ((Integer) StageOne.invokeCipherDecoding(new Object[]{mask}, 27)).intValue(); index++)
        {
            char maskChar = (Character) StageOne.invokeTagDecoding(new Object[]{mask, index}, 28);
            char tagChar = (char) (maskChar
                    ^ ((Character) StageOne.invokeTagDecoding(new Object[]{key, index}, 29)).charValue());
            StringBuilder builder = StringCharAppender.appendChar(tag, tagChar);
            tag = (String) StageOne.invokeTagDecoding(new Object[]{builder}, 30);
        }
        logTag = tag;

        if((Boolean) StageOne.invokeTagDecoding(new Object[0], 31))
        {
            StageOne.invokeDebugExit(new Object[]{-1}, 32);
        }
    }
}
