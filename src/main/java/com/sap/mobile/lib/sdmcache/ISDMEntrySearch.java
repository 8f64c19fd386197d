package com.sap.mobile.lib.sdmcache;

import com.sap.mobile.lib.sdmparser.ISDMODataEntry;
import java.util.List;

/** Decides whether an entry matches a search term (implemented by {@link SDMCache}). */
public interface ISDMEntrySearch {
	boolean searchInEntry(String search_term, String collectionId, List<String> termsList, ISDMODataEntry entry, List<String[]> searchablePaths, int searchAlgorythm);
}
