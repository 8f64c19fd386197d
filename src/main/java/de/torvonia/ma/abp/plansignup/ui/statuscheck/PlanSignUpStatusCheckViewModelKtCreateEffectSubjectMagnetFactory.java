/*
 * Supplies a new PublishSubject typed for ShowPoliceStatusLoadingError effects, with a fresh
 * subject on each create call.
 */
package de.torvonia.ma.abp.plansignup.ui.statuscheck;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class PlanSignUpStatusCheckViewModelKtCreateEffectSubjectMagnetFactory extends InstanceFactory {
        @Override public Object create(Scope scope) {
            return io.reactivex.subjects.PublishSubject.<PlanSignUpStatusCheckViewEffect.ShowPoliceStatusLoadingError>create();
          }
        /**
         * Confines the created subject to the scope whose limit is "fragment".
         */
        @Override public String getLimit() { return "fragment"; }
        }
