/*
 * Turns SAX callbacks into the flat int route list and string value list that getDocument hands to
 * SDMParserDocument. Names are normalized through the shared SDMParserDocument.prefixMapping,
 * which startPrefixMapping fills. Text is buffered across characters calls and flushed at each
 * element start or end.
 */
package com.sap.mobile.lib.sdmparser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

@Deprecated
public class SDMParserHandler extends DefaultHandler {

	public List<Integer> routes;

	public List<String> values;

	public StringBuffer buffer;

	public SDMParserHandler() {
		super();
	}

	/**
	 * @see org.xml.sax.ContentHandler#startDocument()
	 */
	public void startDocument() throws SAXException {
		super.startDocument();
		// Each document gets fresh lists, and startElement relies on this having run first.
		routes = new ArrayList<Integer>();
		values = new ArrayList<String>();
	}

	/**
	 * @see org.xml.sax.ContentHandler#startElement(java.lang.String, java.lang.String, java.lang.String,
	 *      org.xml.sax.Attributes)
	 */
	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		// Text seen before a child element is stored now, so it belongs to the enclosing element
		// rather than the child.
		if (buffer != null) {
			this.addValue();
		}

		int id = SDMParserDocument.getNameId(resolveName(uri, localName, qName), false, true);

		// For <a x="v">t</a> the routes become the ids a, x, 2, -x, 1, -a, and the values become
		// v, t.
		routes.add(id);
		int count = atts.getLength();
		for (int i = 0; i < count; i++) {
			id = SDMParserDocument.getNameId(resolveAttributeName(atts, i), false, true);
			routes.add(id);
			// route marker for an attribute value
			routes.add(2);
			values.add(atts.getValue(i));
			routes.add(id * -1);
		}
	}

	public void addValue() {
		// Whitespace-only text, such as indentation between elements, is dropped without a marker.
		String value = buffer.toString().trim();
		if (value.length() > 0) {
			// route marker for an element text value
			routes.add(1);
			values.add(value);
		}
		// This reset makes the next characters call start a new buffer.
		buffer = null;
	}

	public String resolveName(String uri, String localName, String qName) {
		String prefix = SDMParserDocument.prefixMapping.get(uri);

		// A registered namespace gives prefix:localName, so the prefix a document happens to use
		// does not change the name; an unregistered namespace keeps the qName as written.
		return (prefix == null ? qName : new StringBuffer(prefix).append(':').append(localName).toString());
	}

	public String resolveAttributeName(Attributes atts, int index) {
		String prefix = SDMParserDocument.prefixMapping.get(atts.getURI(index));

		return (prefix == null ? atts.getQName(index) : new StringBuffer(prefix).append(':').append(atts.getLocalName(index)).toString());
	}

	/**
	 * @see org.xml.sax.ContentHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
	 */
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (buffer != null) {
			this.addValue();
		}
		routes.add(SDMParserDocument.getNameId(resolveName(uri, localName, qName), false, true) * -1);
	}

	/**
	 * @see org.xml.sax.ContentHandler#startPrefixMapping(java.lang.String, java.lang.String)
	 */
	public void startPrefixMapping(String prefix, String uri) throws SAXException {
		// The first prefix seen for a URI is kept and later ones are ignored. Default-namespace
		// declarations are never recorded, so their names fall back to qName.
		if (SDMParserDocument.prefixMapping.containsKey(uri) || "".equals(prefix))
			return;

		SDMParserDocument.prefixMapping.put(uri, prefix);
	}

	/**
	 * @see org.xml.sax.ContentHandler#characters(char[], int, int)
	 */
	public void characters(char[] ch, int start, int length) throws SAXException {
		if (buffer == null) {
			buffer = new StringBuffer();
		}
		buffer.append(ch, start, length);
	}

	public SDMParserDocument getDocument() {
		int[] routes = new int[this.routes.size()];
		int i = 0;
		for (Iterator<Integer> routeIterator = this.routes.iterator(); routeIterator.hasNext(); i++) {
			routes[i] = routeIterator.next();
		}
		return new SDMParserDocument(routes, values.toArray(new String[0]));
	}

}
