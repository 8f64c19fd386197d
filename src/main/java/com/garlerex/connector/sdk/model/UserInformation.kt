/*
 * Holds a user's profile fields and connected sources, and builds its text form by placing a label
 * decoded from the shared encryptedChars table before each field. decryptChars reads length chars
 * starting at offset and XORs each with CHAR_KEY times its index and with the rotator's code.
 */
package com.garlerex.connector.sdk.model

data class UserInformation(
  val firstName: String,
  val middleName: String?,
  val yearOfBirth: Int?,
  val height: Double?,
  val nickname: String?,
  val gender: Gender?,
  val connection: String?,
  val connectedSources: List<ConnectedSource>
) {

  /**
   * The labels sit back to back in the table: each offset is the previous offset plus its length,
   * e.g. 35 + 36 = 71 and 139 + 19 = 158.
   */
  override fun toString(): String =
    StringBuilder().append(decryptChars(35, 36, '\u0000').intern()).append(firstName)
      .append(decryptChars(71, 16, '\u0000').intern()).append(middleName)
      .append(decryptChars(87, 9, '\u1239').intern()).append(yearOfBirth)
      .append(decryptChars(96, 9, '\u65c7').intern()).append(height)
      .append(decryptChars(105, 12, '\u0000').intern()).append(nickname)
      .append(decryptChars(117, 9, '\u5f44').intern()).append(gender)
      .append(decryptChars(126, 13, '\uce2e').intern()).append(connection)
      .append(decryptChars(139, 19, '\uef2d').intern()).append(connectedSources)
      .append(decryptChars(158, 1, '\u8247').intern()).toString()

  companion object {

    const val CHAR_KEY = 4941712006428237993L

    @JvmField
    var encryptedChars = charArrayOf()

    // Decodes an obfuscated string from a slice of the shared char table.
    @JvmStatic
    fun decryptChars(offset: Int, length: Int, rotator: Char): String {
      // The range from offset to offset + length must stay within encryptedChars.
      val chars = CharArray(length)
      var i = 0
      while (i < length) {
        // The XOR runs on Long, so CHAR_KEY * i can wrap, and toInt then toChar keeps only the low
        // 16 bits; at i = 0 only the rotator changes the char.
        chars[i] = (encryptedChars[offset + i].code.toLong() xor (CHAR_KEY * i) xor rotator.code.toLong()).toInt().toChar()
        i++
      }
      return String(chars)
    }
  }
}
