/*
 * Builds two-button alert dialogs but does not show them. The positive button uses the given text
 * or the platform "OK", and the negative button is always the platform "Cancel". The overloads
 * without OK text fill in the platform string and forward to the full ones.
 */
package com.belvovan.odan.utils

import android.content.Context
import android.content.DialogInterface
import android.support.v7.app.AlertDialog

object DialogUtils {

    /**
     * Exposes the object itself as a Java field, so Java callers can write
     * DialogUtils.instance.buildDialog(...).
     */
    @JvmField
    val instance = this

    fun buildDialog(context: Context, title: String, message: String, listener: DialogInterface.OnClickListener): AlertDialog =
        buildDialog(context, title, message, context.getString(android.R.string.ok), listener)

    /**
     * Cancel gets no listener here, so pressing it only dismisses the dialog.
     */
    fun buildDialog(context: Context, title: String, message: String, okText: String, listener: DialogInterface.OnClickListener): AlertDialog =
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(okText, listener)
            .setNegativeButton(android.R.string.cancel, null)
            .create()

    fun buildDialog(context: Context, title: String, message: String, listener: DialogInterface.OnClickListener,
                    cancelListener: DialogInterface.OnClickListener): AlertDialog =
        buildDialog(context, title, message, context.getString(android.R.string.ok), listener, cancelListener)

    fun buildDialog(context: Context, title: String, message: String, okText: String, listener: DialogInterface.OnClickListener,
                    cancelListener: DialogInterface.OnClickListener): AlertDialog =
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(okText, listener)
            .setNegativeButton(android.R.string.cancel, cancelListener)
            .create()
}
