/*
 * Runs screens that need no logged-in user: image clipping, the test screen, convenience-store
 * payment and the closed-service splash. Generated images are written as PNGs into the cache and
 * handed to ClipImageActivity, and the JPEG it returns is read back with ImageIO. Payment codes
 * are decoded with ZXing and compared with the order number shown beside them. The closed-service
 * case points the app at a second ApiStandIn server through the api.base.url system property and
 * restores it afterwards.
 */
package com.belvovan.odan.screens

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.belvovan.odan.AppTest
import com.belvovan.odan.ui.activity.loan.conveniencestore.ConvenienceStoreActivity
import com.belvovan.odan.ui.activity.loan.conveniencestore.SelectStoreActivity
import com.belvovan.odan.ui.activity.mine.TestActivity
import com.belvovan.odan.ui.activity.other.ClipImageActivity
import com.belvovan.odan.ui.activity.splash.SplashActivity
import com.belvovan.odan.ui.activity.splash.SystemUpdateActivity
import com.belvovan.odan.utils.SharedPrefsUtils
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.klik.dana.cpt.cair.fbads.ids.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import standin.ApiStandIn
import standin.Settings
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

class StandaloneScreensTest : AppTest() {

    private fun image(name: String, width: Int, height: Int, color: Color): Uri {
        val img = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        // Fills the whole image with one colour, so only its size matters.
        img.createGraphics().apply { this.color = color; fillRect(0, 0, width, height); dispose() }
        val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
        ImageIO.write(img, "png", file)
        return Uri.fromFile(file)
    }

    private fun clip(uri: Uri, clipType: Int, button: Int): Activity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ClipImageActivity::class.java)
            .setData(uri).putExtra("clipType", clipType)
        val screen = launch(intent).get() as ClipImageActivity
        // Idles the main looper so the screen finishes loading the image before the button is
        // pressed.
        shadowOf(screen.mainLooper).idle()
        screen.findViewById<Button>(button).performClick()
        // Both OK and cancel must finish the screen.
        assertTrue(screen.isFinishing)
        return screen
    }

    private fun decode(view: ImageView): String {
        val bitmap = (view.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        // Copies the bitmap's ARGB pixels row by row into an array, the form RGBLuminanceSource
        // takes.
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        // PURE_BARCODE tells ZXing the image holds only the code, so the same call reads both the
        // barcode and the QR code; decode throws if it finds nothing.
        return MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source)), mapOf(DecodeHintType.PURE_BARCODE to true)).text
    }

    private fun tap(list: RecyclerView, position: Int) {
        // getChildAt counts laid-out children, so position matches the adapter position only while
        // the list is not scrolled.
        val row = list.getChildAt(position)
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val time = SystemClock.uptimeMillis()
        // A synthesized down and up 50 ms apart at the row's centre, so the row reacts as it would
        // to a real touch.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** Job 1: each clip type crops a given image to a square JPEG whose Uri comes back; cancel returns nothing. */
    @Test
    fun clipImageReturnsCroppedJpegAndCancelReturnsNothing() {
        // Each case holds the image, the clip type and the expected side; the square side equals
        // the shorter edge, so 400x200 gives 200 and 180x600 gives 180.
        val cases = listOf(Triple(image("wide.png", 400, 200, Color.RED), 0, 200), Triple(image("tall.png", 180, 600, Color.BLUE), 1, 180))
        for ((uri, clipType, side) in cases) {
            val screen = clip(uri, clipType, R.id.btn_ok)
            assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
            val file = File(shadowOf(screen).resultIntent.data!!.path!!)
            // The bytes 0xFF 0xD8 open every JPEG file, so the PNG input has been re-encoded.
            assertEquals(0xFF.toByte(), file.readBytes()[0])
            assertEquals(0xD8.toByte(), file.readBytes()[1])
            val cropped = ImageIO.read(file)
            assertEquals(side, cropped.width)
            assertEquals(side, cropped.height)
        }
        // Cancel on the first image must give RESULT_CANCELED and no result intent.
        val cancelled = clip(cases[0].first, 0, R.id.btn_cancel)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).resultCode)
        assertNull(shadowOf(cancelled).resultIntent)
    }

    /** Job 2: the test screen's first button opens the store choice, the second logs the SMS-login reply. */
    @Test
    fun testScreenOpensStoresAndLogsLoginReply() {
        val screen = launch(TestActivity::class.java).get()
        screen.findViewById<Button>(R.id.btnTestOne).performClick()
        assertEquals(SelectStoreActivity::class.java.name, nextStarted(screen).component!!.className)

        // A seven-digit code is sent with the second button; the reply's status and message are
        // written to the check_status and check_msg log tags.
        screen.findViewById<EditText>(R.id.etCode).setText("1234567")
        screen.findViewById<Button>(R.id.btnTestTwo).performClick()
        // The reply arrives asynchronously, so the log is polled.
        await { ShadowLog.getLogsForTag("check_status").isNotEmpty() }
        assertEquals("2", ShadowLog.getLogsForTag("check_status").single().msg)
        assertEquals("Wrong code", ShadowLog.getLogsForTag("check_msg").single().msg)
    }

    /** Job 3: the chosen store names the payment page, whose barcode and QR code decode to the order number. */
    @Test
    fun selectedStoreShowsPaymentCodesOfOrderNumber() {
        val select = launch(SelectStoreActivity::class.java).get()
        val list = select.findViewById<RecyclerView>(R.id.mRvStoreList)
        // A null position means no tap, so the preselected first store is used; 2 taps the third
        // row.
        for ((position, name) in listOf(null to "Pos Indonesia 1", 2 to "Pos Indonesia 3")) {
            position?.let { tap(list, it) }
            select.findViewById<Button>(R.id.btnConvenienceSure).performClick()
            val intent = shadowOf(select).nextStartedActivity
            assertEquals(name, intent.getStringExtra("StoreName"))
            val page = launch(intent).get() as ConvenienceStoreActivity
            assertEquals(name, page.findViewById<TextView>(R.id.toolbarTitle).text.toString())
            assertEquals(name, page.findViewById<TextView>(R.id.tvConvenienceStore).text.toString())
            val order = page.findViewById<TextView>(R.id.tvOrderNumber).text.toString()
            // Both codes must decode to exactly the order number shown.
            assertEquals(order, decode(page.findViewById(R.id.ivBarCode)))
            assertEquals(order, decode(page.findViewById(R.id.ivQrCode)))
            // The payment procedure lists four steps.
            assertEquals(4, page.findViewById<RecyclerView>(R.id.mRvPaymentProcedure).adapter!!.itemCount)
        }
    }

    /** Job 4: a config saying is_closed sends the splash to the service-closed page. */
    @Test
    fun closedConfigOpensSystemUpdatePage() {
        // A deep copy, so the shared server's settings stay unchanged for other tests.
        val json = server.backend.settings.json.deepCopy()
        json.getAsJsonObject("money_rate").addProperty("is_closed", 1)
        // A second server with is_closed set to 1; start(0) lets it pick a free port and returns
        // that port.
        val closed = ApiStandIn(Settings(json))
        val apiUrl = System.getProperty("api.base.url")
        // The app reads its API address from this property, so the splash's config request goes to
        // the closed server.
        System.setProperty("api.base.url", "http://127.0.0.1:${closed.start(0)}/")
        try {
            SharedPrefsUtils.put("isFirst", false)
            val splash = launch(SplashActivity::class.java).get()
            val next = nextStarted(splash)
            assertEquals(SystemUpdateActivity::class.java.name, next.component!!.className)
            val page = launch(next).get() as SystemUpdateActivity
            val notice = page.getString(R.string.system_update_notice)
            // The notice is the first child of the content view, read as a TextView.
            assertEquals(notice, (page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView).text.toString())
        } finally {
            // Restores the address and stops the server even when an assertion fails.
            System.setProperty("api.base.url", apiUrl)
            closed.stop()
        }
    }
}
