// Stands in for the insurer's SAP OData v2 gateway (service "de.torvonia.heldenbonus.v2"): reads
// the service's $metadata for entity sets, keys and property types, writes Atom feeds and entries
// as the gateway answers them, and reads the Atom entries the app posts.
package de.torvonia.stubs.backend

import java.io.ByteArrayInputStream
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

private const val ATOM = "http://www.w3.org/2005/Atom"
private const val META = "http://schemas.microsoft.com/ado/2007/08/dataservices/metadata"
private const val DATA = "http://schemas.microsoft.com/ado/2007/08/dataservices"

/** One entity type of the metadata: key names and property name to EDM type. */
class EntityType(val name: String, val keys: List<String>, val properties: LinkedHashMap<String, String>)

/** The service's metadata: entity set name to entity type, plus the namespace. */
class Metadata(val xml: ByteArray) {
    val namespace: String
    val sets = HashMap<String, EntityType>()

    init {
        val schema = Atom.parse(xml).getElementsByTagNameNS("*", "Schema").item(0) as Element
        namespace = schema.getAttribute("Namespace")
        val types = HashMap<String, EntityType>()
        Atom.children(schema, "EntityType").forEach { type ->
            val keys = Atom.children(Atom.children(type, "Key").first(), "PropertyRef").map { it.getAttribute("Name") }
            val props = LinkedHashMap<String, String>()
            Atom.children(type, "Property").forEach { props[it.getAttribute("Name")] = it.getAttribute("Type") }
            types[type.getAttribute("Name")] = EntityType(type.getAttribute("Name"), keys, props)
        }
        val container = schema.getElementsByTagNameNS("*", "EntityContainer").item(0) as Element
        Atom.children(container, "EntitySet").forEach {
            sets[it.getAttribute("Name")] = types.getValue(it.getAttribute("EntityType").substringAfterLast('.'))
        }
    }

    /** The entity's key predicate, e.g. `('P1')` or `(massnahmenID=3,tarifID='T1')`. */
    fun key(set: String, entity: Map<String, String?>): String {
        val type = sets.getValue(set)
        fun literal(name: String) = entity[name].let { if (type.properties[name] == "Edm.String") "'$it'" else "$it" }
        return if (type.keys.size == 1) "(${literal(type.keys[0])})"
        else type.keys.joinToString(",", "(", ")") { "$it=${literal(it)}" }
    }

    fun entry(base: String, set: String, entity: Map<String, String?>): String {
        val type = sets.getValue(set)
        val id = set + key(set, entity)
        val props = StringBuilder()
        for ((name, edm) in type.properties) {
            if (!edm.startsWith("Edm.")) continue // complex types (statusmeldung) are left out
            val value = entity[name]
            if (value == null) props.append("<d:$name m:type=\"$edm\" m:null=\"true\"/>")
            else props.append("<d:$name m:type=\"$edm\">").append(Atom.escape(value)).append("</d:$name>")
        }
        return "<entry><id>$base$id</id><title type=\"text\">$id</title><updated>${Rules.now()}</updated>" +
            "<category term=\"$namespace.${type.name}\" scheme=\"http://schemas.microsoft.com/ado/2007/08/dataservices/scheme\"/>" +
            "<link href=\"$id\" rel=\"self\" title=\"${type.name}\"/>" +
            "<content type=\"application/xml\"><m:properties>$props</m:properties></content></entry>"
    }

    fun feed(base: String, set: String, title: String, entities: List<Map<String, String?>>): String =
        "<?xml version=\"1.0\" encoding=\"utf-8\"?><feed xml:base=\"$base\" xmlns=\"$ATOM\" xmlns:m=\"$META\" xmlns:d=\"$DATA\">" +
            "<id>$base$title</id><title type=\"text\">$title</title><updated>${Rules.now()}</updated>" +
            entities.joinToString("") { entry(base, set, it) } + "</feed>"

    fun single(base: String, set: String, entity: Map<String, String?>): String =
        "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
            entry(base, set, entity).replaceFirst("<entry>", "<entry xml:base=\"$base\" xmlns=\"$ATOM\" xmlns:m=\"$META\" xmlns:d=\"$DATA\">")

}

/** Reading and writing the service's XML. */
object Atom {
    fun parse(xml: ByteArray) = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }
        .newDocumentBuilder().parse(ByteArrayInputStream(xml))

    fun children(parent: Element, localName: String): List<Element> {
        val nodes = parent.childNodes
        return (0 until nodes.length).map { nodes.item(it) }.filterIsInstance<Element>().filter { it.localName == localName }
    }

    /** The properties of a posted Atom entry; `m:null="true"` gives null. */
    fun properties(body: ByteArray): MutableMap<String, String?> {
        val props = parse(body).getElementsByTagNameNS(META, "properties").item(0) as Element? ?: return HashMap()
        val nodes = props.childNodes
        return (0 until nodes.length).map { nodes.item(it) }.filterIsInstance<Element>().associateTo(HashMap()) {
            it.localName to (if (it.getAttributeNS(META, "null") == "true") null else it.textContent)
        }
    }

    fun error(code: String, message: String) = "<?xml version=\"1.0\" encoding=\"utf-8\"?><error xmlns=\"$META\">" +
        "<code>$code</code><message xml:lang=\"de\">${escape(message)}</message></error>"

    fun escape(text: String) = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
}
