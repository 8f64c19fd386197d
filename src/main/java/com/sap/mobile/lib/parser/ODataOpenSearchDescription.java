package com.sap.mobile.lib.parser;

import com.sap.mobile.lib.persistence.PersistenceException;
import com.sap.mobile.lib.supportability.BoundedBufferedReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * {@code ODataOpenSearchDescription} is a parser element that enables search
 * related features for OData services.
 * 
 */
@SuppressWarnings("deprecation")
@Deprecated
public class ODataOpenSearchDescription extends ParserDocument implements IODataOpenSearchDescription
{

  /** The base url of the service. */
  public String baseUrl;
  /*
   * (non-Javadoc)
   * 
   * @see
   * com.sap.mobile.lib.parser.IODataOpenSearchDescription#getDescription()
   */
  @Override
  public String getDescription()
  {
    // This returns the text of the Description child element, not an attribute.
    return getValue("Description");
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.sap.mobile.lib.parser.IODataOpenSearchDescription#getShortName()
   */
  @Override
  public String getShortName()
  {
    return getValue("ShortName");
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.sap.mobile.lib.parser.IODataOpenSearchDescription#getUrls()
   */
  @Override
  public List<IODataURL> getUrls()
  {
    // A new wrapper list is built on every call. Changes to the returned list do not affect this
    // document's children.
    List<IParserDocument> documents = getDocuments("Url");

    ArrayList<IODataURL> upstream = new ArrayList<IODataURL>(documents.size());
    Iterator<IParserDocument> it = documents.iterator();
    while (it.hasNext())
    {
      ODataURL url = new ODataURL((ParserDocument) it.next());

      // Propagate the base url to the URL element.
      url.setBaseUrl(this.baseUrl);
      // Each URL takes the base URL current at this call. A later setBaseUrl() here does not reach
      // URLs already returned.
      upstream.add(url);
    }

    return upstream;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.sap.mobile.lib.parser.ParserDocument#read(java.io.BufferedReader)
   */
  @Override
  public void read(final BufferedReader in) throws PersistenceException
  {
    // The base URL line is read after the superclass data. This order must match write().
    super.read(in);

    BoundedBufferedReader boundedReader = new BoundedBufferedReader(in);
    try
    {
      this.baseUrl = boundedReader.readLine();
    }
    catch (IOException e)
    {
      throw new PersistenceException(e);
    }
  }

  /**
   * Sets the service root of the OData service.
   * 
   * @param baseUrl
   *          The OData service root url.
   */
  public void setBaseUrl(String baseUrl)
  {
    this.baseUrl = baseUrl;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.sap.mobile.lib.parser.ParserDocument#write(java.io.BufferedWriter)
   */
  @Override
  public void write(final BufferedWriter out) throws PersistenceException
  {
    super.write(out);

    try
    {
      out.write(this.baseUrl);
      out.newLine();
    }
    catch (IOException e)
    {
      throw new PersistenceException(e);
    }
  }

  /**
   * Creates a new {@code OpenSearchDescription} based on the given XML
   * structure.
   */
  public ODataOpenSearchDescription(final int[] refs, final String[] pool)
  {
    super(refs, pool);
  }

  /**
   * Creates a new {@code OpenSearchDescription} from a {@code ParserDocument}.
   * This is basically a cast that adds some OData specific convenience methods.
   * 
   * @param document
   *          The source document.
   */
  public ODataOpenSearchDescription(final ParserDocument document)
  {
    super(document);
  }

  /**
   * Creates a new empty {@code IODataOpenSearchDescription} document.
   */
  public ODataOpenSearchDescription()
  {
    // A document built from scratch gets the element name "OpenSearchDescription".
    super("OpenSearchDescription");
  }

  /** Serial Version UID. */
  public static final long serialVersionUID = 1L;

}
