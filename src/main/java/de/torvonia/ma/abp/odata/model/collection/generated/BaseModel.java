/*
 * Base type for the generated OData models, which Android can pass as Parcelables. Its static
 * optimiseIcon moves an icon string out of an OData entry into the bitmap store's BITMAPS table,
 * keyed by entry id, then puts a marker in its place so that repeat calls skip that entry.
 */
package de.torvonia.ma.abp.odata.model.collection.generated;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import com.sap.mobile.lib.parser.IODataEntry;

import de.torvonia.ma.abp.bitmapstore.BitmapStore;
import de.torvonia.ma.abp.bitmapstore.EntityBitmapProvider;
import de.torvonia.ma.abp.odata.model.ODataModel;

/**
 * Base class of the generated OData models.
 *
 */
public abstract class BaseModel extends ODataModel implements Parcelable {

	/**
	 * Marker left in an entry's icon property once its data has been moved to the bitmap store.
	 */
	public static final String REPLACED_ICON = "REPLACED_ICON";

	/**
	 * Moves the icon data of the given field into the bitmap store and replaces it in the entry with a marker.
	 */
	public static void optimiseIcon(final EntityBitmapProvider bitmapProvider, final IODataEntry iODataEntry, final String fieldName,
			final String entryId) {
		final String icon = iODataEntry.getPropertyValue(fieldName);
		if (icon != null && !BaseModel.REPLACED_ICON.equals(icon)) {
			final BitmapStore bitmapStore = bitmapProvider.mBitmapStore;
			// The store's dbHelper must already be set up; if not, this throws before anything is
			// written.
			if (bitmapStore.dbHelper == null) {
				throw new IllegalStateException("dbHelper was not initialized by init(Context context)!");
			}
			bitmapStore.init(null);
			if (!icon.isEmpty()) {
				final ContentValues values = new ContentValues();
				values.put("ENTRY_ID", entryId);
				values.put("DATA", icon);
				// Fixed US locale and UTC keep the UPDATED text the same on every device.
				final SimpleDateFormat updatedFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
				updatedFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
				values.put("UPDATED", updatedFormat.format(new Date()));
				bitmapStore.database.insertWithOnConflict("BITMAPS", null, values, SQLiteDatabase.CONFLICT_REPLACE);
			} else {
				// an empty icon removes the stored bitmap
				bitmapStore.database.delete("BITMAPS", "ENTRY_ID=?", new String[] { entryId });
			}
			// The marker goes in for stored and deleted icons alike.
			iODataEntry.putPropertyValue(fieldName, BaseModel.REPLACED_ICON);
		}
	}

}
