/*
 * Handles long clicks on library list items, chosen by id. Ids 0 to 2 open the library author's
 * website, the library website or its license, unless a global LibsConfiguration listener is set,
 * and each consumes the click. Id 3 routes a long click on a FastAdapter view holder to the
 * adapter's extensions and reports whether one of them handled it.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.mikepenz.aboutlibraries.LibsConfiguration
import com.mikepenz.aboutlibraries.ui.item.LibraryItem
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.`FastAdapter$viewLongClickListener$1`
import com.mikepenz.fastadapter.IAdapterExtension
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.R
import com.mikepenz.fastadapter.items.AbstractItem
import com.mikepenz.fastadapter.listeners.EventHook

class LibraryItemLongClickListener(val id: Int, val receiver: Any?, val argument: Any?) : View.OnLongClickListener {
   override fun onLongClick(v: View): Boolean {
      when(id) {
      0-> 
			{
         // With a global listener set, the click counts as handled
         var handled = false
         if (LibsConfiguration.listener != null) {
            handled = true
         }

         if (!handled) {
            val context = argument as Context
            val authorWebsite = (receiver as LibraryItem).library.authorWebsite
            // Failures to start the viewing activity, such as no app able to open the address, are
            // swallowed, and the click still counts as handled.
            try {
               context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(authorWebsite)))
            } catch (e: Exception) {
            }
         }
         // Returning true even when nothing was opened keeps the long click from reaching other
         // handlers.
         return true
      }
      1-> 
			{
         var handled = false
         if (LibsConfiguration.listener != null) {
            handled = true
         }

         if (!handled) {
            val context = argument as Context
            val libraryWebsite = (receiver as LibraryItem).library.libraryWebsite
            try {
               context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(libraryWebsite)))
            } catch (e: Exception) {
            }
         }
         return true
      }
      2-> {
         var handled = false
         if (LibsConfiguration.listener != null) {
            handled = true
         }

         if (!handled) {
            val item = receiver as LibraryItem
            val context = argument as Context
            LibraryItem.`_access$openLicense`(item, context, item.libsBuilder, item.library)
         }
         return true
      }
      3-> 
			{
         val holder = argument as RecyclerView.ViewHolder
         // The adapter and item are read back from tags stored on the item view; a missing or
         // differently typed tag leaves the click unhandled.
         val adapter = holder.itemView.getTag(R.id.fastadapter_item_adapter) as? FastAdapter<IItem<*>>

         if (adapter != null) {
            val position: Int = adapter.getHolderAdapterPosition(holder)
            // -1 means the holder has no current adapter position, so the click is not handled.
            if (position != -1) {
               val item = holder.itemView.getTag(R.id.fastadapter_item) as? IItem<*>
               if (item != null) {
                  val hook = receiver as EventHook<*>?
                  if (hook == null) {
                     // A null hook fails loudly here instead of returning false.
                     throw NullPointerException(
										"null cannot be cast to non-null type com.mikepenz.fastadapter.listeners.LongClickEventHook<Item>"
									)
                  }

                  hook as `FastAdapter$viewLongClickListener$1`
                  // Disabled items and positions without a backing adapter never reach the
                  // extensions and yield false.
                  if ((item as AbstractItem<*>).isEnabled && adapter.getAdapter(position) != null) {
                     val iterator = adapter.extensionsCache.values.iterator()

                     // The first extension that handles the long click ends the search
                     do {
                        if (!iterator.hasNext()) {
                           return false
                        }
                     } while (!(iterator.next() as IAdapterExtension<IItem<*>>).onLongClick(v, position, adapter, item))

                     return true
                  }
               }
            }
         }

         return false
      }
      else -> 
			throw NullPointerException()
      }
   }

}
