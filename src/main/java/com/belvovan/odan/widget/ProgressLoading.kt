/*
 * Provides a loading dialog built from progress_dialog with CustomDialogStyle. create() configures
 * a new dialog on each call, and showLoading and hideLoading just show and dismiss it.
 */
package com.belvovan.odan.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import com.klik.dana.cpt.cair.fbads.ids.R

class ProgressLoading(context: Context, theme: Int) : Dialog(context, theme) {
    companion object {
        private lateinit var mProgressLoading: ProgressLoading
        fun create(context: Context): ProgressLoading {
            mProgressLoading = ProgressLoading(context, R.style.CustomDialogStyle)
            val view = LayoutInflater.from(context).inflate(R.layout.progress_dialog, null)
            mProgressLoading.setContentView(view)
            mProgressLoading.setCanceledOnTouchOutside(false)//点击外部不取消
            mProgressLoading.setCancelable(true)//可以用“返回键”取消
            mProgressLoading.window!!.attributes.gravity = Gravity.CENTER//设置对话框位置
            // This is the same attributes object that was already given CENTER gravity; assigning
            // it back to the window below applies both the gravity and the 0.2 dim.
            val params = mProgressLoading.window!!.attributes
            params.dimAmount = 0.2f //设置对话框背景透明度[减淡]
            mProgressLoading.window!!.attributes = params
            return mProgressLoading
        }
    }


    fun showLoading() {
        show()
    }

    fun hideLoading() {
        dismiss()
    }
}
