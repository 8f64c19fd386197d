package de.torvonia.ma.abp.newsstore

import com.squareup.moshi.Types
import de.torvonia.ma.abp.filestorage.StorageFactory
import de.torvonia.ma.abp.modelstore.DefaultModelStore
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import magnet.Scope
import magnet.internal.InstanceFactory
import magnet.internal.MagnetScope

/**
 * The model store of the news list, kept in the internal file "news-store".
 */
class StaticProvisionKtProvideNewsStoreStorageFactoryModelStoreFactoryMagnetFactory : InstanceFactory<Any>() {
    override fun create(scope: Scope): Any {
        scope as MagnetScope
        val storage = scope.getSingle(StorageFactory::class.java, "").createInternal("news-store")
        return scope.getSingle(ModelStoreFactory::class.java, "").createStore<List<NewsItem>>(
            storage, Types.newParameterizedType(List::class.java, NewsItem::class.java))
    }

    companion object {
        @JvmStatic
        fun getType(): Class<*> = DefaultModelStore::class.java
    }
}
