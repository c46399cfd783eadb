/*
 * Keeps at most one ProgressLoading at a time: show dismisses any previous one first, and dismiss
 * always drops the reference.
 */
package com.belvovan.odan.widget

import android.content.Context

object LoadingDialog {
    private var dialog: ProgressLoading? = null

    fun show(context: Context, msg: String?, cancelable: Boolean) {
        dismiss()
        dialog = ProgressLoading.create(context).apply {
            setCancelable(cancelable)
            showLoading()
        }
    }

    fun dismiss() {
        dialog?.let { if (it.isShowing) it.hideLoading() }
        dialog = null
    }
}
