/*
 * Rationale callback for AndPermission, shown at once through the DialogUtils overload that takes
 * a cancel listener. The same title and message are used whatever permissions are in data.
 */
package com.belvovan.odan.widget

import android.content.Context
import android.content.DialogInterface
import com.belvovan.odan.utils.DialogUtils
import com.klik.dana.cpt.cair.fbads.ids.R
import com.yanzhenjie.permission.Rationale
import com.yanzhenjie.permission.RequestExecutor

/** AndPermission's rationale: explains the request; OK asks again, cancel drops it. */
class PermissionRationale : Rationale<List<String>> {

    override fun showRationale(context: Context, data: List<String>, executor: RequestExecutor) {
        DialogUtils.buildDialog(context,
            context.getString(R.string.permission_title_permission_rationale),
            context.getString(R.string.permission_message_permission_rationale),
            DialogInterface.OnClickListener { _, _ -> executor.execute() },
            DialogInterface.OnClickListener { _, _ -> executor.cancel() }).show()
    }
}
