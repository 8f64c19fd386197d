/*
 * Builds a DistanceRenderer from the Context found in the scope under the empty classifier.
 * getType registers the result under DistanceRenderer itself, and each create call returns a new
 * renderer.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.util;

import android.content.Context;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

@SuppressWarnings("unchecked")
public final class DistanceRendererMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return DistanceRenderer.class;
  }

  public Object create(Scope scope) {
    MagnetScope mscope = (MagnetScope) scope;
    Context context = mscope.getSingle(Context.class, "");
    DistanceRenderer _distanceRenderer_1 = new DistanceRenderer(context);
    return _distanceRenderer_1;
  }
}
