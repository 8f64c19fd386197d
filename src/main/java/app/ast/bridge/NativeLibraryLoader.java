/*
 * Loads native libraries by first extracting them from the APK into a private directory named
 * after the app's version code, then loading the extracted file by absolute path. loadLibrary
 * extracts only when the requested file is missing. extractLibs copies every name in
 * NativeLibNames.NATIVE_LIB_NAMES and wipes the directory on any failure. The static loading flag
 * is set on the first extraction call and not reset here, so later calls return false at once. The
 * clearing methods delete the directory's files, optionally on a new thread.
 */
package app.ast.bridge;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibraryLoader {

    public static final String libDir = "lib";
    public static final String TAG = "AstSDK";

    public static boolean loading = false;


    public static File getLibraryFile(Context context, String name) {
        // System.mapLibraryName turns a base name into the platform file name, for example "foo"
        // into "libfoo.so" on Android.
        String libName = System.mapLibraryName(name);
        return  new File(getLibDir(context), libName);
    }

    /**
     * @return the path of the library inside the APK, using "armeabi" for all ARM ABIs
     */
    public static String getLibraryPath(String name) {
        // Any ABI containing "armeabi", such as "armeabi-v7a", uses the "armeabi" folder, giving
        // for example "lib/armeabi/libfoo.so".
        String abi = Build.CPU_ABI;
        if (abi.contains("armeabi"))
            abi = "armeabi";

        return libDir + "/" + abi + "/" + System.mapLibraryName(name);
    }

    /**
     * Loads the library, extracting the native libraries from the APK first if it is missing.
     *
     * @return {@code true} if the library was loaded
     */
    public static boolean loadLibrary(Context context, String name) {
        assert context != null;

        File lib = getLibraryFile(context, name);

        // An existing file is loaded as it is; only a missing one triggers extraction of all
        // libraries.
        if (!lib.exists()) {
            if (!extractLibs(context)) {
                return false;
            }
        }

        try {
            System.load(lib.getAbsolutePath());
        } catch (UnsatisfiedLinkError e) {
            return false;
        }

        return true;
    }

    public static void deleteRecursively(File directory) {
        try {
            // Deletes only direct entries, then the directory; listFiles gives null for a missing
            // directory, and any exception is ignored.
            final File[] files = directory.listFiles();
            if (files != null) {
                for (final File file : files) {
                    file.delete();
                }
            }
            directory.delete();
        } catch(Exception e) {
        }
    }

    public static void clearLibDir(Context context) {
        File dir = getLibDir(context);

        deleteRecursively(dir);
    }

    public static void clearAsync(final Context context) {
        new Thread() {
            @Override
            public void run() {
                clearNativeLibs(context);
            }
        }.start();
    }

    public static void clearNativeLibs(Context context) {
        clearLibDir(context);
    }

    public static int getVersionCode(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package falls back to version 0, so the directory name becomes "lib-0".
            return 0;
        }
    }

    public static File getLibDir(Context context) {
        // The version code keeps each app version in its own directory, e.g. version 12 gives
        // "lib-12"; getDir creates it if needed, and mode 0 is private.
        String dir = libDir + "-" + getVersionCode(context);

        return context.getDir(dir, 0);
    }

    /**
     * Extracts all native libraries from the APK into the library directory. Only the first
     * call attempts the extraction.
     *
     * @return Returns {@code true} on success and {@code false} otherwise
     */
    public static boolean extractLibs(Context context) {
        if (loading)
            return false;
        loading = true;

        File destDir = getLibDir(context);
        // Starts from an empty directory so no files from an earlier attempt remain.
        deleteRecursively(destDir);

        try {
            ApplicationInfo ai = context.getApplicationInfo();
            ZipFile apk = new ZipFile(new File(ai.sourceDir), ZipFile.OPEN_READ);
            for (String lib: NativeLibNames.NATIVE_LIB_NAMES) {
                ZipEntry src = apk.getEntry(getLibraryPath(lib));

                // A missing entry for any library aborts and removes every file extracted so far.
                if (src == null) {
                    apk.close();
                    deleteRecursively(destDir);
                    return false;
                }

                File dest = getLibraryFile(context, lib);
                assert !dest.exists();

                try {
                    if (!dest.createNewFile()) {
                        throw new IOException();
                    }

                    InputStream inputStream = null;
                    FileOutputStream outputStream = null;

                    try {
                        inputStream = apk.getInputStream(src);
                        outputStream = new FileOutputStream(dest);

                        byte[] buf = new byte[16 * 1024];
                        int bytesRead;
                        // Copies in 16 KiB chunks until read signals the end of the entry.
                        while ((bytesRead = inputStream.read(buf)) > 0) {
                            outputStream.write(buf, 0, bytesRead);
                        }
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } finally {
                                if (outputStream != null)
                                    outputStream.close();
                            }
                        }
                    }

                    // Readable and executable by all users, writable by the owner.
                    dest.setReadable(true, false);
                    dest.setExecutable(true, false);
                    dest.setWritable(true);


                } catch (IOException e) {
                    // The partial file is removed and the exception rethrown to the outer handler,
                    // which clears the whole directory.
                    if (dest.exists())
                        dest.delete();
                    apk.close();
                    throw e;
                }

            }

            apk.close();
            return true;



        } catch (IOException e) {
            deleteRecursively(destDir);
            return false;
        }
    }

}
