package de.torvonia.ma.abp.app.code.ui.codedefine;

import com.android.tools.r8.GeneratedOutlineSupport;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class AppCodeDefinitionViewModelKtCreateEffectSubjectMagnetFactory extends InstanceFactory {
    @Override
    public Object create(Scope scope) {
        return GeneratedOutlineSupport.outline14("PublishSubject.create<Ap\u2026deDefinitionViewEffect>()");
    }

    /**
     * Limit "fragment": the created subject is kept in the scope that carries this limit, not the
     * scope that asks for it.
     */
    @Override
    public String getLimit() {
        return "fragment";
    }
}
