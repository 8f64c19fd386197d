package com.sap.mobile.lib.sdmparser;

/**
 * The class provides access to the important elements of a delta query subscription.
 */
@SuppressWarnings("deprecation")
@Deprecated
public class SDMODataSubscriptionEntry extends SDMODataEntry implements ISDMODataSubscriptionEntry {
    
    /***************
     * Public Methods
     ***************/

    /**
     * {@inheritDoc}
     */
    @Override
	public String getCollection() {
        // The property names used here match the keys the setters store under.
        return getPropertyValue("collection");
    }

    /**
     * {@inheritDoc}
     */
    @Override
	public String getDeliveryAddress() {
        return getPropertyValue("deliveryAddress");
    }

    /**
     * {@inheritDoc}
     */
    @Override
	public String getFilter() {
        return getPropertyValue("filter");
    }

    /**
     * {@inheritDoc}
     */
    @Override
	public String getSelect() {
        return getPropertyValue("select");
    }

    /**
     * {@inheritDoc}
     */
    @Override
	public void setCollection(String collection) {
        // Setters reject null, so a property can only be left unset, never stored as null.
        if (collection == null)
            throw new IllegalArgumentException("Argument 'collection' must not be null");

        putPropertyValue("collection", collection);
    }

    /**
     * {@inheritDoc}
     */
    @Override
	public void setDeliveryAddress(String deliveryAddress) {
        if (deliveryAddress == null)
            throw new IllegalArgumentException("Argument 'deliveryAddress' must not be null");

        putPropertyValue("deliveryAddress", deliveryAddress);
    }

    /**
     * {@inheritDoc}
     */
    @Override
	public void setFilter(String filterString) {
        if (filterString == null)
            throw new IllegalArgumentException("Argument 'filterString' must not be null");

        putPropertyValue("filter", filterString);
    }

    /**
     * {@inheritDoc}
     */
    @Override
	public void setSelect(String selectString) {
        if (selectString == null)
            throw new IllegalArgumentException("Argument 'selectString' must not be null");

        putPropertyValue("select", selectString);
    }

    /***************
     * Constructors
     ***************/

    /**
     * Constructor
     */
    public SDMODataSubscriptionEntry() {
        super();
    }

    /**
     * Constructor with limited number of relevant metadata properties obtained from the entity to construct.
     *
     * @param deliveryAddress
     *         Relative address used by notification messages to deliver notifications relating to changes for subscribed entity types.
     * @param collection
     *         Name of the collection a notification message shall be delivered to.
     */
    public SDMODataSubscriptionEntry(String deliveryAddress, String collection) {
        // The remaining properties are passed as null and therefore stay unset.
        this(deliveryAddress, collection, null, null, null, null);
    }

    /**
     * Constructor with all possible relevant metadata properties.
     *
     * @param deliveryAddress
     *            Relative address used by notification messages to deliver notifications relating to changes for subscribed entity types.
     * @param collection
     *            Name of the collection a notification message shall be delivered to.
     * @param filter
     *            Filter expression to restrict set of entities delivered as a part of the subscription.
     * @param select
     *            Select conditions restricting the set of properties for entities delivered as a part of the subscription.
     * @param title
     *            Title of the OData entry expressed in the parsed ATOM entry document.
     * @param authorName
     *            Name of the author of the parsed ATOM entry document.
     */
    public SDMODataSubscriptionEntry(String deliveryAddress, String collection, String filter, String select, String title,
            String authorName) {
        super();

        // Each null argument is skipped rather than passed on, because the setters throw
        // IllegalArgumentException on null.
        if (deliveryAddress != null)
            setDeliveryAddress(deliveryAddress);
        if (collection != null)
            setCollection(collection);
        if (filter != null)
            setFilter(filter);
        if (select != null)
            setSelect(select);
        if (title != null)
            setTitle(title);
        if (authorName != null)
            setAuthorName(authorName);
    }

    public SDMODataSubscriptionEntry(int[] anyDepth, String[] anyIdentifier) {
        super(anyDepth, anyIdentifier);
    }

    public SDMODataSubscriptionEntry(SDMParserDocument sdmDocument) {
        super(sdmDocument);
    }
}
