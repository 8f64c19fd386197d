/*
 * Extends the generated Icon model so that its two images, IconData and MiniIcon, live in a shared
 * bitmap provider instead of the entry. optimise hands both images to BaseModel.optimiseIcon under
 * keys built by iconId, and getIconData and getMiniIcon later read the provider with the same
 * keys. The level, category and partner IDs must therefore be the same at both calls.
 */
package de.torvonia.ma.abp.odata.model.collection;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sap.mobile.lib.parser.IODataEntry;

import de.torvonia.ma.abp.bitmapstore.EntityBitmapProvider;
import de.torvonia.ma.abp.odata.model.collection.generated.BaseModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Das Icon wird mit einem "Key" in der Synchronisation festgehalten. Icons sind getyped. Es gibt
 * entsprechend einen Filename Prefix: MiniIcon | IconData
 * Evtl wäre nun der Key "nur" die Primarykey(en) anderer entitäten wie z.b. Levels, Partner, ..
 * Das wird möglich dadurch, dass dieser Key nun komplexe zusammengesetzt wird.
 *
 */

public class Icon extends de.torvonia.ma.abp.odata.model.collection.generated.Icon {


    public static final Parcelable.Creator<Icon> CREATOR = new Parcelable.Creator<Icon>() {
        public Icon createFromParcel(Parcel in) {
            return new Icon(in);
        }

        public Icon[] newArray(int size) {
            return new Icon[size];
        }
    };

    /**
     * Returns "label:id", e.g. namedId(7, "levelID") gives "levelID:7"; a null id yields null, so
     * iconId can drop it.
     */
    public static String namedId(Object id, String levelID) {
        if (id == null)
            return null;
        else {
            return new StringBuilder().append(levelID).append(":").append(id.toString()).toString();
        }
    }

    private String iconId(String prefix) {
        // The order is fixed as level, category, partner, and IDs that are absent are removed on
        // the next line.
        List<String> list = new ArrayList<>(Arrays.asList(namedId(getLevelID(), "levelID"), namedId(getKategorieID(), "kategorieID"), namedId(getPartnerID(), "partnerID")));
        list.removeAll(Collections.singleton(null));

        // An icon with no ID at all cannot be given a key, so this throws rather than produce a
        // key that every such icon would share.
        if (list.size() == 0) {
            throw new IllegalStateException("No identifier found");
        }

        // Example: prefix IconData, level 1, category 7 and no partner give
        // "Icon.IconData.levelID:1.kategorieID:7".
        return String.format("Icon.%s.%s", prefix, TextUtils.join(".", list));
    }


    public Icon(IODataEntry entry) {
        super(entry);

    }

    public Icon() {
    }

    public Bitmap getIconData(Context context) {
        return EntityBitmapProvider.getInstance(context).get(iconId("IconData"));
    }

    public Bitmap getMiniIcon(Context context) {
        return EntityBitmapProvider.getInstance(context).get(iconId("MiniIcon"));
    }

    private Icon(Parcel in) {
        super(in);
    }

    @Override
    public void optimise(IODataEntry entry, Context context) {
        EntityBitmapProvider entityBitmapProvider = EntityBitmapProvider.getInstance(context);
        BaseModel.optimiseIcon(entityBitmapProvider, entry, "IconData", iconId("IconData"));
        BaseModel.optimiseIcon(entityBitmapProvider, entry, "MiniIcon", iconId("MiniIcon"));

    }
}
