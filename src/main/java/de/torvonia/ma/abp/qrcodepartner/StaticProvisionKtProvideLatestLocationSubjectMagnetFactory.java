/*
 * Exposes the subject returned by StaticProvisionKt.provideLatestLocationSubject as a Magnet
 * instance, with no scope dependencies.
 */
package de.torvonia.ma.abp.qrcodepartner;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class StaticProvisionKtProvideLatestLocationSubjectMagnetFactory extends InstanceFactory {
        @Override public Object create(Scope scope) {
            return StaticProvisionKt.provideLatestLocationSubject();
          }
        }
