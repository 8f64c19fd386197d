/*
 * Builds a PartnerLogoRequestHandler from a LogoDiskCacheOpener, a PartnerLogoRepository, a bitmap
 * decoder and the Context, all resolved with the empty classifier.
 */
package de.torvonia.ma.abp.qrcodepartner.utils;

import android.content.Context;

import de.torvonia.ma.abp.core.android.utils.StreamToBitmapDecoderImpl;
import de.torvonia.ma.abp.repository.PartnerLogoRepository;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

@SuppressWarnings("unchecked")
public final class PartnerLogoRequestHandlerMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return PartnerLogoRequestHandler.class;
  }

  public Object create(Scope scope) {
    MagnetScope mscope = (MagnetScope) scope;
    // When LogoDiskCacheOpenerMagnetFactory serves this type, this lookup also needs the File
    // classified PARTNER_LOGO_CACHE_FILE and an Environment in the scope.
    LogoDiskCacheOpener logoDiskCacheOpener = mscope.getSingle(LogoDiskCacheOpener.class, "");
    PartnerLogoRepository partnerLogoRepository = mscope.getSingle(PartnerLogoRepository.class, "");
    // The decoder is requested by its concrete StreamToBitmapDecoderImpl type, so the scope must
    // offer that class itself, not only an interface it implements.
    StreamToBitmapDecoderImpl streamToBitmapDecoder = mscope.getSingle(StreamToBitmapDecoderImpl.class, "");
    Context context = mscope.getSingle(Context.class, "");
    PartnerLogoRequestHandler _partnerLogoRequestHandler_1 = new PartnerLogoRequestHandler(logoDiskCacheOpener, partnerLogoRepository, streamToBitmapDecoder, context);
    return _partnerLogoRequestHandler_1;
  }
}
