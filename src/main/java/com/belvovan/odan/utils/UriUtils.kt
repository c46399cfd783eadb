/*
 * Resolves a Uri to a file path through FileUtils.getFilePath.
 */
package com.belvovan.odan.utils

import android.content.Context
import android.net.Uri

object UriUtils {

    @JvmStatic
    fun getRealPath(context: Context, uri: Uri): String? = FileUtils.getFilePath(context, uri)
}
