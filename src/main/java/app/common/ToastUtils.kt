/*
 * Small UI helpers in one object: showing a CustomToast, returning to MainActivity, scrolling a
 * ScrollView back to its top, and opening the dialer with a phone number kept in shared
 * preferences.
 */
package app.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.ScrollView
import com.belvovan.odan.ui.activity.MainActivity
import com.belvovan.odan.utils.SharedPrefsUtils
import com.belvovan.odan.widget.CustomToast

object ToastUtils {

    fun showToast(context: Context, msg: String) {
        CustomToast.instance(context, msg).show()
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing MainActivity in the task,
     * and the calling activity is finished as well.
     */
    fun toHome(activity: Activity) {
        activity.startActivity(Intent(activity, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        activity.finish()
    }

    fun resetScroll(scrollView: ScrollView) {
        // Posted so the scroll runs after the pending layout pass, which could otherwise undo an
        // immediate scroll.
        scrollView.post { scrollView.scrollTo(0, 0) }
    }

    /** Dials the service phone that SplashActivity stores from the config. */
    fun contactService(context: Context) {
        // Read under the key "username" and cast to String; an empty value starts no dialer.
        val phone = SharedPrefsUtils.get("username", "") as String
        if (phone.isNotEmpty()) {
            context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
        }
    }
}
