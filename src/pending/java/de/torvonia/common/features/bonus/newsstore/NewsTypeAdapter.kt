/*
 * Maps NewsType to its exact enum name and back, turning any unmatched name into UNKNOWN instead
 * of failing.
 */
package de.torvonia.common.features.bonus.newsstore

import json.FromJson
import json.ToJson
import news.NewsType

class NewsTypeAdapter {

    @FromJson
    fun fromJson(json: String) = NewsType.values().find { it.name == json } ?: NewsType.UNKNOWN

    @ToJson
    fun toJson(newsType: NewsType) = newsType.name
}
