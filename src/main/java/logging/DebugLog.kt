package logging

import android.util.Log

object DebugLog {

    fun log(tag: String, value: Any?) {
        Log.d(tag, value.toString())
    }
}
