package de.torvonia.ma.abp.newsstore;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class NewsItemRepositoryAppResetCallbackMagnetFactory extends InstanceFactory {

    @Override
    public Object create(Scope scope) {
        final MagnetScope magnetScope = (MagnetScope) scope;
        return new NewsItemRepository.AppResetCallback(magnetScope.getSingle(NewsItemRepository.class, ""));
    }
}
