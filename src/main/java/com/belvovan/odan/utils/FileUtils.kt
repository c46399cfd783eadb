/*
 * Makes sure a directory exists, and turns a file or content Uri into a filesystem path.
 */
package com.belvovan.odan.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

object FileUtils {

    @JvmStatic
    fun createDir(path: String): File {
        val dir = File(path)
        if (!dir.exists()) {
            // The mkdirs result is ignored, so the File is returned whether or not creation
            // worked.
            dir.mkdirs()
        }
        return dir
    }

    @JvmStatic
    fun getFilePath(context: Context, uri: Uri): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) {
            return uri.path
        }
        // Other schemes are read from the DATA column; a null or empty cursor gives null, and use
        // closes the cursor.
        context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use {
            if (it.moveToFirst()) {
                return it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
            }
        }
        return null
    }
}
