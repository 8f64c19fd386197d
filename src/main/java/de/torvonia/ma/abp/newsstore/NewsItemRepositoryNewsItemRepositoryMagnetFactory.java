package de.torvonia.ma.abp.newsstore;

import de.torvonia.ma.abp.modelstore.DefaultModelStore;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class NewsItemRepositoryNewsItemRepositoryMagnetFactory extends InstanceFactory {

    public static Class getType() {
        return NewsItemRepository.class;
    }

    @Override
    public Object create(Scope scope) {
        return new NewsItemRepository(((MagnetScope) scope).getSingle(DefaultModelStore.class, "news-store"));
    }
}
