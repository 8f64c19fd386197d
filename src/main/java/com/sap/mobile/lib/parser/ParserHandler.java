/*
 * Flattens SAX callbacks into the route of integer codes and the list of values that a
 * ParserDocument is built from. startDocument creates both lists. Each element adds its name id
 * when it starts and the negated id when it ends. Attributes and text add marker codes to the
 * route, and their strings go to values in the same order. getDocument packs the result once
 * parsing is done.
 */
package com.sap.mobile.lib.parser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that flattens an XML document into a route of name ids and a
 * list of values for a {@link ParserDocument}.
 */
@Deprecated
public class ParserHandler extends DefaultHandler {

    /**
     * Collects text between tags; null means no text is pending.
     */
    public StringBuffer buffer;
    public List<Integer> routes;
    public List<String> values;

    /**
     * Trimmed text adds code 1 to the route and the text to values; whitespace-only text adds
     * nothing, but the buffer is still cleared.
     */
    public void addValue() {
        String lValue = buffer.toString().trim();
        if (lValue.length() > 0) {
            // add the type first
            routes.add(1);
            // add the value index next
            values.add(lValue);
        }

        buffer = null;
    }

    /**
     * SAX may split one text run over several calls, so chunks are appended until the next tag
     * flushes them.
     */
    public void characters(char[] aArray, int aIndex, int aLength) throws SAXException {
        if (buffer == null) {
            buffer = new StringBuffer();
        }

        buffer.append(aArray, aIndex, aLength);
    }

    /**
     * Pending text is flushed first so it lands inside this element. For <a x="1">hi</a> the route
     * becomes id(a), id(x), 2, -id(x), 1, -id(a) and values becomes "1", "hi".
     */
    public void endElement(String aUri, String aLocalName, String aName)
            throws SAXException {
        if (buffer != null) {
            addValue();
        }
        // end of element - negative index
        int lNameId = -ParserDocument.getNameId(resolveName(aUri, aLocalName, aName),
                false, true);

        routes.add(lNameId);
    }

    /**
     * Unboxes the route into an int array; call it only after the document has ended.
     */
    public ParserDocument getDocument() {
        int[] lRoute = new int[routes.size()];
        Iterator<Integer> lIter = routes.iterator();
        int i = 0;
        while (lIter.hasNext()) {
            Integer lInt = lIter.next();
            lRoute[i++] = lInt.intValue();
        }
        String[] lValues = values.toArray(new String[0]);
        ParserDocument lDocument = new ParserDocument(lRoute, lValues);
        return lDocument;
    }

    public String resolveAttributeName(Attributes aAtts, int aIndex) {
        String lUri = aAtts.getURI(aIndex);
        String lPrefix = ParserDocument.prefixMapping.get(lUri);
        if (lPrefix == null) {
            return aAtts.getQName(aIndex);
        }

        StringBuffer lStringBuffer = new StringBuffer(lPrefix);
        lStringBuffer.append(':').append(aAtts.getLocalName(aIndex));
        return lStringBuffer.toString();
    }

    /**
     * With a known prefix the name becomes prefix:localName; otherwise the raw qualified name is
     * kept.
     */
    public String resolveName(String aUri, String aLocalName, String aName) {
        String lPrefix = ParserDocument.prefixMapping.get(aUri);
        if (lPrefix == null) {
            return aName;
        }

        StringBuffer lStringBuffer = new StringBuffer(lPrefix);
        lStringBuffer.append(':').append(aLocalName);
        return lStringBuffer.toString();
    }

    public void startDocument() throws SAXException {
        super.startDocument();
        routes = new ArrayList<Integer>();
        values = new ArrayList<String>();
    }

    public void startElement(String aUri, String aLocalName, String aName,
            Attributes aAtts) throws SAXException {
        if (buffer != null) {
            addValue();
        }
        int lNameId = ParserDocument.getNameId(resolveName(aUri, aLocalName, aName),
                false, true);

        routes.add(lNameId);
        int lAttributeCount = aAtts.getLength();
        for (int i = 0; i < lAttributeCount; i++) {
            String lAttribute = resolveAttributeName(aAtts, i);
            int lAttributeId = ParserDocument.getNameId(lAttribute, false, true);
            routes.add(lAttributeId);

            // add the type first
            routes.add(2);

            // add the value index next
            values.add(aAtts.getValue(i));

            // end of attribute - negative index
            routes.add(-lAttributeId);
        }
    }

    /**
     * The first prefix seen for a URI wins, and because the map is static it keeps that prefix for
     * later documents too.
     */
    public void startPrefixMapping(String aPrefix, String aUri) throws SAXException {
        // do not override an existing prefix mapping nor add a mapping for a
        // default namespace
        if (false == ParserDocument.prefixMapping.containsKey(aUri) && false == "".equals(aPrefix)) {
            ParserDocument.prefixMapping.put(aUri, aPrefix);
        }
    }

}
