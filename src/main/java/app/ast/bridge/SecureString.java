package app.ast.bridge;

import static app.ast.bridge.AlertKey.ROUTER;
import static app.ast.bridge.AppLogger.LOG;
import static com.selrira.midapp.ast.sdk.sdkapi.SdkErrorCode.UNSUPPORTED_SECURE_STRING_ENCODING;

import com.selrira.midapp.ast.sdk.sdkapi.SdkException;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.util.Arrays;

/**
 * Holds secret characters in a wipeable char array. After destroy, every accessor first passes
 * through ByteUtils.refuse.
 */
public class SecureString {

  public static final String TAG = AppLogger.tagFor(SecureString.class);

  /** Primary encoding. */
  public static final String ENCODING_UTF8 = "UTF-8";

  /** Secondary encoding. */
  public static final String ENCODING_LATIN1 = "ISO-8859-1";

  public char[] chars;
  public boolean valid = true;

  /**
   * Construct a new secure string from clear text characters.
   * The given clear text array is copied and then cleared.
   *
   * @param clearText The clear text characters which should be secured.
   */
  public SecureString(char[] clearText) {
    if (clearText == null) {
      this.chars = null;
    } else {
      // The caller's array is zeroed after the copy, so it holds only '\0' once the constructor
      // returns.
      this.chars = Arrays.copyOf(clearText, clearText.length);
      Arrays.fill(clearText, '\0');
    }
  }

  /** Encode the given value using the specified encoding. */
  private synchronized byte[] encodeChecked(String encoding) throws CharacterCodingException {
    if (!valid) {
      LOG.tag(TAG).message(10008).log();
      // After wipe, chars is null, so if refuse returns, the result below is null.
      ByteUtils.refuse();
    }

    if (chars == null) {
      return null;
    } else {
      // Unlike encode, the bytes are additionally passed through ByteUtils.checked.
      return ByteUtils.checked(encode(encoding));
    }
  }

  public static char[] toCharArray(String toPin) {
    return toPin == null ? null : toPin.toCharArray();
  }

  private synchronized void wipe() {
    // valid is cleared first, and the chars are zeroed before the reference is dropped.
    valid = false;
    if (chars != null) {
      Arrays.fill(chars, '\0');
      chars = null;
    }
  }

  public synchronized byte[] encode(String encoding) throws CharacterCodingException {
    if (!valid) {
      LOG.tag(TAG).message(10009).log();
      ByteUtils.refuse();
    }

    if (chars == null) {
      return null;
    } else {
      // Any charset name is accepted here, not only UTF-8.
      Charset charset = Charset.forName(encoding);
      CharsetEncoder encoder = charset.newEncoder();
      // REPORT makes characters the charset cannot represent throw CharacterCodingException
      // instead of being replaced, e.g. '€' under ISO-8859-1.
      encoder.onMalformedInput(CodingErrorAction.REPORT);
      encoder.onUnmappableCharacter(CodingErrorAction.REPORT);

      CharBuffer charBuffer = CharBuffer.wrap(chars);
      ByteBuffer result = encoder.encode(charBuffer);
      // Only limit() bytes are valid output, because the encoder's backing array can be longer.
      byte[] data = new byte[result.limit()];
      result.get(data);
      return data;
    }
  }

  /**
   * Retrieve the secret as an array of characters.
   *
   * @return characters embedded by this secure string
   */
  synchronized public char[] getChars() {
    if (!valid) {
      LOG.tag(TAG).message(10007).log();
      ByteUtils.refuse();
    }
    // Returns the internal array, not a copy; changing it changes this secret.
    return chars;
  }

  /** Convert to standard UTF-8. */
  public synchronized byte[] toUtf8Bytes() throws CharacterCodingException {
    // Throws CharacterCodingException directly and skips ByteUtils.checked, unlike getUtf8Bytes.
    return encode(ENCODING_UTF8);
  }

  /**
   * Retrieve the secret as UTF-8 bytes.
   *
   * @return bytes containing UTF-8 encoding
   * @throws SdkException if the characters cannot be encoded as UTF-8
   */
  public synchronized byte[] getUtf8Bytes() throws SdkException {
    try {
      return encodeChecked(ENCODING_UTF8);
    } catch (CharacterCodingException e) {
      // Both UTF-8 and Latin-1 failures map to the same error code under ROUTER.
      throw new SdkException(ROUTER, UNSUPPORTED_SECURE_STRING_ENCODING.getCode());
    }
  }

  /**
   * Retrieve the secret as ISO-8859-1 (Latin-1) bytes.
   *
   * @return bytes containing Latin-1 chars
   * @throws SdkException if the characters cannot be encoded as Latin-1
   */
  public synchronized byte[] getLatin1Bytes() throws SdkException {
    try {
      return encodeChecked(ENCODING_LATIN1);
    } catch (CharacterCodingException e) {
      throw new SdkException(ROUTER, UNSUPPORTED_SECURE_STRING_ENCODING.getCode());
    }
  }

  /** Destroy the embedded secret irrevocable. */
  public static void destroy(SecureString s) {
    if (s != null) {
      s.wipe();
    }
  }

  @Override
  public void finalize() throws Throwable {
    // Zeroes the characters but leaves valid and the reference unchanged.
    if (chars != null) {
      Arrays.fill(chars, '\0');
    }
    super.finalize();
  }

  @Override
  public boolean equals(Object otherObject) {
    if (!(otherObject instanceof SecureString)) {
      return false;
    }

    SecureString other = (SecureString) otherObject;
    // Compares content; two wiped strings (chars null) are equal.
    return Arrays.equals(chars, other.chars);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(chars);
  }
}
