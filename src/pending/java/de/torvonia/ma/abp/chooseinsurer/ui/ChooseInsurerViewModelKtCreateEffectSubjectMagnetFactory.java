package de.torvonia.ma.abp.chooseinsurer.ui;

import com.android.tools.r8.GeneratedOutlineSupport;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class ChooseInsurerViewModelKtCreateEffectSubjectMagnetFactory extends InstanceFactory {
    @Override
    public Object create(Scope scope) {
        return GeneratedOutlineSupport.outline14("PublishSubject.create<ChooseInsurerViewEffect>()");
    }

    /**
     * Binds the effect subject to the scope carrying the "fragment" limit.
     */
    @Override
    public String getLimit() { return "fragment"; }
}
