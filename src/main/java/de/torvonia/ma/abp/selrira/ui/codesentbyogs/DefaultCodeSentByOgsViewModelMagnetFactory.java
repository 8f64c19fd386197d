/*
 * Supplies CodeSentByOgsViewModel through Magnet: create routes through a lazily built
 * ViewModelFactory with this factory as instantiator, and instantiate resolves two use cases from
 * the request scope and passes them to DefaultCodeSentByOgsViewModel.
 */
package de.torvonia.ma.abp.selrira.ui.codesentbyogs;

import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class DefaultCodeSentByOgsViewModelMagnetFactory extends InstanceFactory implements Factory.Instantiator {
    /**
     * Built on the first create call and reused by later calls on the same factory.
     */
    public ViewModelFactory<CodeSentByOgsViewModel> factory = null;
    static public Class getType() {
        return CodeSentByOgsViewModel.class;
    }

    @Override
    public Object create(Scope scope) {
        if (factory == null)
            factory = new ViewModelFactory();
        return factory.create(scope, de.torvonia.ma.abp.selrira.ui.codesentbyogs.CodeSentByOgsViewModel.class, "", Scoping.UNSCOPED, this);
    }

    @Override
    public Object instantiate(Scope requestScope) {
        // The request scope must be a MagnetScope, or the cast throws ClassCastException before
        // either use case is resolved.
        MagnetScope scope = (MagnetScope) requestScope;
        return new DefaultCodeSentByOgsViewModel(scope.getSingle(de.torvonia.ma.abp.meineaok.IsMeineAokUserActivatedUseCase.class, ""), scope.getSingle(de.torvonia.ma.abp.selrira.ui.usecase.CreateExternalScreenUseCase.class, ""));
    }

    @Override
    public Scoping getScoping() {
        return Scoping.UNSCOPED;
    }
}
