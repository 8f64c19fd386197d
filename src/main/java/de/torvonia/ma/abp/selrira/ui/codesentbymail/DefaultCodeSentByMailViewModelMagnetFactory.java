/*
 * Supplies CodeSentByMailViewModel through Magnet: create passes the scope, the abstract type, an
 * empty name, UNSCOPED and this factory as instantiator to a shared ViewModelFactory, and
 * instantiate builds a DefaultCodeSentByMailViewModel needing no dependencies.
 */
package de.torvonia.ma.abp.selrira.ui.codesentbymail;

import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;

public final class DefaultCodeSentByMailViewModelMagnetFactory extends InstanceFactory implements Factory.Instantiator {
    /**
     * Built on the first create call and reused by later calls on the same factory.
     */
    public ViewModelFactory<CodeSentByMailViewModel> factory = null;
    static public Class getType() {
        return CodeSentByMailViewModel.class;
    }

    @Override
    public Object create(Scope scope) {
        if (factory == null)
            factory = new ViewModelFactory();
        return factory.create(scope, de.torvonia.ma.abp.selrira.ui.codesentbymail.CodeSentByMailViewModel.class, "", Scoping.UNSCOPED, this);
    }

    @Override
    public Object instantiate(Scope requestScope) {
        return new DefaultCodeSentByMailViewModel();
    }

    @Override
    public Scoping getScoping() {
        return Scoping.UNSCOPED;
    }
}
