package com.sap.mobile.lib.parser;

/**
 * Represents an OData subscription entry.
 */
@Deprecated
public class ODataSubscriptionEntry extends ODataEntry implements IODataSubscriptionEntry {

  /**
   * Constructor.
   */
  public ODataSubscriptionEntry() {
    super();
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataSubscriptionEntry#getCollection()
   */
  @Override
  public String getCollection() {
    // Each field is an entry property under a fixed name. The getter and setter of a field must
    // use the same name.
    return getPropertyValue("collection");
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataSubscriptionEntry#getDeliveryAddress()
   */
  @Override
  public String getDeliveryAddress() {
    return getPropertyValue("deliveryAddress");
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataSubscriptionEntry#getFilter()
   */
  @Override
  public String getFilter() {
    return getPropertyValue("filter");
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataSubscriptionEntry#getSelect()
   */
  @Override
  public String getSelect() {
    return getPropertyValue("select");
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataSubscriptionEntry#setCollection(java.lang.String)
   */
  @Override
  public void setCollection(String name) {
    // Setters reject null. Callers that may hold null should use the constructor, which skips null
    // arguments.
    if (name == null)
      throw new IllegalArgumentException("Argument 'collection' must not be null");
    putPropertyValue("collection", name);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataSubscriptionEntry#setDeliveryAddress(java.lang.String)
   */
  @Override
  public void setDeliveryAddress(String address) {
    if (address == null)
      throw new IllegalArgumentException("Argument 'deliveryAddress' must not be null");
    putPropertyValue("deliveryAddress", address);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataSubscriptionEntry#setFilter(java.lang.String)
   */
  @Override
  public void setFilter(String filterString) {
    if (filterString == null)
      throw new IllegalArgumentException("Argument 'filterString' must not be null");
    putPropertyValue("filter", filterString);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataSubscriptionEntry#setSelect(java.lang.String)
   */
  @Override
  public void setSelect(String selectString) {
    if (selectString == null)
      throw new IllegalArgumentException("Argument 'selectString' must not be null");
    putPropertyValue("select", selectString);
  }

  /**
   * Constructor.
   * 
   * @param elements
   *          The XML event stream on which this document is based.
   * @param values
   *          The strings that have been referenced within <code>elements</code>.
   */
  public ODataSubscriptionEntry(int[] elements, java.lang.String[] values) {
    super(elements, values);
  }

  /**
   * Constructor to link this document to another document.
   * 
   * @param document
   *          The other document.
   */
  public ODataSubscriptionEntry(ParserDocument document) {
    super(document);
  }

  /**
   * Constructor.
   * 
   * @param deliveryAddress
   *          The delivery address of a new subscription
   * @param collection
   *          The collection id of a new subscription
   * @param filterString
   *          The filter string of a new subscription
   * @param selectString
   *          The select string of a new subscription
   * @param title
   *          The title of a new subscription
   * @param authorName
   *          The authors name of a new subscription
   */
  public ODataSubscriptionEntry(String deliveryAddress, String collection, String filterString, String selectString,
      String title, String authorName) {
    // Null arguments are skipped rather than passed on, so the null checks in the setters never
    // fire here. The matching properties stay unset.
    if (deliveryAddress != null)
      setDeliveryAddress(deliveryAddress);

    if (collection != null)
      setCollection(collection);

    if (filterString != null)
      setFilter(filterString);

    if (selectString != null)
      setSelect(selectString);

    if (title != null)
      setTitle(title);

    if (authorName != null)
      setAuthorName(authorName);
  }

  /**
   * Constructor.
   * 
   * @param deliveryAddress
   *          The delivery address of a new subscription
   * @param collection
   *          The collection id of a new subscription
   */
  public ODataSubscriptionEntry(String deliveryAddress, String collection) {
    // Filter, select, title and author stay unset. A null address or collection is also left
    // unset.
    this(deliveryAddress, collection, null, null, null, null);
  }
}
