/*
 * Collects a phone number and a password entered twice, and opens RegisterCodeActivity with the
 * phone number and password in a Bundle. The next button is wired up and enabled in initView, and
 * onClick does all the checking; if any check fails, the click does nothing and shows no message.
 */
package com.belvovan.odan.ui.activity.login

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.base.BaseActivity

class RegisterActivity : BaseActivity(), View.OnClickListener {
    override fun attachLayoutRes(): Int {
        return R.layout.activity_register
    }

    override fun initData() {
    }

    override fun initView() {
        findViewById<Button>(R.id.btn_register_next).setOnClickListener(this)
        findViewById<Button>(R.id.btn_register_next).isEnabled = true
    }

    override fun start() {
    }

    override fun enableFullScreen(): Boolean {
        return false
    }

    override fun shouldUseBaseToolbar(): Boolean {
        return true
    }

    /**
     * Both entries are trimmed before they are checked, so "abc " and "abc" count as the same
     * password. The repeat field is read only once the phone number and password are both
     * non-empty.
     */
    override fun onClick(v: View?) {
        var phoneNo = findViewById<EditText>(R.id.et_phonenumber).text.toString().trim()
        var password = findViewById<EditText>(R.id.et_password).text.toString().trim()
        if (phoneNo.isNotEmpty() && password.isNotEmpty()) {
            var repeatpassword =
                findViewById<EditText>(R.id.et_repeatpassword).text.toString().trim()
            if (repeatpassword == password) {
                var bundle = Bundle()
                bundle.putString("phoneNo", phoneNo)
                bundle.putString("password", password)
                startActivity(RegisterCodeActivity::class.java, bundle)
            }
        }
    }

    override fun getToolbarTitleText(): String {
        return getString(R.string.login_register)
    }
}
