package app.ast.bridge;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Loads the "nb" native library and builds JNI descriptors for Java methods through reflection.
 */
public class NativeLibLoader {

	public static boolean loaded = false;

	/**
	* Re-extracts the native libraries when libnb2.so or libnb3.so
	* is missing from the native library directory.
	*/
	public static void checkNativeLibs(Context context) {
		// Each missing library triggers extractLibs on its own, so when both are missing it runs
		// twice.
		File nativeLibrary = new File(context.getApplicationInfo().nativeLibraryDir,"libnb2.so");
		if(nativeLibrary.exists() == false) {
			NativeLibraryLoader.extractLibs(context);
		}
		nativeLibrary = new File(context.getApplicationInfo().nativeLibraryDir, "libnb3.so");
		if (nativeLibrary.exists() == false) {
			NativeLibraryLoader.extractLibs(context);
		}
	}

	/**
	* When a library cannot be loaded with System.loadLibrary,
	* try again through NativeLibraryLoader.
	*/
	public static void handleLinkError(Context context,
										String lib,
										UnsatisfiedLinkError e) {
		// Without a context there is no fallback, and loaded stays false.
		if (context == null) {
			return;
		}
		if (NativeLibraryLoader.loadLibrary(context,lib) == true) {
			loaded = true;
		}
	}

	/**
	* Load the shared library, check if the other libraries are present
	*/
	public static void loadNativeLibrary(final Context context) {
		try {
			System.loadLibrary("nb");
			loaded = true;
			// Runs only once "nb" has loaded. A Throwable from here lands in the last catch, with
			// loaded already true.
			checkNativeLibs(context);
		} catch (UnsatisfiedLinkError e) {
			handleLinkError(context,"nb", e);
		} catch (Throwable e) {
			// ignore
		}
	}

	/**
	 * Maps a class to its JNI type descriptor: String gives "Ljava/lang/String;" and int gives
	 * "I". Array names such as "[B" are already descriptors, so only the dots are replaced.
	 */
	public static String typeDescriptor(Class<?> clazz) {
		String name;
		if (clazz.isPrimitive()) {
			name = primitiveDescriptor(clazz.getName());
		} else {
			name = clazz.getName().replace('.', '/');
			if ((clazz.isArray() == false)) {
				name = 'L' + name + ';';
			}
		}
		return name;
	}

	public static String primitiveDescriptor(String name) {
		if (name.equals("void")) {
			return "V";
		} else if (name.equals("int")) {
			return "I";
		} else if (name.equals("byte")) {
			return "B";
		} else if (name.equals("char")) {
			return "C";
		} else if (name.equals("boolean")) {
			return "Z";
		} else if (name.equals("long")) {
			return "J";
		} else if (name.equals("float")) {
			return "F";
		} else if (name.equals("double")) {
			return "D";
		} else if (name.equals("short")) {
			return "S";
		} else {
			return "JNI Transalation Error";
		}
	}

	/**
	* Describes the last non-synthetic declared method of the class
	* as {class, method name, JNI signature}.
	*/
	public static Object[] describeNativeMethods(final Class<?> clazz) {
		Method[] methods = clazz.getDeclaredMethods();
		String[] method = new String[3];
		// Each non-synthetic method overwrites the previous one, so this is unambiguous only for a
		// class with a single declared method. For (byte[]) returning byte[], the signature is
		// "([B)[B".
		for (Method m : methods) {
			if (m.isSynthetic() == false) { 
				// ignore synthetic methods that javac 
				// implements if class is nested
				method[1] = m.getName();
				method[2] = "(";
				for (Class<?> type : m.getParameterTypes()) {
					method[2] += typeDescriptor(type);
					}
				method[2] += ')' + (typeDescriptor(m.getReturnType()));
			}
		}
		// For a class without a non-synthetic method, the name and the signature are null.
		return new Object[]{clazz, method[1], method[2]};
	}

}
