/*
 * Supplies a new PublishSubject of AppCodeChangeViewEffect on each create call.
 */
package de.torvonia.ma.abp.app.code.ui.codechange;

import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class AppCodeChangeViewModelKtCreateEffectSubjectMagnetFactory
        extends InstanceFactory {
    public AppCodeChangeViewModelKtCreateEffectSubjectMagnetFactory() {
    }

    @Override
    public Object create(Scope $scope) {
        return PublishSubject.<AppCodeChangeViewEffect>create();
    }

    /**
     * Returns the fragment limit, which Magnet uses to tie the subject to the scope carrying that
     * limit.
     */
    @Override
    public String getLimit() {
        return "fragment";
    }
}
