package com.belvovan.odan.ui.activity.attest.maillistattest

import android.provider.ContactsContract
import android.view.View
import app.common.ToastUtils
import app.contract.MailListAttestContract
import com.belvovan.odan.base.BaseMvpActivity
import com.belvovan.odan.mvp.model.bean.ContactListBean
import com.belvovan.odan.mvp.model.bean.EmergencyContactListBean
import com.belvovan.odan.mvp.model.bean.NoResponseBean
import com.belvovan.odan.mvp.presenter.MailListAttestPresenterImpl
import com.belvovan.odan.ui.activity.attest.AttestInActivity
import com.belvovan.odan.ui.activity.attest.bankattest.BankCardAttestActivity
import com.belvovan.odan.ui.activity.attest.customerattest.CustomerAttestOneActivity
import com.belvovan.odan.utils.SharedPrefsUtils
import com.klik.dana.cpt.cair.fbads.ids.R
import event.AttestStatusChangedEvent
import kotlinx.android.synthetic.main.activity_mail_list_attest.*
import org.greenrobot.eventbus.EventBus

/**
 * 通讯录认证: uploads the phone's contacts, then the two emergency contacts the user names.
 */
class MailListAttestActivity : BaseMvpActivity<MailListAttestContract.MailListAttestView, MailListAttestContract.MailListAttestPresenter>(),
        MailListAttestContract.MailListAttestView, View.OnClickListener {

    private var isReSubmit = false
    private var emergencyContacts = listOf<EmergencyContactListBean.EmergencyContact>()

    override fun createPresenter(): MailListAttestContract.MailListAttestPresenter = MailListAttestPresenterImpl()

    override fun getToolbarTitleText() = getString(R.string.attest_mail_list_title)

    override fun attachLayoutRes(): Int = R.layout.activity_mail_list_attest

    override fun initData() {
        // RealNameIAttestActivity starts this screen with no extras: that is a first submission.
        isReSubmit = intent.getBooleanExtra("attest_repulse", false)
        mMailListSubmitBtn.setOnClickListener(this)
    }

    override fun start() {
    }

    override fun onClick(v: View?) {
        val contacts = listOf(
                EmergencyContactListBean.EmergencyContact(mFirstContactNameEtn.text.toString().trim(),
                        mFirstContactPhoneEtn.text.toString().trim(), mFirstContactRelationEtn.text.toString().trim()),
                EmergencyContactListBean.EmergencyContact(mSecondContactNameEtn.text.toString().trim(),
                        mSecondContactPhoneEtn.text.toString().trim(), mSecondContactRelationEtn.text.toString().trim()))
        if (contacts.any { it.name.isEmpty() || it.phone.isEmpty() || it.relation.isEmpty() }) {
            ToastUtils.showToast(this, getString(R.string.input_incomplete))
            return
        }
        emergencyContacts = contacts
        mPresenter.uploadMailList(ContactListBean(readContacts()))
    }

    private fun readContacts(): List<ContactListBean.Contact> {
        val contacts = ArrayList<ContactListBean.Contact>()
        try {
            contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    arrayOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER),
                    null, null, null)?.use { cursor ->
                while (cursor.moveToNext()) {
                    contacts.add(ContactListBean.Contact(cursor.getString(0) ?: "", cursor.getString(1) ?: ""))
                }
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
        return contacts
    }

    override fun mailListAttestSuccess(requestBean: List<NoResponseBean>) {
        mPresenter.uploadRelation(EmergencyContactListBean(emergencyContacts))
    }

    /**
     * A first submission counts the step and opens the next open one in the order
     * RealNameIAttestActivity uses; a resubmission goes to the in-review page.
     */
    override fun relationSuccess(requestBean: List<NoResponseBean>) {
        SharedPrefsUtils.put("mobileStatus", 1)
        if (!isReSubmit) {
            SharedPrefsUtils.put("verifyNum", SharedPrefsUtils.get("verifyNum", 0) as Int + 1)
        }
        EventBus.getDefault().post(AttestStatusChangedEvent())
        if (isReSubmit) {
            startActivity(AttestInActivity::class.java)
        } else if (SharedPrefsUtils.get("custServiceStatus", 0) as Int == 0) {
            startActivity(CustomerAttestOneActivity::class.java)
        } else if (SharedPrefsUtils.get("cardBindStatus", 0) as Int == 0) {
            startActivity(BankCardAttestActivity::class.java)
        } else {
            startActivity(AttestInActivity::class.java)
        }
        finish()
    }

    override fun mailListAttestFail(requestBean: String) {
        ToastUtils.showToast(this, getString(R.string.attesta_submit_fail))
    }
}
