package com.selrira.androidloader;

/**
 * Loader returned by AndroidLibLoaderFactory.get(); methods report int status codes.
 */
public interface IAndroidLibLoader
{
    int init(String mode, boolean referenceCount, boolean debug);
    String getVersion();

    int loadLibrary(String name);

    int load(String name);

}
