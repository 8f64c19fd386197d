package com.sap.mobile.lib.parser;

/**
 * {@code ODataNavigationProperty} is an implementation of
 * {@code ParserDocument} that simplifies the handling of navigation property
 * elements.
 * 
 * 
 */
@SuppressWarnings("deprecation")
@Deprecated
public class ODataNavigationProperty extends ParserDocument implements IODataNavigationProperty
{

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataNavigationProperty#getFromRole()
   */
  @Override
  public String getFromRole()
  {
    // The role name is returned verbatim. Matching it against the association named by
    // getRelationship() is left to the caller.
    return getAttribute("FromRole");
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataNavigationProperty#getName()
   */
  @Override
  public String getName()
  {
    return getAttribute("Name");
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.sap.mobile.lib.parser.IODataNavigationProperty#getRelationship()
   */
  @Override
  public String getRelationship()
  {
    // The relationship name is returned as written in the attribute, without resolving it against
    // the schema.
    return getAttribute("Relationship");
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataNavigationProperty#getToRole()
   */
  @Override
  public String getToRole()
  {
    return getAttribute("ToRole");
  }

  /**
   * Creates a new {@code ODataNavigationProperty} based on the given XML
   * structure.
   */
  public ODataNavigationProperty(final int[] refs, final String[] pool)
  {
    super(refs, pool);
  }

  /**
   * Creates a new {@code ODataNavigationProperty} based on the given parser
   * document. This is basically a cast that adds some OData specific
   * convenience methods.
   * 
   * @param document
   *          An {@code ODataNavigationProperty} document.
   */
  public ODataNavigationProperty(final ParserDocument document)
  {
    super(document);
  }

  /**
   * Creates a new {@code ODataNavigationProperty} from scratch.
   */
  public ODataNavigationProperty()
  {
    // A document built from scratch gets the unqualified element name "NavigationProperty".
    super("NavigationProperty");
  }

}
