// Stands in for the insurer's bonus-programme backend behind the OData service: keeps the
// entities (starting data from backend-data.json), stores what the app posts and decides what the
// backend decides: plan sign-up and termination, proofs becoming points, payouts against the
// balance, the status level, which measures can be submitted on a day, the tax id.
package de.torvonia.stubs.backend

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.UUID

class Reply(val code: Int, val body: String, val contentType: String = "application/atom+xml;charset=utf-8")

class Rules(private val meta: Metadata, data: Map<String, List<Map<String, String?>>>) {

    /** Entity set name to its entities; personal ones carry their owner in `_user`. */
    private val sets = HashMap<String, MutableList<MutableMap<String, String?>>>()
    private var counter = 1000

    init {
        data.forEach { (set, list) -> sets[set] = list.mapTo(ArrayList()) { HashMap(it) } }
    }

    private fun all(set: String) = sets.getOrPut(set) { ArrayList() }
    private fun mine(set: String, user: String) = all(set).filter { it["_user"] == user }

    @Synchronized
    fun handle(method: String, resource: String, query: Map<String, String>, body: ByteArray?, user: String, base: String): Reply {
        val match = Regex("""(\w+)(?:\((.*)\))?(?:/(\w+))?""").matchEntire(resource)
            ?: return fail(404, "/IWFND/CM_MGW/020", "Resource not found: $resource")
        val (set, key, nav) = match.destructured
        val filter = Filter(query["\$filter"])
        // A user who has not consented to the use of personal information gets no data.
        if (all("_Users").first { it["benutzername"] == user }["datennutzungErlaubt"] == "false")
            return fail(403, "/GKV/OG40-512", "Die Einwilligung zur Nutzung personenbezogener Daten fehlt.")
        fun feed(target: String, list: List<Map<String, String?>>) = Reply(200, meta.feed(base, target, resource, page(list, query)))
        fun one(target: String, entity: Map<String, String?>?, code: Int = 200) =
            entity?.let { Reply(code, meta.single(base, target, it)) } ?: fail(404, "/IWBEP/CM_MGW_RT/020", "Entity not found: $resource")

        if (set == "createGeraetCode") {
            all("_Geraetecodes").add(hashMapOf("_user" to user, "gueltigBis" to format(days(30))))
            return one("StatusmeldungSet", mapOf("Type" to "S", "Id" to "/GKV/OG20", "Number" to "100",
                "Message" to "Ein Gerätecode wurde erstellt und wird Ihnen zugestellt."))
        }
        if (!meta.sets.containsKey(set)) return fail(404, "/IWFND/CM_MGW/020", "Resource not found: $set")
        when (method) {
            "POST" -> return post(set, Atom.properties(body ?: ByteArray(0)), user)?.let { one(set, it, 201) }
                ?: fail(400, "/GKV/OG40-400", "Die Anfrage wurde abgelehnt.")
            "PUT" -> return if (set == "PoliceSet" && terminate(find(set, key, user), Atom.properties(body ?: ByteArray(0))))
                Reply(204, "") else fail(400, "/GKV/OG40-400", "Die Änderung wurde abgelehnt.")
        }
        return when {
            set == "StatusOgsSet" -> one(set, status(user))
            set == "StatusSSMSSet" -> one(set, statusSsms(user))
            set == "TarifSet" && nav == "policen" -> feed("PoliceSet", mine("PoliceSet", user).filter { it["tarifID"] == unquote(key) }.map(::police))
            set == "TarifSet" && nav == "massnahmenKatalog" -> feed("MassnahmeSet", all("MassnahmeSet").filter { it["tarifID"] == unquote(key) })
            set == "TarifSet" && nav == "massnahmenKategorien" -> feed("MassnahmekategorieSet", all("MassnahmekategorieSet"))
            set == "PoliceSet" && nav != "" -> find(set, key, user)?.let { navigate(it, nav, filter, ::feed, ::one) } ?: one(set, null)
            // the app asks for the partners from the version it knows on ("0": all of them)
            set == "QRCodePartnerSet" && key == "" -> feed(set, all(set).filter { num(it["versionID"]) >= num(filter.value("minVersion")) })
            key != "" -> one(set, find(set, key, user)?.let { if (set == "PoliceSet") police(it) else it })
            else -> feed(set, (if (set in PERSONAL) mine(set, user) else all(set)).filter { filter.matches(it) }
                .map { if (set == "PoliceSet") police(it) else it })
        }
    }

    private fun navigate(p: Map<String, String?>, nav: String, filter: Filter,
                         feed: (String, List<Map<String, String?>>) -> Reply, one: (String, Map<String, String?>?, Int) -> Reply): Reply {
        val id = p["policeID"]
        val catalogue = all("MassnahmeSet").filter { it["tarifID"] == p["tarifID"] }
        return when (nav) {
            "massnahmenKatalog" -> feed("MassnahmeSet", catalogue.filter { filter.matches(it) })
            "massnahmenKategorien" -> feed("MassnahmekategorieSet", all("MassnahmekategorieSet"))
            "gepruefteMassnahmen" -> {
                val day = parse(filter.value("gewuenschtesErbringungsdatum")) ?: Date()
                feed("MassnahmeSet", catalogue.map { checked(it, day, p) })
            }
            "uebermittelteNachweise" -> feed("NachweisSet", proofs(id).filter { n ->
                val datum = parse(n["datum"])
                filter.matches(n, "datumDurchfuehrungAB", "datumDurchfuehrungBIS") &&
                    parse(filter.value("datumDurchfuehrungAB"))?.let { datum != null && !datum.before(it) } != false &&
                    parse(filter.value("datumDurchfuehrungBIS"))?.let { datum != null && !datum.after(endOfDay(it)) } != false
            }.sortedByDescending { it["datum"] })
            "transaktionen" -> feed("TransaktionSet", all("TransaktionSet").filter { it["policeID"] == id })
            "statusInfo" -> one("StatusInfoSet", statusInfo(p), 200)
            "moeglicheStatusLevel" -> feed("StatusLevelSet", all("StatusLevelSet").sortedBy { num(it["punkteBis"]) })
            else -> fail(404, "/IWFND/CM_MGW/020", "Navigation not found: $nav")
        }
    }

    /** Stores a posted entity after the backend's checks; null when it refuses it. */
    private fun post(set: String, e: MutableMap<String, String?>, user: String): Map<String, String?>? {
        e["_user"] = user
        when (set) {
            "SessionIdSet" -> {
                if (e["OTP"].isNullOrBlank()) return null
                e["sessionId"] = UUID.randomUUID().toString().replace("-", "")
                e["gueltigkeit"] = "1800"
                all("_Sessions").add(hashMapOf("_user" to user, "sessionId" to e["sessionId"], "gueltigBis" to format(Date(System.currentTimeMillis() + 1_800_000))))
                return e
            }
            "PoliceSet" -> {
                val tarif = all("TarifSet").firstOrNull { it["tarifID"] == e["tarifID"] } ?: return null
                if (mine(set, user).any { it["tarifID"] == e["tarifID"] && it["kuendigungsdatum"] == null }) return null
                val start = parse(tarif["fruehesterStart"])
                val signUpEnd = start?.let { Date(it.time + num(tarif["moeglichesAnmeldeende"]).toLong() * 86_400_000) }
                val now = Date()
                e["policeID"] = "P${counter++}"
                e["einschreibeBeginn"] = format(now)
                e["einschreibeEnde"] = format(endOfYear(now))
                // A sign-up before the tariff starts waits for it (in review); one within the
                // sign-up window is in processing until the backend has processed it (see police());
                // one after it is refused.
                e["statusflag"] = when {
                    start != null && now.before(start) -> "101"
                    signUpEnd != null && now.after(signUpEnd) -> return null
                    else -> "100"
                }
                e["_bearbeitetAb"] = format(Date(now.time + PROCESSING_MILLIS))
                e["isKuendbar"] = "true"; e["isMassnahmenEinreichbar"] = "true"; e["steuerIDFlag"] = "false"
                TEMPLATE.forEach { (k, v) -> e.putIfAbsent(k, v) }
            }
            "NachweisSet" -> {
                val p = mine("PoliceSet", user).firstOrNull { it["policeID"] == e["policeID"] } ?: return null
                val m = all("MassnahmeSet").firstOrNull { it["massnahmenID"] == e["massnahmenID"] && it["tarifID"] == p["tarifID"] } ?: return null
                val day = parse(e["datum"]) ?: Date()
                e["ID"] = "N${counter++}"
                e["vorgang"] = e["vorgang"] ?: UUID.randomUUID().toString()
                e["tarifID"] = p["tarifID"]; e["erstellungsDatum"] = format(Date())
                e["massnahmenText"] = m["massnahmentext"]; e["kategorieText"] = m["kategorietext"]
                e["massnahmenkategorieID"] = m["massnahmenkategorieID"]; e["freitextLabel"] = m["freitextLabel"]
                val partner = e["qrcodeID"]?.let { qr -> all("QRCodePartnerSet").firstOrNull { qr.startsWith(it["partnerID"] ?: "-") } }
                val reason = when {
                    checked(m, day, p)["isErbringungMoeglich"] != "true" -> "Die Maßnahme kann an diesem Tag nicht eingereicht werden."
                    m["isBildBenoetigt"] == "true" && e["bildAnhang"].isNullOrEmpty() -> "Es fehlt ein Foto als Nachweis."
                    m["isFreitextBenoetigt"] == "true" && e["freitext"].isNullOrBlank() -> "Es fehlt die Angabe ${m["freitextLabel"] ?: ""}."
                    e["qrcodeID"] != null && partner?.get("massnahmenNummern")?.split(',', ';')?.map { it.trim() }?.contains(m["massnahmenID"]) != true ->
                        "Der QR-Code gehört zu keinem Partner dieser Maßnahme."
                    else -> null
                }
                e["statusNumerisch"] = if (reason == null) "3" else "5"
                e["ablehnungsgrundNumerisch"] = if (reason == null) null else "1"
                e["ablehnungsgrundKlartext"] = reason
                e["punkte"] = if (reason == null) m["punkte"] else "0"
                e["betrag"] = if (reason == null) m["betrag"] else "0"
            }
            "TransaktionSet" -> {
                val p = mine("PoliceSet", user).firstOrNull { it["policeID"] == e["policeID"] }?.let(::police) ?: return null
                val amount = dec(e["betrag"])
                val step = dec(p["auszahlungsschritt"]).takeIf { it.signum() > 0 } ?: BigDecimal.ONE
                if (amount < dec(p["minAuszahlBetrag"]) || amount > available(p) || amount > dec(p["maxAuszahlBetrag"]) ||
                    amount.remainder(step).signum() != 0) return null
                val bank = mine("BankverbindungSet", user).firstOrNull { it["bankverbindungID"] == (e["bankID"] ?: p["bankID"]) }
                e["transaktionID"] = "T${counter++}"; e["bankID"] = bank?.get("bankverbindungID")
                e["antragsDatum"] = format(Date()); e["statusNumerisch"] = "1"; e["statusText"] = "Beantragt"
                e["IBAN"] = e["IBAN"] ?: bank?.get("IBAN"); e["BIC"] = e["BIC"] ?: bank?.get("SWIFT")
                e["kontoinhaber"] = e["kontoinhaber"] ?: bank?.get("kontoinhaber"); e["bankName"] = e["bankName"] ?: bank?.get("bankname")
            }
            "FeedbackSet" -> {
                // A feedback carrying an eleven-digit tax id (as the app formats it, "12 345 678 901", or plain)
                // stores its digits with the insured person.
                Regex("""\b\d{2} ?\d{3} ?\d{3} ?\d{3}\b""").find(e["text"] ?: "")?.value?.filter(Char::isDigit)?.let { taxId ->
                    mine("VersicherterSet", user).forEach { it["steuerid"] = taxId }
                    mine("PoliceSet", user).forEach { it["steuerIDFlag"] = "true" }
                }
            }
            else -> return null
        }
        all(set).add(e)
        return if (set == "PoliceSet") police(e) else e
    }

    /** The termination of a plan: the date it ends; the plan is in change until then. */
    private fun terminate(p: MutableMap<String, String?>?, e: Map<String, String?>): Boolean {
        if (p == null || p["isKuendbar"] != "true") return false
        val date = parse(e["kuendigungsdatum"]) ?: return false
        p["kuendigungsdatum"] = format(date); p["einschreibeEnde"] = format(date)
        p["statusflag"] = "104"; p["isKuendbar"] = "false"
        return true
    }

    @Synchronized
    fun users(): List<Map<String, String?>> = all("_Users")

    @Synchronized
    fun garlerexCredentials() = all("PoliceSet").mapNotNull { it["garlerexCredentials"] }

    /** Session check: the session id header names a running session of the user. */
    @Synchronized
    fun hasSession(user: String, sessionId: String?) = mine("_Sessions", user)
        .any { it["sessionId"] == sessionId && parse(it["gueltigBis"])!!.after(Date()) }

    private fun status(user: String): Map<String, String?> {
        val u = all("_Users").first { it["benutzername"] == user }
        return u.filterKeys { it in meta.sets.getValue("StatusOgsSet").properties }
    }

    private fun statusSsms(user: String): Map<String, String?> {
        val codes = mine("_Geraetecodes", user).map { parse(it["gueltigBis"])!! }
        val u = all("_Users").first { it["benutzername"] == user }
        return mapOf("benutzername" to user, "regionID" to u["regionID"], "activationMethod" to u["activationMethod"],
            "hatGeraetcode" to codes.any { it.after(Date()) }.toString(),
            "hatNurAbgelaufeneGeraetecodes" to (codes.isNotEmpty() && codes.none { it.after(Date()) }).toString())
    }

    private fun proofs(policeID: String?) = all("NachweisSet").filter { it["policeID"] == policeID }

    /** The plan with its balance worked out from its proofs and payouts; a sign-up in processing is valid once processed. */
    private fun police(p: Map<String, String?>): Map<String, String?> {
        val rate = dec(p["punkteInEUR"]).takeIf { it.signum() > 0 } ?: BigDecimal.ONE
        val points = proofs(p["policeID"]).filter { it["statusNumerisch"] == "3" }.sumOf { dec(it["punkte"]) }
        val paid = all("TransaktionSet").filter { it["policeID"] == p["policeID"] && it["statusNumerisch"] != "4" }.sumOf { dec(it["betrag"]) }
        val view = HashMap(p)
        view["gesammeltePunkte"] = points.toPlainString()
        view["ausgezahltePunkteInEUR"] = paid.toPlainString()
        view["ausgezahltePunkte"] = paid.divide(rate, 2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
        // stored as the points' rate; the client reads the collected points' value in EUR
        view["punkteInEUR"] = (points * rate).toPlainString()
        view["isAuszahlbar"] = (available(view) >= dec(p["minAuszahlBetrag"]) && p["bankID"] != null).toString()
        if (p["statusflag"] == "100" && parse(p["_bearbeitetAb"])?.after(Date()) == false) view["statusflag"] = "103"
        return view
    }

    private fun available(p: Map<String, String?>) = dec(p["punkteInEUR"]) - dec(p["ausgezahltePunkteInEUR"])

    /** Whether the measure can be done on the day: its validity, once ever if it is needed once, the (German) month's limit. */
    private fun checked(m: Map<String, String?>, day: Date, p: Map<String, String?>): Map<String, String?> {
        val month = germanDay(day).substring(0, 7)
        val done = proofs(p["policeID"]).filter { it["massnahmenID"] == m["massnahmenID"] && it["statusNumerisch"] == "3" }
        val max = num(m["maxEinreichungenKalendermonat"])
        val reason = when {
            parse(m["gueltigVon"])?.after(day) == true || parse(m["gueltigBis"])?.let { endOfDay(it).before(day) } == true -> "101"
            m["isEinmaligBenoetigt"] == "true" && done.isNotEmpty() -> "9"
            max > 0 && done.count { germanDay(it["datum"])?.startsWith(month) == true } >= max -> "1002"
            else -> null
        }
        return HashMap(m).apply {
            put("gewuenschtesErbringungsdatum", format(day))
            put("isErbringungMoeglich", (reason == null).toString())
            put("grundNichtErbringungNumerisch", reason)
        }
    }

    private fun statusInfo(p: Map<String, String?>): Map<String, String?> {
        val year = Calendar.getInstance(GERMAN).get(Calendar.YEAR)
        fun pointsIn(y: Int) = proofs(p["policeID"]).filter { it["statusNumerisch"] == "3" && germanDay(it["datum"])?.startsWith("$y") == true }
            .sumOf { n -> all("MassnahmeSet").firstOrNull { it["massnahmenID"] == n["massnahmenID"] }?.get("statusLevelPunkte")?.let(::num) ?: num(n["punkte"]) }
        fun level(points: Int) = all("StatusLevelSet").firstOrNull { num(it["punkteVon"]) <= points && points <= num(it["punkteBis"]) }?.get("levelID")
        val now = pointsIn(year)
        val before = pointsIn(year - 1)
        return mapOf("policeID" to p["policeID"], "aktPunkte" to "$now", "aktLevelID" to level(before), "aktLevelAktJahr" to level(now),
            "aktLevelGueltigBis" to format(endOfYear(Date())), "aktPunkteGueltigBis" to format(endOfYear(Date())),
            "vorjahrPunkte" to "$before", "vorjahrLevel" to level(before))
    }

    private fun find(set: String, key: String, user: String): MutableMap<String, String?>? =
        (if (set in PERSONAL) mine(set, user) else all(set)).firstOrNull { meta.key(set, it) == "($key)" }

    private fun page(list: List<Map<String, String?>>, query: Map<String, String>): List<Map<String, String?>> {
        val ordered = query["\$orderby"]?.split(' ')?.let { (field) -> list.sortedBy { num(it[field]) } } ?: list
        return ordered.drop(query["\$skip"]?.toInt() ?: 0).take(query["\$top"]?.toInt() ?: Int.MAX_VALUE)
    }

    private fun fail(code: Int, error: String, message: String) = Reply(code, Atom.error(error, message), "application/xml;charset=utf-8")

    /** `$filter` as the app writes it: comparisons `name eq|ne value` joined by `and`. */
    class Filter(text: String?) {
        private val terms = (text ?: "").split(Regex("\\s+and\\s+")).mapNotNull {
            Regex("""(\w+)\s+(eq|ne)\s+(.+)""").matchEntire(it.trim())?.destructured?.let { (n, op, v) -> Triple(n, op, unquote(v.trim())) }
        }

        fun value(name: String) = terms.firstOrNull { it.first == name }?.third

        fun matches(e: Map<String, String?>, vararg ignored: String) = terms.all { (name, op, value) ->
            name in ignored || name !in e || ((e[name] == value || e[name]?.let(::parse)?.let { it == parse(value) } == true) == (op == "eq"))
        }
    }

    companion object {
        val PERSONAL = setOf("PoliceSet", "VersicherterSet", "BankverbindungSet", "NachweisSet", "TransaktionSet", "FeedbackSet", "StatusInfoSet")
        private val TEMPLATE = mapOf("punkteInEUR" to "1", "minAuszahlBetrag" to "10", "maxAuszahlBetrag" to "150",
            "auszahlungsschritt" to "5", "maxBonus" to "150", "einheitPunkte" to "Punkte", "einheitBetrag" to "EUR",
            "werteanzeigeMassnahmeUebersicht" to "3", "isBefragungOffen" to "false")
        private val UTC = TimeZone.getTimeZone("UTC")
        /** How long the backend takes to process a sign-up (the app checks its status every two seconds). */
        private const val PROCESSING_MILLIS = 5_000L
        /** The app's days, months and years are German ones; its dates travel as UTC instants. */
        private val GERMAN = TimeZone.getTimeZone("Europe/Berlin")

        fun now(): String = format(Date())
        fun format(date: Date): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").apply { timeZone = UTC }.format(date)
        fun parse(text: String?): Date? = text?.let {
            runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").apply { timeZone = UTC }.parse(it.removePrefix("datetime").trim('\'').take(19)) }.getOrNull()
        }
        fun unquote(v: String) = v.removePrefix("datetime").removeSurrounding("'").replace("''", "'")
        private fun dec(v: String?) = v?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        private fun num(v: String?) = v?.toBigDecimalOrNull()?.toInt() ?: 0
        private fun days(n: Int) = Date(System.currentTimeMillis() + n * 86_400_000L)
        private fun endOfDay(d: Date) = Date(d.time + 86_399_000)
        private fun endOfYear(d: Date) = Calendar.getInstance(GERMAN).apply { time = d; set(get(Calendar.YEAR), 11, 31, 23, 59, 59) }.time
        private fun germanDay(d: Date): String = SimpleDateFormat("yyyy-MM-dd").apply { timeZone = GERMAN }.format(d)
        private fun germanDay(text: String?): String? = parse(text)?.let { germanDay(it) }
    }
}
