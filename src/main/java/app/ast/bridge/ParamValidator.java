/*
 * Checks arguments before they reach the SDK and turns a bad value into an AstException that
 * carries both an AstStatus and an SdkErrorCode. The enum and list checks throw on null, while the
 * two Ia5 checks let null through. encodeIa5 converts a string to ISO-8859-1 bytes instead of
 * validating it.
 */
package app.ast.bridge;

import com.selrira.midapp.ast.api.enums.AstConfirmation;
import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstKeyMode;
import com.selrira.midapp.ast.api.enums.AstPropertyOwner;
import com.selrira.midapp.ast.api.enums.AstPropertyType;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.sdk.sdkapi.SdkErrorCode;
import com.selrira.midapp.ast.sdk.sdkapi.SdkException;

import java.io.UnsupportedEncodingException;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.util.List;

public class ParamValidator {

	public static void checkConfirmation(AstConfirmation confirmation)
			throws AstException {
		if (confirmation == null) {
			throw new AstException(
					AstStatus.INVALID_PARAMETER,
					SdkErrorCode.PARAM_SDK_CONFIRMATION_TYPE_IS_NULL);
		}
	}

	/**
	 * Unlike the other null checks, a missing device type is reported as INVALID_DEVICE rather
	 * than INVALID_PARAMETER.
	 */
	public static void checkDeviceType(AstDeviceType deviceType)
			throws AstException {
		if (deviceType == null) {
			throw new AstException(AstStatus.INVALID_DEVICE,
					SdkErrorCode.INVALID_DEVICE_TYPE);
		}
	}

	public static void checkKeyMode(AstKeyMode keyMode) throws AstException {
		if (keyMode == null) {
			throw new AstException(AstStatus.INVALID_PARAMETER,
					SdkErrorCode.PARAM_KEY_MODE_IS_NULL);
		}
	}

	public static void checkPropertyOwner(AstPropertyOwner owner)
			throws AstException {
		if (owner == null) {
			throw new AstException(AstStatus.INVALID_PARAMETER,
					SdkErrorCode.PARAM_PROPERTY_OWNER_IS_NULL);
		}
	}

	public static void checkPropertyType(AstPropertyType type)
			throws AstException {
		if (type == null) {
			throw new AstException(AstStatus.INVALID_PARAMETER,
					SdkErrorCode.PARAM_PROPERTY_TYPE_IS_NULL);
		}
	}

	public static <T> void checkList(List<T> list) throws AstException {
		if (list == null) {
			throw new AstException(AstStatus.INVALID_PARAMETER,
					SdkErrorCode.PARAM_LIST_IS_NULL);
		}
	}

	public static final String ISO_8859_1 = "ISO-8859-1";
	/**
	 * The anchors \A and \z force the whole string to match. In Java regex, \p{Print} is the POSIX
	 * printable ASCII class, so only characters 0x20 to 0x7E pass, and an empty string matches.
	 */
	public static final String PRINTABLE_PATTERN = "\\A\\p{Print}*\\z";

	/**
	 * A null char array is accepted without any check. With REPORT actions, canEncode returns
	 * false for any char outside ISO-8859-1, such as '€' (U+20AC), and that case throws
	 * STRING_IS_NOT_IA5_ENCODED.
	 */
	public static void checkIa5Value(SecureString value) throws AstException {
		if (value.getChars() == null) {
			return;
		}

		final CharsetEncoder ia5Encoder = Charset.forName(ISO_8859_1)
				.newEncoder();
		ia5Encoder.onMalformedInput(CodingErrorAction.REPORT);
		ia5Encoder.onUnmappableCharacter(CodingErrorAction.REPORT);
		final boolean isIA5Encodable = ia5Encoder.canEncode(CharBuffer
				.wrap(value.getChars()));
		if (!isIA5Encodable) {
			throw new AstException(AstStatus.INVALID_PARAMETER,
					SdkErrorCode.STRING_IS_NOT_IA5_ENCODED);
		}
	}

	public static void checkPrintableChars(char[] string) throws AstException {
		if (string == null) {
			throw new AstException(AstStatus.INVALID_PARAMETER,
					SdkErrorCode.PARAM_IS_NULL);
		}
		// String.valueOf copies the chars into a String. Because matches needs the whole string to
		// fit the pattern, a single tab or 'é' fails with PARAM_IS_NOT_ASCII_ENCODED.
		final String s = String.valueOf(string);
		if (!s.matches(PRINTABLE_PATTERN)) {
			throw new AstException(AstStatus.INVALID_PARAMETER,
					SdkErrorCode.PARAM_IS_NOT_ASCII_ENCODED);
		}
	}

	/**
	 * Returns null for null input. Otherwise getBytes yields one byte per char, so "Aé" gives 0x41
	 * 0xE9. An UnsupportedEncodingException is rethrown as SdkException with the
	 * UNSUPPORTED_STRING_ENCODING code.
	 */
	public static byte[] encodeIa5(String s) throws SdkException {
		if (s == null) {
			return null;
		}

		final CharsetEncoder ia5Encoder = Charset.forName(ISO_8859_1)
				.newEncoder();
		ia5Encoder.onMalformedInput(CodingErrorAction.REPORT);
		ia5Encoder.onUnmappableCharacter(CodingErrorAction.REPORT);

		try {
			return s.getBytes(ISO_8859_1);
		} catch (UnsupportedEncodingException e) {
			throw new SdkException(AlertKey.ROUTER,
					SdkErrorCode.UNSUPPORTED_STRING_ENCODING.getCode());
		}
	}

	/**
	 * Applies the same rule as checkIa5Value to a String: null passes, and any char outside
	 * ISO-8859-1 throws.
	 */
	public static void checkIa5String(String s) throws AstException {
		if (s == null) {
			return;
		}

		final CharsetEncoder ia5Encoder = Charset.forName(ISO_8859_1)
				.newEncoder();
		ia5Encoder.onMalformedInput(CodingErrorAction.REPORT);
		ia5Encoder.onUnmappableCharacter(CodingErrorAction.REPORT);
		final boolean isIA5Encodable = ia5Encoder.canEncode(s);
		if (!isIA5Encodable) {
			throw new AstException(AstStatus.INVALID_PARAMETER,
					SdkErrorCode.STRING_IS_NOT_IA5_ENCODED);
		}
	}

}
