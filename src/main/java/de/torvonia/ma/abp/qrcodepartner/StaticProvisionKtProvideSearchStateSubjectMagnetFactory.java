/*
 * Wraps StaticProvisionKt.provideSearchStateSubject as a Magnet instance factory.
 */
package de.torvonia.ma.abp.qrcodepartner;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class StaticProvisionKtProvideSearchStateSubjectMagnetFactory extends InstanceFactory {
        @Override public Object create(Scope scope) {
            return StaticProvisionKt.provideSearchStateSubject();
          }
        /**
         * Limits the subject to the scope tagged SCOPE_QR_PARTNER_SCREEN.
         */
        @Override public String getLimit() { return "SCOPE_QR_PARTNER_SCREEN"; }
        }
