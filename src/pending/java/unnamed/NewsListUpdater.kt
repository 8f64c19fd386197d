/*
 * Computes a new news list from an old one. Selector 0 soft-deletes one entry by id, and selector
 * 1 merges in a captured list of fresh items.
 */
package unnamed

import de.torvonia.ma.abp.newsstore.NewsItem

class NewsListUpdater(val selector: Int, val captured: Any?) : (List<NewsItem>) -> List<NewsItem> {
    /**
     * The item is a shared object, so the isDeleted flag set here is also seen through old. For
     * example, with old [a, b, c] and b matching, the result is [a, c, b] with b deleted. If no id
     * matches, old is returned unchanged.
     */
    override fun invoke(old: List<NewsItem>) = when (selector) {
        // Marks the item with the captured entry id as deleted and moves it to the end
        0 -> (captured as String).let { entryId ->
            old.find { it.entryId == entryId }
                ?.let { item ->
                    old.toMutableList()
                        .apply { remove(item) }
                        .apply { item.isDeleted = true }
                        .apply { add(item) }
                        .toList()
                }
                ?: old
        }
        // Replaces items whose content changed and appends items not yet present
        1 -> (captured as List<NewsItem>).let { new ->
            when {
                // An empty incoming list drops every old item instead of keeping them.
                new.isEmpty() -> emptyList()
                else -> {
                    // The merge works on a copy, so old itself is never reordered.
                    old.toMutableList().let { newOld ->
                        new.forEach { newItem ->
                            newOld.firstOrNull { it.entryId == newItem.entryId }
                                ?.let { updateItem ->
                                    val isSameContent = (updateItem.title == null || updateItem.title == newItem.title)
                                            && (updateItem.description == null || updateItem.description == newItem.description)
                                            && (updateItem.link == null || updateItem.link == newItem.link)
                                    // This is always true here, because updateItem was found by
                                    // the same entryId.
                                    val hasTheSameId = updateItem.entryId == newItem.entryId
                                    val isUpdated = hasTheSameId && !isSameContent

                                    if (isUpdated) {
                                        // A null field on the old item counts as unchanged. For
                                        // example, an old title "A" against a new title "B" moves
                                        // the new item to the end, while an old null title keeps
                                        // the old item.
                                        newOld.remove(updateItem)
                                        newOld.add(newItem)
                                    }
                                }

                            // This adds ids that were not present before. An updated id is already
                            // present, so it is not added twice.
                            if (newOld.find { it.entryId == newItem.entryId } == null) {
                                newOld.add(newItem)
                            }
                        }

                        newOld.toList()
                    }
                }
            }
        }
        else -> throw NullPointerException()
    }
}
