/*
 * The Builder collects click handlers and a status; create then inflates the layout, fills the
 * phone and e-mail fields from preferences and wires each button. Nothing appears until the caller
 * calls show.
 */
package com.belvovan.odan.widget

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import com.belvovan.odan.utils.SharedPrefsUtils
import com.klik.dana.cpt.cair.fbads.ids.R

/**
 * The "contact us" dialog: the service number and e-mail, a service button and, for a verified
 * user (status 2), a WhatsApp button.
 */
class CustomDialog(context: Context) : Dialog(context, R.style.CustomDialogStyle) {

    class Builder(private val context: Context?) {
        private var serviceListener: DialogInterface.OnClickListener? = null
        private var whatsAppListener: DialogInterface.OnClickListener? = null
        /**
         * Defaults to 0, which keeps the WhatsApp button hidden.
         */
        private var status = 0

        fun setServiceListener(listener: DialogInterface.OnClickListener): Builder {
            serviceListener = listener
            return this
        }

        fun setWhatsAppListener(listener: DialogInterface.OnClickListener, status: Int): Builder {
            whatsAppListener = listener
            this.status = status
            return this
        }

        fun create(): CustomDialog {
            // A null context throws here, because create needs a real one.
            val dialog = CustomDialog(context!!)
            dialog.setContentView(R.layout.dialog_custom)
            // The phone field shows the "username" preference; a missing key shows "", but a
            // non-String stored value fails the cast.
            dialog.findViewById<TextView>(R.id.mCustomDialogPhoneTv).text = SharedPrefsUtils.get("username", "") as String
            dialog.findViewById<TextView>(R.id.mCustomDialogEmailTv).text = SharedPrefsUtils.get("e_mail", "") as String
            dialog.findViewById<View>(R.id.mCustomDialogServiceTv).setOnClickListener {
                // Listeners receive the dialog and a button code; the dialog stays open unless the
                // listener dismisses it.
                serviceListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
            }
            val whatsApp = dialog.findViewById<View>(R.id.mCustomDialogWhatsAppTv)
            // The hidden view still gets the click handler; GONE keeps it from being tapped.
            whatsApp.visibility = if (whatsAppListener != null && status == 2) View.VISIBLE else View.GONE
            whatsApp.setOnClickListener {
                whatsAppListener?.onClick(dialog, DialogInterface.BUTTON_NEUTRAL)
            }
            dialog.findViewById<View>(R.id.mCustomDialogCancelTv).setOnClickListener { dialog.dismiss() }
            return dialog
        }
    }
}
