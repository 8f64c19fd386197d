// Stand-in for the kotlin-android-extensions plugin (gone since Kotlin 1.8): the view that
// `import kotlinx.android.synthetic.main.ca_fragment_banner_fragment.*` used to bring.
package kotlinx.android.synthetic.main.ca_fragment_banner_fragment

import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import de.torvonia.ma.abp.core.android.ui.R

val Fragment.bannerListView: LinearLayout get() = requireView().findViewById(R.id.bannerListView)
