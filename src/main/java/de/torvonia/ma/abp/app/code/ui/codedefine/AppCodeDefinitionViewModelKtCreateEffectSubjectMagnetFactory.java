/*
 * Builds a new PublishSubject typed for AppCodeDefinitionViewEffect on every create call, and
 * getLimit returns "fragment" to tie that instance to a fragment-limited scope.
 */
package de.torvonia.ma.abp.app.code.ui.codedefine;

import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class AppCodeDefinitionViewModelKtCreateEffectSubjectMagnetFactory extends InstanceFactory {
    @Override
    public Object create(Scope scope) {
        return PublishSubject.<AppCodeDefinitionViewEffect>create();
    }

    @Override
    public String getLimit() {
        return "fragment";
    }
}
