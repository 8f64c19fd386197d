package de.torvonia.ma.abp.odata.model.collection.generated;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;

import com.sap.mobile.lib.parser.IODataEntry;

import de.torvonia.ma.abp.core.android.ui.webview.RedesignWebViewViewModelKt;

/**
 * Generated base model class for OData entities.
 */
public abstract class QrCodePartnerLogo extends BaseModel {

    /**
     * (Pk) Logo ID
     */
    public String mLogoID;

    /**
     * (N) Logo
     */
    public byte[] mImage;


    /**
     * Standard ctor.
     */
    public QrCodePartnerLogo() {
    }

    /**
     * Gets the bitmap image.
     *
     * @param context the context.
     * @return The bitmap.
     */
    public Bitmap getBitmap(final Context context) {
        // Requires an image: with mImage null, getImage().length throws NullPointerException. If
        // the bytes are not a decodable image, BitmapFactory returns null.
        return BitmapFactory.decodeByteArray(getImage(), 0, getImage().length);
    }

    public String getIdAsString() {
        return getLogoID();
    }

    /**
     * Get the (N) Logo.
     *
     * @return image to get.
     */
    public byte[] getImage() {
        return mImage;
    }

    /**
     * Get the (Pk) Logo ID.
     *
     * @return logoID to get.
     */
    public String getLogoID() {
        return mLogoID;
    }


    /**
     * Set the (N) Logo.
     *
     * @param image to set.
     */
    public void setImage(final byte[] image) {
        this.mImage = image;
    }

    /**
     * Set the (Pk) Logo ID.
     *
     * @param logoID to set.
     */
    public void setLogoID(final String logoID) {
        this.mLogoID = logoID;
    }

    @Override
    public void updateOData(final IODataEntry entry) {

        if (entry != null) {
            setEntryProperty("logoID", mLogoID);
            // The image goes to the server as base64 text; the entry constructor decodes it back
            // to raw bytes.
            setEntryProperty("image", RedesignWebViewViewModelKt.base64encode(mImage));
        }

    }

    // region parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        out.writeString(mLogoID);
        // Raw bytes go into the parcel. A null array is written as length -1 and comes back as
        // null from createByteArray.
        out.writeByteArray(mImage);
    }

    public QrCodePartnerLogo(final IODataEntry entry) {
        mLogoID = entry.getPropertyValue("logoID");
        mImage = RedesignWebViewViewModelKt.base64decode(entry.getPropertyValue("image"));
    }

    /**
     * The order must match writeToParcel: ID first, then image.
     */
    public QrCodePartnerLogo(final Parcel in) {
        mLogoID = in.readString();
        mImage = in.createByteArray();
    }

    // endregion
}
