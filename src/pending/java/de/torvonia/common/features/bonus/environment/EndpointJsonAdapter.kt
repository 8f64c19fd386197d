/*
 * Converts between JSON objects and Endpoint values: a reads the object entry by entry into local
 * variables and then builds an Endpoint, and e writes every property back out in a fixed order.
 * Keys are matched by their position in options, so the when branches in a and the order of names
 * in options must stay aligned. Only application has a Kotlin default, tracked by one bit in
 * mask0. When its key is absent, a reflective constructor is used instead of the direct one and is
 * cached in constructorRef after the first lookup. Every other field is required, so a missing key
 * or a null value throws.
 */
package de.torvonia.common.features.bonus.environment

import de.i0_2
import de.r_2
import de.w_2
import de.z_2
import fe.e_2
import io.sentry.m2_2
import java.lang.reflect.Constructor

/**
 * JSON adapter for [Endpoint].
 */
class EndpointJsonAdapter(moshi: i0_2) : r_2<Endpoint>() {

  /**
   * Key names in the order that gives each its index in a: index 0 is id and index 13 is
   * keycloakSecret, matching the when branches.
   */
  private val options: m2_2 = m2_2.k(
      "id",
      "name",
      "hostName",
      "port",
      "application",
      "oidcHostName",
      "smartLoginHostName",
      "clientId",
      "redirectUri",
      "tokenHostName",
      "keycloakHostName",
      "keycloakRedirectUri",
      "keycloakClientId",
      "keycloakSecret"
  )

  /**
   * Shared by all twelve non-null String fields, for both reading and writing.
   */
  private val stringAdapter: r_2<String> = moshi.c(String::class.java, emptySet(), "id")

  /**
   * Uses the primitive int class, and port is the only field it serves.
   */
  private val intAdapter: r_2<Int> = moshi.c(Int::class.javaPrimitiveType!!, emptySet(),
      "port")

  /**
   * Serves only application, the one field whose JSON value may be null without an error.
   */
  private val nullableStringAdapter: r_2<String?> = moshi.c(String::class.java, emptySet(),
      "application")

  /**
   * Caches the reflective defaults constructor after its first lookup in a, and is volatile so
   * that a reference written by one thread is seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<Endpoint>? = null

  override fun a(reader: w_2): Endpoint {
    // All locals start null, so after the loop a null means the key never appeared and a required
    // field then fails with the e_2.g error.
    var id: String? = null
    var name: String? = null
    var hostName: String? = null
    var port: Int? = null
    var application: String? = null
    var oidcHostName: String? = null
    var smartLoginHostName: String? = null
    var clientId: String? = null
    var redirectUri: String? = null
    var tokenHostName: String? = null
    var keycloakHostName: String? = null
    var keycloakRedirectUri: String? = null
    var keycloakClientId: String? = null
    var keycloakSecret: String? = null
    // Every bit is set. Reading application clears bit 4 (0x10), giving 0xFFFFFFEF, which is the
    // value the fast path at the end checks for.
    var mask0 = -1
    reader.c()
    while (reader.j()) {
      // The index returned here is the key's position in options, or -1 for any key not listed.
      when (reader.H(options)) {
        -1 -> {
          // An unlisted key sets no variable, and these two reader calls deal with it before the
          // loop moves on.
          reader.J()
          reader.N()
        }
        // A present key whose value reads as null throws here via e_2.m, unlike a missing key,
        // which is caught only after the loop.
        0 -> id = stringAdapter.a(reader) ?: throw e_2.m("id", "id", reader)
        1 -> name = stringAdapter.a(reader) ?: throw e_2.m("name", "name", reader)
        2 -> hostName = stringAdapter.a(reader) ?: throw e_2.m("hostName", "hostName",
            reader)
        // port is held as Int? only to tell a key that was never seen from a value that was read.
        3 -> port = intAdapter.a(reader) ?: throw e_2.m("port", "port", reader)
        4 -> {
          // A JSON null is accepted here and still clears the bit, so an explicit null becomes
          // null in the Endpoint, while a missing key leaves the constructor default in place.
          application = nullableStringAdapter.a(reader)
          mask0 = mask0 and 0x0000_0010.inv()
        }
        5 -> oidcHostName = stringAdapter.a(reader) ?: throw
              e_2.m("oidcHostName", "oidcHostName", reader)
        6 -> smartLoginHostName = stringAdapter.a(reader) ?: throw
            e_2.m("smartLoginHostName", "smartLoginHostName", reader)
        7 -> clientId = stringAdapter.a(reader) ?: throw
              e_2.m("clientId", "clientId", reader)
        8 -> redirectUri = stringAdapter.a(reader) ?: throw
              e_2.m("redirectUri", "redirectUri", reader)
        9 -> tokenHostName = stringAdapter.a(reader) ?: throw
              e_2.m("tokenHostName", "tokenHostName", reader)
        10 -> keycloakHostName = stringAdapter.a(reader) ?: throw
              e_2.m("keycloakHostName", "keycloakHostName", reader)
        11 -> keycloakRedirectUri = stringAdapter.a(reader) ?: throw
              e_2.m("keycloakRedirectUri", "keycloakRedirectUri", reader)
        12 -> keycloakClientId = stringAdapter.a(reader) ?: throw
              e_2.m("keycloakClientId", "keycloakClientId", reader)
        13 -> keycloakSecret = stringAdapter.a(reader) ?: throw
              e_2.m("keycloakSecret", "keycloakSecret", reader)
      }
    }
    // Runs after the loop and before any of the missing-field checks below.
    reader.i()
    // Example: with application present, mask0 is -1 and ~0x10 = 0xFFFFFFEF, so the direct
    // constructor runs. Without it, mask0 stays -1 and the else branch lets Kotlin fill in
    // application's default.
    return if (mask0 == 0xffff_ffef.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Endpoint(
          id = id ?: throw e_2.g("id", "id", reader),
          name = name ?: throw e_2.g("name", "name", reader),
          hostName = hostName ?: throw e_2.g("hostName", "hostName", reader),
          port = port ?: throw e_2.g("port", "port", reader),
          application = application,
          oidcHostName = oidcHostName ?: throw e_2.g("oidcHostName", "oidcHostName", reader),
          smartLoginHostName = smartLoginHostName ?: throw e_2.g("smartLoginHostName",
              "smartLoginHostName", reader),
          clientId = clientId ?: throw e_2.g("clientId", "clientId", reader),
          redirectUri = redirectUri ?: throw e_2.g("redirectUri", "redirectUri", reader),
          tokenHostName = tokenHostName ?: throw e_2.g("tokenHostName", "tokenHostName",
              reader),
          keycloakHostName = keycloakHostName ?: throw e_2.g("keycloakHostName",
              "keycloakHostName", reader),
          keycloakRedirectUri = keycloakRedirectUri ?: throw e_2.g("keycloakRedirectUri",
              "keycloakRedirectUri", reader),
          keycloakClientId = keycloakClientId ?: throw e_2.g("keycloakClientId",
              "keycloakClientId", reader),
          keycloakSecret = keycloakSecret ?: throw e_2.g("keycloakSecret", "keycloakSecret",
              reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor to take advantage of Kotlin default values
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Endpoint> =
          this.constructorRef ?: Endpoint::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType, e_2.c).also {
            // Stored so that later calls skip getDeclaredConstructor, although concurrent first
            // calls may each look it up and store it.
            this.constructorRef = it
          }
      // Arguments follow the parameter list above: the fourteen values, then mask0 so that set
      // bits select defaults, then null for the final parameter. With mask0 = -1 every bit is set,
      // but only application has a default, so the other values are used as given.
      localConstructor.newInstance(
          id ?: throw e_2.g("id", "id", reader),
          name ?: throw e_2.g("name", "name", reader),
          hostName ?: throw e_2.g("hostName", "hostName", reader),
          port ?: throw e_2.g("port", "port", reader),
          application,
          oidcHostName ?: throw e_2.g("oidcHostName", "oidcHostName", reader),
          smartLoginHostName ?: throw e_2.g("smartLoginHostName", "smartLoginHostName",
              reader),
          clientId ?: throw e_2.g("clientId", "clientId", reader),
          redirectUri ?: throw e_2.g("redirectUri", "redirectUri", reader),
          tokenHostName ?: throw e_2.g("tokenHostName", "tokenHostName", reader),
          keycloakHostName ?: throw e_2.g("keycloakHostName", "keycloakHostName", reader),
          keycloakRedirectUri ?: throw e_2.g("keycloakRedirectUri", "keycloakRedirectUri",
              reader),
          keycloakClientId ?: throw e_2.g("keycloakClientId", "keycloakClientId", reader),
          keycloakSecret ?: throw e_2.g("keycloakSecret", "keycloakSecret", reader),
          mask0,
          null
      )
    }
  }

  /**
   * Writes every field, including a null application, in the same order as options, though the
   * reading side does not depend on that order.
   */
  override fun e(writer: z_2, value_: Endpoint?) {
    // A null Endpoint is rejected outright, and the message points to nullSafe for callers that
    // must write null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.c()
    writer.i("id")
    stringAdapter.e(writer, value_.id)
    writer.i("name")
    stringAdapter.e(writer, value_.name)
    writer.i("hostName")
    stringAdapter.e(writer, value_.hostName)
    writer.i("port")
    intAdapter.e(writer, value_.port)
    writer.i("application")
    nullableStringAdapter.e(writer, value_.application)
    writer.i("oidcHostName")
    stringAdapter.e(writer, value_.oidcHostName)
    writer.i("smartLoginHostName")
    stringAdapter.e(writer, value_.smartLoginHostName)
    writer.i("clientId")
    stringAdapter.e(writer, value_.clientId)
    writer.i("redirectUri")
    stringAdapter.e(writer, value_.redirectUri)
    writer.i("tokenHostName")
    stringAdapter.e(writer, value_.tokenHostName)
    writer.i("keycloakHostName")
    stringAdapter.e(writer, value_.keycloakHostName)
    writer.i("keycloakRedirectUri")
    stringAdapter.e(writer, value_.keycloakRedirectUri)
    writer.i("keycloakClientId")
    stringAdapter.e(writer, value_.keycloakClientId)
    writer.i("keycloakSecret")
    stringAdapter.e(writer, value_.keycloakSecret)
    writer.e()
  }

  /**
   * Capacity 30 is exactly the length of the appended text.
   */
  override fun toString(): String = StringBuilder(30)
      .append("GeneratedJsonAdapter(Endpoint)")
      .toString()
}
