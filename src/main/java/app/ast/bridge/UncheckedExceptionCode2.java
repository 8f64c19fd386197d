/*
 * Assigns the fixed integer codes 1 to 3 to three named cases, read back through getCode.
 */
package app.ast.bridge;

public enum UncheckedExceptionCode2 {

  UNCHECKED_EXCEPTION_ON_UPDATE_BEGIN(1),
  UNCHECKED_EXCEPTION_ON_OPEN_INFO_URL_END(2),
  UNCHECKED_EXCEPTION_ON_UPDATE_INFORMATION_AVAILABLE(3);

  public int code;

  UncheckedExceptionCode2(int code) {
    this.code = code;
  }

  public int getCode() {
    return code;
  }
}
