package de.torvonia.ma.abp.moremenu.ui;

import com.android.tools.r8.GeneratedOutlineSupport;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class MoreMenuViewModelKtCreateEffectsSubjectMagnetFactory extends InstanceFactory {
    @Override
    public String getLimit() {
        // Gives this subject the "fragment" limit, so one fragment's subject is shared by its
        // consumers.
        return "fragment";
    }

    @Override
    public Object create(Scope scope) {
        return GeneratedOutlineSupport.outline14("PublishSubject.create<MoreMenuViewEffect>()");
    }
}
