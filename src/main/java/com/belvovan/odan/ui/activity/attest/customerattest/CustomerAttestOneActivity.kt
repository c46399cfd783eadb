package com.belvovan.odan.ui.activity.attest.customerattest

import android.app.Activity
import android.content.Intent
import android.view.View
import app.common.ToastUtils
import app.contract.CustomerAttestContract
import com.belvovan.odan.base.BaseMvpActivity
import com.belvovan.odan.mvp.model.bean.CustomerInfoRequestBean
import com.belvovan.odan.mvp.model.bean.NoResponseBean
import com.belvovan.odan.mvp.presenter.CustomerAttestPresenterImpl
import com.belvovan.odan.ui.activity.attest.AttestInActivity
import com.belvovan.odan.utils.SharedPrefsUtils
import com.klik.dana.cpt.cair.fbads.ids.R
import event.AreaSelectEvent
import event.AttestStatusChangedEvent
import kotlinx.android.synthetic.main.activity_customer_attest_one.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 客户信息认证: work type (WorkTypeActivity), address (Province → City → Area) and street address.
 */
class CustomerAttestOneActivity : BaseMvpActivity<CustomerAttestContract.CustomerAttestView, CustomerAttestContract.CustomerAttestPresenter>(),
        CustomerAttestContract.CustomerAttestView, View.OnClickListener {

    companion object {
        const val WORK_TYPE_REQUEST_CODE = 1
    }

    private var isReSubmit = false
    private var workId = 0
    private var workName = ""
    private var province = ""
    private var city = ""
    private var districts = ""

    override fun createPresenter(): CustomerAttestContract.CustomerAttestPresenter = CustomerAttestPresenterImpl()

    override fun getToolbarTitleText() = getString(R.string.attest_customer_title)

    override fun attachLayoutRes(): Int = R.layout.activity_customer_attest_one

    override fun useEventBus() = true

    override fun initData() {
        // RealNameIAttestActivity starts this screen with no extras: that is a first submission.
        isReSubmit = intent.getBooleanExtra("attest_repulse", false)
        mCustomerWorkTypeLl.setOnClickListener(this)
        mCustomerAddressLl.setOnClickListener(this)
        mCustomerSubmitBtn.setOnClickListener(this)
    }

    override fun start() {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mCustomerWorkTypeLl -> gotoActivityForResult(WorkTypeActivity::class.java, WORK_TYPE_REQUEST_CODE)
            R.id.mCustomerAddressLl -> startActivity(ProvinceActivity::class.java)
            R.id.mCustomerSubmitBtn -> {
                val address = mCustomerAddressEtn.text.toString().trim()
                if (workName.isEmpty() || districts.isEmpty() || address.isEmpty()) {
                    ToastUtils.showToast(this, getString(R.string.input_incomplete))
                    return
                }
                mPresenter.submitCustomerInfo(CustomerInfoRequestBean(workId, workName, province, city, districts, address))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == WORK_TYPE_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            workId = data.getIntExtra("workId", 0)
            workName = data.getStringExtra("workName") ?: ""
            mCustomerWorkTypeTv.text = workName
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAreaSelectEvent(event: AreaSelectEvent) {
        province = event.province
        city = event.city
        districts = event.districts
        mCustomerAddressTv.text = "$districts,$city,$province"
    }

    /**
     * A first submission counts the step; either way the step is in review.
     */
    override fun onSubmitCustomerInfo(noList: List<NoResponseBean>) {
        SharedPrefsUtils.put("custServiceStatus", 1)
        if (!isReSubmit) {
            SharedPrefsUtils.put("verifyNum", SharedPrefsUtils.get("verifyNum", 0) as Int + 1)
        }
        EventBus.getDefault().post(AttestStatusChangedEvent())
        startActivity(AttestInActivity::class.java)
        finish()
    }
}
