/*
 * Holds the deep-link Uri and a new-key flag, and reads the activation code from the link's code
 * query parameter.
 */
package de.torvonia.ma.abp.selrira;

import android.net.Uri;

public class SelriraUriHolder {
   public Uri uri;
   public boolean keyIsNew;

   /**
    * Null when no Uri is set or it has no code parameter; for ?code=1234 it returns "1234".
    */
   public String getActivationCodeFromDeepLink() {
      if (this.uri != null) {
         Uri currentUri = this.uri;
         String code = currentUri != null ? currentUri.getQueryParameter("code") : null;
         if (code != null) {
            // The code is read a second time; a missing value at this point is unexpected.
            String activationCode;
            if (this.uri != null) {
               Uri deepLinkUri = this.uri;
               activationCode = deepLinkUri != null ? deepLinkUri.getQueryParameter("code") : null;
               if (activationCode != null) {
                  return activationCode;
               }
            }

            throw new IllegalStateException("cannot reach".toString());
         }
      }

      return null;
   }

   /**
    * Setting keyIsNew alone is not enough; the link must also carry a code.
    */
   public boolean hasNewKey() {
      return this.keyIsNew && this.getActivationCodeFromDeepLink() != null;
   }
}
