package com.sap.mobile.lib.parser;

/**
 * {@code ODataParameter} is an implementation of {@code ParserDocument} that
 * simplifies the handling of parameters for OData.
 * 
 * 
 */
@Deprecated
public class ODataParameter extends ParserDocument implements IODataParameter
{

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataParameter#getMode()
   */
  @Override
  public String getMode()
  {
    // Mode is returned verbatim. Callers compare it exactly with "In" or "Out", so any other value
    // or a missing attribute puts the parameter in both name lists.
    return getAttribute("Mode");
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataParameter#getName()
   */
  @Override
  public String getName()
  {
    return getAttribute("Name");
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataParameter#getType()
   */
  @Override
  public String getType()
  {
    return getAttribute("Type");
  }

  /**
   * Creates a new {@code ODataParameter} based on the given XML structure.
   */
  public ODataParameter(final int[] refs, final String[] pool)
  {
    super(refs, pool);
  }

  /**
   * Creates a new {@code ODataParameter} based on the given parser document.
   * This is basically a cast that adds some OData specific convenience methods.
   * 
   * @param document
   *          An {@code ODataParameter} document.
   */
  public ODataParameter(final ParserDocument document)
  {
    super(document);
  }

  /**
   * Creates a new {@code ODataParameter} from scratch.
   */
  public ODataParameter()
  {
    // A document built from scratch gets the element name "Parameter", the name
    // ODataFunctionImport queries for its children.
    super("Parameter");
  }

  /** Serial Version UID. */
  public static final long serialVersionUID = 5243137282858654707L;
}
