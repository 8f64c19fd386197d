/*
 * Holds the base names of the three native libraries.
 */
package app.ast.bridge;

public class NativeLibNames {

  public static final String [] NATIVE_LIB_NAMES = {
      "nb",
      "nb2",
      "nb3"
  };

}
