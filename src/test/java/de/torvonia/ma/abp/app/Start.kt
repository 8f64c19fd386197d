package de.torvonia.ma.abp.app

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import de.torvonia.ma.abp.repository.ShadowSqlCipherLibs
import de.torvonia.stubs.backend.LocalBackend
import java.io.File

/**
 * The README's start command (not a test: surefire runs it only when named with -Dtest=Start).
 * Starts the manifest's application and launcher activity, lets the first screen settle, prints
 * what is visible and writes the screen as target/start-screen.png.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowSqlCipherLibs::class])
class Start {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        if (launch == null) {
            println("The manifest names no launcher activity.")
            return
        }
        // The bundled configuration's endpoint: the local backend (stubs/) on port 8443, its certificate trusted.
        val backend = LocalBackend(8443).start()
        System.setProperty("javax.net.ssl.trustStore", backend.trustStore().path)
        System.setProperty("javax.net.ssl.trustStorePassword", "local-backend")
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, launch).setup().get()
        println("Activity: ${type.name}")

        // Settled: the visible screen stayed the same for a second (background work included).
        val root = activity.window.decorView
        var screen = ""
        var unchanged = 0
        for (round in 1..300) {
            shadowOf(Looper.getMainLooper()).idle()
            val now = StringBuilder().also { describe(root, "", it) }.toString()
            unchanged = if (now == screen) unchanged + 1 else 0
            screen = now
            if (unchanged == 10) break
            Thread.sleep(100)
        }
        println("Screen${if (unchanged < 10) " (still changing after 30 s)" else ""}:")
        print(screen)

        val png = File("target/start-screen.png").absoluteFile
        try {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: $png")
        } catch (e: Throwable) {
            println("No screenshot: Robolectric cannot draw here ($e)")
        }
        backend.close()
    }

    private fun describe(view: View, indent: String, out: StringBuilder) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id > 0) try {
            " #" + view.resources.getResourceEntryName(view.id)
        } catch (e: Exception) {
            ""
        } else ""
        val line = when (view) {
            is EditText -> "[input$id] \"${view.text}\" hint \"${view.hint ?: ""}\""
            is CompoundButton -> "[${if (view.isChecked) "x" else " "}$id] ${view.text}"
            is TextView -> if (view.isClickable) "[button$id] ${view.text}" else if (view.text.isNullOrBlank()) null else "${view.text}"
            is ImageView -> if (view.isClickable) "[image button$id]" else "[image$id]"
            is ProgressBar -> "[progress$id]"
            else -> if (view.isClickable) "[control$id ${view.javaClass.simpleName}]" else null
        }
        val next = if (line != null) {
            out.append(indent).append(line.replace('\n', ' ')).append('\n')
            "$indent  "
        } else indent
        if (view is ViewGroup) for (i in 0 until view.childCount) describe(view.getChildAt(i), next, out)
    }
}
