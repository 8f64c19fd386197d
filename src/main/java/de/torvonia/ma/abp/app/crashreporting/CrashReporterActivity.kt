/*
 * Shows a crash report from the "extra-info" intent extra, which UncaughtExceptionHandler fills,
 * in a scrollable text view. A button copies the report to the clipboard.
 */
package de.torvonia.ma.abp.app.crashreporting

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import de.torvonia.ma.abp.app.R

class CrashReporterActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crash_reporter)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setTitle(getString(R.string.crashed_at))

        // Without the extra, the fallback text is both shown and copied, so info is never null.
        val info = intent.getStringExtra("extra-info") ?: "No info provided"

        val infoTextView = findViewById<TextView>(R.id.info)
        infoTextView.text = info
        // The TextView scrolls on its own, since a stack trace can be longer than the view.
        infoTextView.movementMethod = ScrollingMovementMethod()

        findViewById<Button>(R.id.copyButton).setOnClickListener {
            copyToClipboard(info)
        }
    }

    private fun copyToClipboard(info: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // This is plain text labelled "info". Setting it replaces the previous primary clip, and
        // the toast confirms the copy.
        val clip = ClipData.newPlainText("info", info)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(this, R.string.info_copied, Toast.LENGTH_SHORT).show()
    }
}
