/*
 * Builds a PartnerListAdapter for Magnet from two scope lookups, a Picasso instance and a
 * DistanceRenderer. It reports UNSCOPED scoping and registers PartnerListAdapter itself as the
 * type.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.sheet.list;

import com.squareup.picasso.Picasso;

import de.torvonia.ma.abp.qrcodepartner.ui.util.DistanceRenderer;

import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class PartnerListAdapterMagnetFactory extends InstanceFactory {
    public PartnerListAdapterMagnetFactory() {
    }

    public Object create(Scope scope) {
        MagnetScope magnetScope = (MagnetScope)scope;
        // Picasso is chosen by its "PICASSO_PARTNER_LOGO_DOWNLOADER" classifier, so a Picasso
        // registered under any other classifier is not used here.
        Picasso picasso = magnetScope.getSingle(Picasso.class, "PICASSO_PARTNER_LOGO_DOWNLOADER");
        DistanceRenderer distanceRenderer = magnetScope.getSingle(DistanceRenderer.class, "");
        return new PartnerListAdapter(picasso, distanceRenderer);
    }

    public Scoping getScoping() {
        return Scoping.UNSCOPED;
    }

    public static Class getType() {
        return PartnerListAdapter.class;
    }
}
