package com.sap.mobile.lib.cache;

import com.sap.mobile.lib.parser.IODataEntry;

import java.util.List;

/**
 * <p>
 * Implement the interface for receiving the notification from cache update
 * </p>
 * 
 */

@Deprecated
public class CacheUpdateListener {

	/**
	 * Interface which needs to be implemented to get the cache update
	 * notification.
	 * 
	 * 
	 */
	public interface ICacheUpdateListener {

		/**
		 * 
		 * Callback notification to the listeners of any cache updates. The
		 * entities which got added, updated or deleted will be sent as one list
		 * to the registered listeners
		 * 
		 * @param context
		 * @param odataObjectList
		 */
		void OnCacheUpdate(String context,
				List<IODataEntry> odataObjectList);
	}

}
