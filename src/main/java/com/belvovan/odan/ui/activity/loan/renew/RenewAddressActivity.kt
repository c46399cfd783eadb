/*
 * Shows the renewal repayment screen. Once the presenter returns the repayment data, it fills in
 * the bank account list, the amounts due and a deadline notice, and lists the transfer steps for
 * the chosen bank. start asks the presenter for data, and onGetRepaymentDisplay stores bankList,
 * builds the picker labels in options1Items and loads the first bank's steps into the adapter that
 * initView set up. Tapping the bank row opens an options picker over that list, and a choice
 * updates the bank labels, the step header, the adapter and selectedIndex. Step lists are chosen
 * by device language: in_ID first, then zh, else English.
 */
package com.belvovan.odan.ui.activity.loan.renew

import android.annotation.SuppressLint
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.bigkoo.pickerview.OptionsPickerView
import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.base.BaseMvpActivity
import com.belvovan.odan.base.BaseRequest
import app.contract.RepaymentDisplayContract
import com.belvovan.odan.mvp.model.bean.ItemBean
import com.belvovan.odan.mvp.model.bean.RelativeShipBean
import com.belvovan.odan.mvp.model.bean.RepaymentDisplayResponseBean
import com.belvovan.odan.mvp.presenter.RepaymentDisplayPresenterImpl
import adapter.BankProcessAdapter
import com.belvovan.odan.utils.AnalyticsUtils
import com.belvovan.odan.utils.AppUtils
import com.belvovan.odan.utils.StringUtils
import com.belvovan.odan.utils.TimeUtils
import com.belvovan.odan.widget.LoadingDialog
import kotlinx.android.synthetic.main.activity_renew_address.*

class RenewAddressActivity : BaseMvpActivity<RepaymentDisplayContract.RepaymentDisplayView, RepaymentDisplayContract.RepaymentDisplayPresenter>(), RepaymentDisplayContract.RepaymentDisplayView {
    // Picker labels, one per bank in bankList and in the same order, so a picker position indexes
    // both lists; only initOptionData fills it.
    private var options1Items: ArrayList<RelativeShipBean> = ArrayList()
    // Built on the first tap of the bank row and reused after that, so its listener keeps the list
    // and TextViews passed on that first build.
    private var pvOptions: OptionsPickerView<RelativeShipBean>? = null
    // Created in initView before any data arrives; its rows are the transfer steps of the chosen
    // bank in the current language.
    private var bankProcessAdapter: BankProcessAdapter? = null
    // Position of the last bank chosen in the picker; it starts at 0 to match the first bank shown
    // by onGetRepaymentDisplay.
    private var selectedIndex = 0
    // Null until the presenter answers; while it is null or empty, the bank row opens no picker.
    private var bankList: ArrayList<ItemBean>? = null

    override fun attachLayoutRes(): Int {
        return R.layout.activity_renew_address
    }

    override fun createPresenter(): RepaymentDisplayContract.RepaymentDisplayPresenter {
        return RepaymentDisplayPresenterImpl()
    }

    override fun getToolbarTitleText(): String {
        return getString(R.string.rep_renew)
    }

    override fun initData() {
    }

    override fun initView() {
        super.initView()
        // Logs an OpenPage event with a timestamp and this class name each time the view is set
        // up.
        AnalyticsUtils.logEvent(TimeUtils.getTimeString(), "续借方式详情页1", javaClass.simpleName, "OpenPage", "")
        initBankProcess()
        onClickListener()
    }

    private fun onClickListener() {
        // The picker opens only once bankList holds at least one bank, because both the labels and
        // the selection callback index into it.
        ll_select_bank.setOnClickListener(View.OnClickListener {
            if (bankList != null && bankList!!.size != 0) {
                initOptionPicker(tv_addbank, tv_bankcard, bankList!!)
            } else {
                // With no banks, a tap marks the bank label unclickable instead of showing an
                // empty picker.
                tv_addbank.isClickable = false
            }
        })
    }

    // Starts the data load with an empty request; the result comes back through
    // onGetRepaymentDisplay.
    override fun start() {
        mPresenter?.getRepaymentDisplay(BaseRequest())
    }

    override fun showDefaultMsg(msg: String) {
    }

    @SuppressLint("SetTextI18n")
    override fun onGetRepaymentDisplay(responseBean: RepaymentDisplayResponseBean) {
        // Kept in the field so the click listener can later open the picker over the same list.
        bankList = responseBean.bankList
        if (bankList != null && bankList!!.size != 0) {
            initOptionData(bankList!!)
            setBankProcessData(bankList!!)
            if (bankList!!.size != 0) {
                // The first bank is shown by default, labelled "name (code)", the same format
                // initOptionData uses for picker rows.
                tv_addbank.text = bankList!![0].bank_name + " (" + bankList!![0].bank_code + ")"
                tv_bankcard.text = bankList!![0].account_number
                ll_showbca.visibility = View.VISIBLE
                // Only BCA, BNI and BRI get a step header; BCA hides tv_bank_type while BNI and
                // BRI show it.
                if (bankList!![0].bank_code.equals("BCA")) {
                    tv_showsteps.text = "CARA pembayaran Virtual Account Via ATM BCA:"
                    tv_bank_type.visibility = View.GONE
                } else if (bankList!![0].bank_code.equals("BNI")) {
                    tv_showsteps.text = "CARA pembayaran Virtual Account Via ATM BNI:"
                    tv_bank_type.visibility = View.VISIBLE
                } else if (bankList!![0].bank_code.equals("BRI")) {
                    tv_showsteps.text = "CARA pembayaran Virtual Account Via ATM BRI:"
                    tv_bank_type.visibility = View.VISIBLE
                } else {
                    // Codes other than BCA, BNI and BRI hide ll_showbca, which is shown first above.
                    ll_showbca.visibility = View.GONE
                    tv_bank_type.visibility = View.VISIBLE
                }
            }
        }
        // The deadline is wrapped in a red font tag between two string resources, and
        // Html.fromHtml turns the result into styled text.
        val showStr = getString(R.string.address_please) + "<font color='#E7372D'>" + responseBean.displayEndTime + "</font>" + getString(R.string.address_refresh_notice)
        tv_tip.text = Html.fromHtml(showStr)
        // Each amount is divided by 100 before grouping in threes, so a raw 150000 is shown from
        // 1500.
        tv_cost_money.text = "Rp." + StringUtils.formatWithGrouping(responseBean.reqMoney / 100, 3)
        tv_repayed_money.text = "Rp." + StringUtils.formatWithGrouping(responseBean.alreadyPay / 100, 3) //已还
        // When uniqueInfo is present, its reLoanMoney replaces continueNeedPay as the amount still
        // to pay.
        if (responseBean.uniqueInfo == null) {
            tv_pay_money.text = "Rp." + StringUtils.formatWithGrouping(responseBean.continueNeedPay / 100, 3) //待还
        } else {
            // reLoanMoney is cut to Int before dividing, so integer division drops the remainder:
            // 250099 becomes 2500.
            tv_pay_money.text = "Rp." + StringUtils.formatWithGrouping(responseBean.uniqueInfo.reLoanMoney.toInt() / 100, 3) //待还
        }
    }

    private fun initBankProcess() {
        // Nested scrolling is off so the step list moves with its parent scroll instead of
        // scrolling on its own.
        rv_bank_process.isNestedScrollingEnabled = false
        rv_bank_process.isFocusableInTouchMode = false
        rv_bank_process.requestFocus()
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_bank_process.layoutManager = linearLayoutManager
        bankProcessAdapter = BankProcessAdapter()
        rv_bank_process.adapter = bankProcessAdapter
    }

    private fun initOptionPicker(bankName: TextView, cardNo: TextView, list: ArrayList<ItemBean>) {
        // Construction and setPicker happen only on this first call; later taps just reselect and
        // show the same picker.
        if (pvOptions == null) {
            pvOptions = OptionsPickerView.Builder(this, object : OptionsPickerView.OnOptionsSelectListener {
                override fun onOptionsSelect(position: Int, option2: Int, option3: Int, view: View?) {
                    //返回的分别是三个级别的选中位置
                    val tx = options1Items.get(position).pickerViewText
                    // Saved so the next opening of the picker starts on this bank.
                    selectedIndex = position
                    bankName.text = list[position].bank_name+" ("+list[position].bank_code+")"
                    cardNo.text = list[position].account_number
                    val map = HashMap<String, String>()
                    map["Bank_Name"] = "" + list[position].bank_name
                    map["Bank_CardNo"] = "" + list[position].account_number
                    val mapjson = JSON.toJSONString(map)
                    AnalyticsUtils.logEvent(TimeUtils.getTimeString(), "续借方式详情页1", this@RenewAddressActivity.javaClass.simpleName, "选择还款银行", "$mapjson")
                    // Made visible first, then hidden again in the last branch for codes other
                    // than BCA, BNI and BRI.
                    ll_showbca.visibility = View.VISIBLE
                    if (list[position].bank_code.equals("BCA")) {
                        tv_showsteps.text = "CARA pembayaran Virtual Account Via ATM BCA:"
                        tv_bank_type.visibility = View.GONE
                    } else if (list[position].bank_code.equals("BNI")) {
                        tv_showsteps.text = "CARA pembayaran Virtual Account Via ATM BNI:"
                        tv_bank_type.visibility = View.VISIBLE
                    } else if (list[position].bank_code.equals("BRI")) {
                        tv_showsteps.text = "CARA pembayaran Virtual Account Via ATM BRI:"
                        tv_bank_type.visibility = View.VISIBLE
                    } else {
                        ll_showbca.visibility = View.GONE
                        tv_bank_type.visibility = View.VISIBLE
                    }
                    // Steps follow the language check: in_ID is tested before zh, and any other
                    // language uses transfer_en.
                    val language = AppUtils.getLanguage()
                    when {
                        language.contains("in_ID") -> {
                            bankProcessAdapter?.setNewData(list[position].transfer_id)
                            // After the new list is loaded, tv_bank_type is shown only when that
                            // list is non-empty, overriding the choice made from the bank code; a
                            // null list leaves the earlier visibility.
                            if (list[position].transfer_id != null) {
                                tv_bank_type.visibility = if (list[position].transfer_id.size > 0) View.VISIBLE else View.GONE
                            }
                        }
                        language.contains("zh") -> {
                            bankProcessAdapter?.setNewData(list[position].transfer_cn)
                            if (list[position].transfer_cn != null) {
                                tv_bank_type.visibility = if (list[position].transfer_cn.size > 0) View.VISIBLE else View.GONE
                            }
                        }
                        else -> {
                            bankProcessAdapter?.setNewData(list[position].transfer_en)
                            if (list[position].transfer_en != null) {
                                tv_bank_type.visibility = if (list[position].transfer_en.size > 0) View.VISIBLE else View.GONE
                            }
                        }
                    }
                }
            })
                    .setSubmitText(getString(R.string.dialog_sure)) //确定按钮文字
                    .setCancelText(getString(R.string.dialog_cancle))        //取消按钮文字
                    .setSubCalSize(16)
                    .setSubmitColor(resources.getColor(R.color.colorBlue))//确定按钮文字颜色
                    .setCancelColor(resources.getColor(R.color.colorBlack))//取消按钮文字颜色
                    .setContentTextSize(20)
                    .isCenterLabel(false)
                    .setTextColorOut(0xFFBBBBBB.toInt())
                    .setTextColorCenter(0xFF333333.toInt())
                    .setLineSpacingMultiplier(2.0f)
                    .setDividerColor(0xFFD8D8D8.toInt())
                    .setSelectOptions(selectedIndex)
                    .build()

            // 将数据传入poickerview
            pvOptions?.setPicker(options1Items)
        }
        // Applied on every opening, not only at build time, so the wheel starts at the bank chosen
        // last.
        pvOptions?.setSelectOptions(selectedIndex)
        pvOptions?.show()
    }

    // Appends one label per bank, using the list position as the bean's index; earlier entries are
    // not cleared.
    private fun initOptionData(list: ArrayList<ItemBean>) {
        if (list.size != 0) {
            for (index in list.indices) {
                options1Items.add(RelativeShipBean(index, list[index].bank_name+" ("+list[index].bank_code+")"))
            }
        }
    }

    // Loads the first bank's steps, matching the bank shown by default, and picks the list in the
    // same language order as the picker callback.
    private fun setBankProcessData(list: ArrayList<ItemBean>) {
        val language = AppUtils.getLanguage()
        when {
            language.contains("in_ID") -> bankProcessAdapter?.setNewData(list[0].transfer_id)
            language.contains("zh") -> bankProcessAdapter?.setNewData(list[0].transfer_cn)
            else -> bankProcessAdapter?.setNewData(list[0].transfer_en)
        }
        // Refreshes the step rows explicitly after their data is replaced.
        bankProcessAdapter?.notifyDataSetChanged()
    }

    override fun hideLoading() {
        LoadingDialog.dismiss()
    }

    override fun showLoading() {
        // Shown while the presenter loads; hideLoading dismisses the same dialog.
        LoadingDialog.show(this, getString(R.string.loading), true)
    }

    override fun shouldUseBaseToolbar(): Boolean {
        return true
    }

    override fun enableFullScreen(): Boolean {
        return false
    }

}
