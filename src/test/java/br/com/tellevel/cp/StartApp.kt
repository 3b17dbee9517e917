package br.com.tellevel.cp

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import br.com.tellevel.cp.stubserver.ApiServer
import br.com.tellevel.cp.views.StartActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command's launcher (not a test): the host's part only. It starts the stand-in API
 * server, points the app at it, starts the launcher activity as Android would, follows the screen
 * it opens, prints that screen's visible texts and saves its picture in target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        System.setProperty("cp.api.url", ApiServer.start().url())
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // Robolectric records the started activity instead of launching it. It is built by hand
        // with the same intent, so its extras arrive.
        val intent = shadowOf(start).nextStartedActivity
        val screen = Robolectric.buildActivity(
            Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        println("Screen: ${screen.javaClass.simpleName}")
        texts(screen.window.decorView).forEach { println("  $it") }
        val root = screen.window.decorView
        // The qualifiers fix the screen at 360×640 dp, xhdpi, so the picture's size does not
        // depend on the host.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // PNG is lossless, so the quality 100 is ignored.
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: target/start-screen.png")
    }

    private fun texts(view: View): List<String> = when {
        // isShown also checks the ancestors, so hidden branches are skipped whole.
        !view.isShown -> listOf()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> listOf()
    }
}
