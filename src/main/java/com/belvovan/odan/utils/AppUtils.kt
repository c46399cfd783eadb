/*
 * Groups app-wide helpers around shared preferences. Saving a user sets login to true and writes
 * the profile keys. Clearing sets each key in USER_KEYS to null and login back to false, so the
 * two methods must cover the same keys. The remaining helpers build a locale code, show a rating
 * prompt and empty a directory.
 */
package com.belvovan.odan.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.support.v7.app.AlertDialog
import com.belvovan.odan.mvp.model.bean.UserInfoResponseBean
import com.klik.dana.cpt.cair.fbads.ids.R
import java.io.File
import java.util.Locale

object AppUtils {

    /**
     * Must name every key that saveUserData writes, or a logout leaves that value behind for the
     * next user. login is not listed because clearUserData sets it separately.
     */
    private val USER_KEYS = arrayOf("token", "custId", "client_id", "custName", "phoneNo", "status", "verifyNum",
        "certificationStatus", "mobileStatus", "custServiceStatus", "cardBindStatus", "authedCredit", "usedCredit",
        "sweetMessage", "headimgUrl")

    /** Locale as language_COUNTRY, Indonesian as "in_ID" (the legacy code the callers compare). */
    fun getLanguage(): String {
        val locale = Locale.getDefault()
        // Maps id to in, so Indonesian in Indonesia gives in_ID whichever of the two codes the
        // platform reports.
        val language = if (locale.language == "id") "in" else locale.language
        // Without a country, only the language is returned, for example en.
        return if (locale.country.isEmpty()) language else language + "_" + locale.country
    }

    fun saveUserData(user: UserInfoResponseBean?) {
        // A null user leaves every pref untouched, including login.
        if (user == null) return
        SharedPrefsUtils.put("login", true)
        SharedPrefsUtils.put("token", user.token)
        SharedPrefsUtils.put("custId", user.custId)
        SharedPrefsUtils.put("client_id", user.client_id)
        SharedPrefsUtils.put("custName", user.custName)
        SharedPrefsUtils.put("phoneNo", user.phoneNo)
        SharedPrefsUtils.put("status", user.status)
        SharedPrefsUtils.put("verifyNum", user.verifyNum)
        SharedPrefsUtils.put("certificationStatus", user.certificationStatus)
        SharedPrefsUtils.put("mobileStatus", user.mobileStatus)
        SharedPrefsUtils.put("custServiceStatus", user.custServiceStatus)
        SharedPrefsUtils.put("cardBindStatus", user.cardBindStatus)
        SharedPrefsUtils.put("authedCredit", user.authedCredit)
        SharedPrefsUtils.put("usedCredit", user.usedCredit)
        SharedPrefsUtils.put("sweetMessage", user.sweetMessage)
        SharedPrefsUtils.put("headimgUrl", user.headimgUrl)
    }

    fun clearUserData() {
        for (key in USER_KEYS) {
            SharedPrefsUtils.put(key, null)
        }
        // Set after the loop, so login ends as false even though it is not in USER_KEYS.
        SharedPrefsUtils.put("login", false)
    }

    /** The rating prompt: rating opens the store page and marks the user as having commented. */
    fun showCommentDialog(activity: Activity) {
        // The rate button sets CepatCairisComment to true before it opens the store, so the flag
        // is set even when no app can open the link.
        AlertDialog.Builder(activity)
            .setTitle(R.string.comment_dialog_title)
            .setMessage(R.string.comment_dialog_message)
            .setPositiveButton(R.string.comment_dialog_rate) { _, _ ->
                SharedPrefsUtils.put("CepatCairisComment", true)
                try {
                    // The market scheme opens this package's store page. When no app handles it,
                    // the exception is swallowed and the dialog simply closes.
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
                } catch (e: ActivityNotFoundException) {
                }
            }
            .setNegativeButton(R.string.comment_dialog_later, null)
            .show()
    }

    fun deleteAllTempFiles(dir: String) {
        // listFiles returns null for a missing path or a non-directory, which skips the loop.
        // Subdirectories are not searched, and a non-empty one is not removed.
        File(dir).listFiles()?.forEach { it.delete() }
    }
}
