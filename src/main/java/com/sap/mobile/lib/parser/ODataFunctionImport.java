package com.sap.mobile.lib.parser;

import com.sap.mobile.lib.persistence.PersistenceException;
import com.sap.mobile.lib.supportability.BoundedBufferedReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * {@code ODataFunctionImport} is an implementation of {@code ParserDocument}
 * that simplifies the handling of function imports, i.e. calls to remote
 * procedures.
 * 
 */
@SuppressWarnings("deprecation")
@Deprecated
public class ODataFunctionImport extends ParserDocument implements IODataFunctionImport
{

  /**
   * The base URL of the OData service the document belongs to.
   */
  public String baseUrl;


  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataFunctionImport#getActionFor()
   */
  @Override
  public String getActionFor()
  {
    // The attribute is looked up under the prefix registered for the SAP data namespace plus
    // ":action-for". It only matches if the document uses that same registered prefix.
    return getAttribute(prefixMapping.get("http://www.sap.com/Protocols/SAPData") + ':' + "action-for");
  }

  
  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataFunctionImport#getCollectionId()
   */
  @Override
  public String getCollectionId()
  {
    // This reads the same "EntitySet" attribute as getEntitySet(), so both methods always return
    // the same value.
    return getAttribute("EntitySet");
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataFunctionImport#getEntitySet()
   */
  @Override
  public String getEntitySet()
  {
    return getAttribute("EntitySet");
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataFunctionImport#getExecutionUrl(java.
   * util.Map)
   */
  @Override
  public String getExecutionUrl(final Map<String, String> parameters)
  {
    // Every pair is appended with a leading '&'. The first one is switched to '?' below if the URL
    // has no query yet.
    StringBuffer paramString = new StringBuffer();

    for (Map.Entry<String, String> entry : parameters.entrySet())
    {
      final String name = entry.getKey();
      // Entries with a null key are dropped entirely.
      if (name == null)
      {
        continue;
      }

      String value = entry.getValue();
      // A null value is still sent, as "name=" with an empty value.
      if (value == null)
      {
        value = "";
      }

      paramString.append('&');
      // The one-argument URLEncoder.encode uses the platform default charset and turns spaces into
      // '+'.
      paramString.append(URLEncoder.encode(name));
      paramString.append('=');
      paramString.append(URLEncoder.encode(value));
    }

    // This local variable shadows the field. It holds the function name resolved against the
    // service root.
    String baseUrl = resolveUrl(this.baseUrl, getName());
    // For example, ".../Fn" with {a=1, b=2} gives ".../Fn?a=1&b=2", while ".../Fn?x=1" gives
    // ".../Fn?x=1&a=1&b=2". Pair order follows the map's iteration order. An empty map leaves the
    // URL unchanged.
    if (!baseUrl.contains("?") && paramString.length() > 0)
    {
      paramString.setCharAt(0, '?');
    }

    return baseUrl + paramString.toString();
  }

  @Override
  public String getHTTPMethod()
  {
    return getAttribute(prefixMapping.get("http://schemas.microsoft.com/ado/2007/08/dataservices/metadata") + ':'
        + "HttpMethod");
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataFunctionImport#getInputParameterNames()
   */
  @Override
  public List<String> getInputParameterNames()
  {
    List<IParserDocument> parameters = getDocuments("Parameter");

    ArrayList<String> parameterNames = new ArrayList<String>();
    for (IParserDocument parameterDocument : parameters)
    {
      ODataParameter parameter = new ODataParameter((ParserDocument) parameterDocument);
      // Only an exact, case-sensitive "Out" is excluded. A missing Mode or "InOut" counts as
      // input, so such names also appear in getOutputParameterNames().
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
   * @see com.sap.mobile.lib.parser.ParserDocument#getName()
   */
  @Override
  public String getName()
  {
    return getAttribute("Name");
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataFunctionImport#getOutputParameterNames(
   * )
   */
  @Override
  public List<String> getOutputParameterNames()
  {
    List<IParserDocument> parameters = getDocuments("Parameter");

    ArrayList<String> parameterNames = new ArrayList<String>();
    for (IParserDocument parameterDocument : parameters)
    {
      ODataParameter parameter = new ODataParameter((ParserDocument) parameterDocument);
      // Only an exact "In" is excluded, so parameters without a Mode are listed as both input and
      // output.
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
   * @see com.sap.mobile.lib.parser.IODataFunctionImport#getParameters()
   */
  @Override
  public List<IODataParameter> getParameters()
  {
    List<IParserDocument> parameters = getDocuments("Parameter");

    ArrayList<IODataParameter> parameterNames = new ArrayList<IODataParameter>();
    for (IParserDocument parameterDocument : parameters)
    {
      parameterNames.add(new ODataParameter((ParserDocument) parameterDocument));
    }

    return parameterNames;
  }
  
  /* (non-Javadoc)
   * @see com.sap.mobile.lib.parser.IODataFunctionImport#getReturnType()
   */
  @Override
  public String getReturnType()
  {
    return getAttribute("ReturnType");
  }
  
  @Override
  public IODataFunctionImport.RETURNTYPE_ENUM getReturnTypeEnum()
  {
    String functionsEntitySet = getEntitySet();
    
    // With an entity set, the result is always an entry or a feed. The "Collection(" check here is
    // case-sensitive, unlike the uppercased check below.
    if (functionsEntitySet != null)
    {
        if (getReturnType().startsWith("Collection("))  //$NON-NLS-1$
        {
            return RETURNTYPE_ENUM.RETURNTYPE_FEED;
        }
        else        
        {
            return RETURNTYPE_ENUM.RETURNTYPE_ENTRY;
        }
    }

    
    // Locale.ENGLISH keeps the uppercasing independent of the default locale, so "Edm" always
    // becomes "EDM".
    String returnType = getReturnType();
    if (returnType == null)
    {
      return null;
    }
    returnType = returnType.toUpperCase(Locale.ENGLISH);

    boolean isCollection = false;
    
    if (returnType.startsWith("COLLECTION(")) //$NON-NLS-1$
    {
      isCollection = true;
      // This unwraps the element type, e.g. "COLLECTION(EDM.STRING)" becomes "EDM.STRING". It cuts
      // at the first ')'.
      returnType = returnType.substring(returnType.indexOf("(") + 1, returnType.indexOf(")"));  //$NON-NLS-1$//$NON-NLS-2$
    }

    // Any "EDM." name counts as simple without checking it against EDMSIMPLETYPES.
    if (returnType.startsWith("EDM.")) //$NON-NLS-1$
    {
      return isCollection ? RETURNTYPE_ENUM.RETURNTYPE_SIMPLE_COLLECTION : RETURNTYPE_ENUM.RETURNTYPE_SIMPLE;
    }
    else
    {
      // Unknown simple type names make valueOf throw, which marks a complex type.
      try
      {
        IParserDocument.EDMSIMPLETYPES.valueOf(returnType);
        return isCollection ? RETURNTYPE_ENUM.RETURNTYPE_SIMPLE_COLLECTION : RETURNTYPE_ENUM.RETURNTYPE_SIMPLE;
      }
      catch (Exception e)
      {
        return isCollection ? RETURNTYPE_ENUM.RETURNTYPE_COMPLEX_COLLECTION : RETURNTYPE_ENUM.RETURNTYPE_COMPLEX;
      }
    }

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
    // The superclass data is read first and the base URL line after it. This must mirror the order
    // in write().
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
      // The base URL is stored as a single line after the superclass data. A line break inside it
      // would shift what read() expects.
      out.write(this.baseUrl);
      out.newLine();
    }
    catch (IOException e)
    {
      throw new PersistenceException(e);
    }
  }

  /**
   * Creates a new {@code ODataFunctionImport} based on the given XML structure.
   */
  public ODataFunctionImport(final int[] refs, final String[] pool)
  {
    super(refs, pool);
  }

  /**
   * Creates a new {@code ODataFunctionImport} based on the given parser
   * document. This is basically a cast that adds some OData specific
   * convenience methods.
   * 
   * @param document
   *          An {@code ODataFunctionImport} document.
   */
  public ODataFunctionImport(final ParserDocument document)
  {
    super(document);
  }

  /**
   * Creates a new {@code ODataFunctionImport} from scratch.
   */
  public ODataFunctionImport()
  {
    // A document built from scratch gets the unqualified element name "FunctionImport".
    super("FunctionImport");
  }

  /** Serial Version UID. */
  public static final long serialVersionUID = -1620887895768635265L;
}
