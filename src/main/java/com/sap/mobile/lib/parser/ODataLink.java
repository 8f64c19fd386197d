package com.sap.mobile.lib.parser;

import com.sap.mobile.lib.persistence.PersistenceException;
import com.sap.mobile.lib.supportability.BoundedBufferedReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * {@code ODataLink} is an implementation of {@code ParserDocument} that
 * simplifies handling of additional links related to the entry.
 * 
 * 
 */
@Deprecated
public class ODataLink extends ParserDocument implements IODataLink
{

  /**
   * The base URL of the OData service the document belongs to.
   */
  public String            baseUrl;

  /**
   * The id of the collection this link refers to; it is passed on to inline
   * entries.
   */
  public String targetCollectionId;

  /**
   * The schema passed on to inline entries.
   */
  public IODataSchema      schema;

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataLink#getHref()
   */
  @Override
  public String getHref()
  {
    return getAttribute("href");
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataLink#getInlineEntries()
   */
  @Override
  public List<IODataEntry> getInlineEntries()
  {
    // The prefixes are resolved per namespace, so the lookups below only match elements using the
    // prefixes registered for them.
    String metaNs = getPrefix("http://schemas.microsoft.com/ado/2007/08/dataservices/metadata");
    String atomNs = getPrefix("http://www.w3.org/2005/Atom");

    IParserDocument inline = getDocument(metaNs + ':' + "inline"); //$NON-NLS-1$
    List<IODataEntry> entries = new ArrayList<IODataEntry>();
    // Without an inline element, the result is an empty list, never null.
    if (inline == null)
    {
      return entries;
    }

    IParserDocument feed = inline.getDocument(atomNs + ':' + "feed"); //$NON-NLS-1$
    List<IParserDocument> docs;
    // Inline content may be a feed wrapping the entries, or entries placed directly inside the
    // inline element.
    if (feed == null)
    {
      docs = inline.getDocuments(atomNs + ':' + "entry"); //$NON-NLS-1$
    }
    else
    {
      docs = feed.getDocuments(atomNs + ':' + "entry"); //$NON-NLS-1$
    }

    for (IParserDocument doc : docs)
    {
      ODataEntry entry = new ODataEntry((ParserDocument) doc);
      // Each wrapper receives the schema and collection id held at call time.
      // setSchema()/setTargetCollectionId() must therefore run before this call to reach the
      // returned entries.
      entry.setSchema(this.schema);
      entry.setCollectionId(this.targetCollectionId);
      entries.add(entry);
    }

    return entries;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataLink#getInputParameterNames()
   */
  @Override
  public List<String> getInputParameterNames()
  {
    // Parameters are looked up under ParameterSet/Parameter, not as direct children as in
    // ODataFunctionImport.
    List<IParserDocument> parameters = getDocuments("ParameterSet", "Parameter"); //$NON-NLS-1$

    ArrayList<String> parameterNames = new ArrayList<String>();
    for (IParserDocument parameterDocument : parameters)
    {
      ODataParameter parameter = new ODataParameter((ParserDocument) parameterDocument);
      // Only an exact "Out" is excluded, so a parameter without a Mode counts as input.
      if ("Out".equals(parameter.getMode()))
      {
        continue;
      }

      parameterNames.add(parameter.getName());
    }

    return parameterNames;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataLink#getOutputParameterNames()
   */
  @Override
  public List<String> getOutputParameterNames()
  {
    List<IParserDocument> parameters = getDocuments("ParameterSet", "Parameter"); //$NON-NLS-1$

    ArrayList<String> parameterNames = new ArrayList<String>();
    for (IParserDocument parameterDocument : parameters)
    {
      ODataParameter parameter = new ODataParameter((ParserDocument) parameterDocument);
      if ("In".equals(parameter.getMode()))
      {
        continue;
      }

      parameterNames.add(parameter.getName());
    }

    return parameterNames;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataLink#getParameters()
   */
  @Override
  public List<IODataParameter> getParameters()
  {
    List<IParserDocument> parameters = getDocuments("ParameterSet", "Parameter"); //$NON-NLS-1$

    ArrayList<IODataParameter> parameterNames = new ArrayList<IODataParameter>();
    for (IParserDocument parameterDocument : parameters)
    {
      parameterNames.add(new ODataParameter((ParserDocument) parameterDocument));
    }

    return parameterNames;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataLink#getRel()
   */
  @Override
  public String getRel()
  {
    return getAttribute("rel");
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataLink#getSchema()
   */
  @Override
  public IODataSchema getSchema()
  {
    return this.schema;
  }

  /* (non-Javadoc)
   * @see com.sap.mobile.lib.parser.IODataLink#getSemantics()
   */
  @Override
  public String getSemantics()
  {
    return getAttribute(ParserDocument.prefixMapping.get("http://www.sap.com/Protocols/SAPData") + ':'
        + "semantics");
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataLink#getTargetCollectionId()
   */
  @Override
  public String getTargetCollectionId()
  {
    return this.targetCollectionId;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataLink#getTitle()
   */
  @Override
  public String getTitle()
  {
    return getAttribute("title");
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataLink#getUrl()
   */
  @Override
  public String getUrl()
  {
    String href = getHref();

    return resolveUrl(this.baseUrl, href);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataLink#getUrlWithParameters(java.util.
   * Map)
   */
  @Override
  public String getUrlWithParameters(final Map<String, String> parameters)
  {
    String url = getUrl();
    // A missing URL returns null before the map is checked, so a null map is only rejected when a
    // URL exists.
    if (url == null)
    {
      return null;
    }

    if (parameters == null)
    {
      throw new IllegalArgumentException("Argument 'parameter' must not be null"); //$NON-NLS-1$
    }

    // '&' is used when the link URL already carries a query.
    char separator = url.indexOf('?') > -1 ? '&' : '?';

    // Only declared input parameters are appended, in declaration order. Other map keys are
    // ignored and null values are skipped, not sent empty. For example, ".../L" with inputs A,B
    // and {A="x y"} gives ".../L?A=x+y".
    for (String paramName : getInputParameterNames())
    {
      String paramValue = parameters.get(paramName);
      if (paramValue == null)
      {
        continue;
      }

      url += separator + URLEncoder.encode(paramName) + '=' + URLEncoder.encode(paramValue);
      
      // After the first pair, all further pairs must be joined with '&'.
      if(separator == '?')
      {
          separator = '&';
      }

    }

    return url;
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
    // The base URL line comes after the superclass data, matching write().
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
   * @see com.sap.mobile.lib.parser.IODataLink#setSchema(com.sap.mobile.lib.parser
   * .IODataSchema)
   */
  @Override
  public void setSchema(final IODataSchema s)
  {
    this.schema = s;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataLink#setTargetCollectionId(java.lang.
   * String)
   */
  @Override
  public void setTargetCollectionId(final String tcid)
  {
    this.targetCollectionId = tcid;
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
   * Creates a new {@code ODataLink} based on the given XML structure.
   */
  public ODataLink(final int[] refs, final String[] pool)
  {
    super(refs, pool);
  }

  /**
   * Creates a new {@code ODataLink} based on the given parser document. This
   * is basically a cast that adds some OData specific convenience methods.
   * 
   * @param document
   *          An {@code ODataLink} document.
   */
  public ODataLink(final ParserDocument document)
  {
    super(document);
  }

  /**
   * Creates a new {@code ODataLink} from scratch.
   */
  public ODataLink()
  {
    // The from-scratch element name is qualified with the prefix registered for the Atom
    // namespace.
    super(ParserDocument.prefixMapping.get("http://www.w3.org/2005/Atom") + ':' + "link");
  }

  /** Serial Version UID. */
  public static final long serialVersionUID = -6630272059964503635L;

}
