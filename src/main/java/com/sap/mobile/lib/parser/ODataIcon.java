package com.sap.mobile.lib.parser;

import com.sap.mobile.lib.persistence.PersistenceException;
import com.sap.mobile.lib.supportability.BoundedBufferedReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

/**
 * {@code ODataIcon} is an implementation of {@code ParserDocument} that
 * simplifies the handling of icons associated with entries.
 * 
 * 
 */
@Deprecated
public class ODataIcon extends ParserDocument implements IODataIcon
{

  /**
   * Creates a new {@code ODataIcon} based on the given XML structure.
   */
  public ODataIcon(final int[] refs, final String[] pool)
  {
    super(refs, pool);
  }

  /**
   * Creates a new {@code ODataIcon} based on the given parser document. This is
   * basically a cast that adds some OData specific convenience methods.
   * 
   * @param parser
   *          An {@code ODataIcon} document.
   */
  public ODataIcon(final ParserDocument parser)
  {
    super(parser);
  }

  /**
   * Creates a new {@code ODataIcon} from scratch.
   */
  public ODataIcon()
  {
    // A document built from scratch gets the unqualified element name "icon".
    super("icon");
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataIcon#getHeight()
   */
  @Override
  public int getHeight()
  {
    try
    {
      // The result is 0 when the attribute is missing, which makes parseInt fail. It is also 0
      // when the value is not a plain decimal int, e.g. "32px".
      return Integer.parseInt(getAttribute("height"));
    }
    catch (Exception e)
    {
      return 0;
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataIcon#getUrl()
   */
  @Override
  public String getUrl()
  {
    // The icon location is the element's text content, resolved against the service root set via
    // setBaseUrl() or read().
    String url = getValue();

    return resolveUrl(this.baseUrl, url);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataIcon#getWidth()
   */
  @Override
  public int getWidth()
  {
    try
    {
      // The same fallback applies as for the height: a missing or non-numeric width yields 0.
      return Integer.parseInt(getAttribute("width"));
    }
    catch (Exception e)
    {
      return 0;
    }
  }

  /**
   * The base url of the OData service.
   */
  public String baseUrl;

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.sap.mobile.lib.parser.ParserDocument#read(java.io.BufferedReader)
   */
  @Override
  public void read(final BufferedReader in) throws PersistenceException
  {
    // The base URL line follows the superclass data and must stay in the same position as in
    // write(). Both read through one bounded reader, which reads ahead.
    BoundedBufferedReader boundedReader = new BoundedBufferedReader(in);
    super.read(boundedReader);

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
      out.write(this.baseUrl == null ? "" : this.baseUrl);
      out.newLine();
    }
    catch (IOException e)
    {
      throw new PersistenceException(e);
    }
  }

}
