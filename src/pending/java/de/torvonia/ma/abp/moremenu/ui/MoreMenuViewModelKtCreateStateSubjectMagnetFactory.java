package de.torvonia.ma.abp.moremenu.ui;

import com.android.tools.r8.GeneratedOutlineSupport;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class MoreMenuViewModelKtCreateStateSubjectMagnetFactory extends InstanceFactory {
    @Override
    public String getLimit() {
        // Same "fragment" limit as the effects subject, so state and effects share one lifetime.
        return "fragment";
    }

    @Override
    public Object create(Scope scope) {
        return GeneratedOutlineSupport.outline13("BehaviorSubject.create<MoreMenuViewState>()");
    }
}
