/*
 * Stores typed values in one private preferences file and picks the typed call from each value's
 * runtime type.
 */
package com.belvovan.odan.utils

import android.content.Context
import android.content.SharedPreferences
import com.belvovan.odan.application.BaseApp

/** The app's one preference store (also behind Preference and LoginPreference). */
object SharedPrefsUtils {
    private const val FILE_NAME = "app_prefs"

    private val prefs: SharedPreferences
        get() = BaseApp.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /**
     * Defaults must be Int, Long, Boolean, Float, String or null; a stored value of another type
     * makes the typed getter throw.
     */
    operator fun get(key: String, default: Any?): Any? = with(prefs) {
        when (default) {
            is Int -> getInt(key, default)
            is Long -> getLong(key, default)
            is Boolean -> getBoolean(key, default)
            is Float -> getFloat(key, default)
            else -> getString(key, default as String?)
        }
    }

    fun put(key: String, value: Any?) {
        val editor = prefs.edit()
        when (value) {
            // Null removes the key; other types, such as Double, are stored as their toString
            // text.
            null -> editor.remove(key)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }
}
