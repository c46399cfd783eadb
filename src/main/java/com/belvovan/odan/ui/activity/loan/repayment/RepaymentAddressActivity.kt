/*
 * Shows a loan's repayment details and lets the user pick the bank to repay through, with that
 * bank's transfer steps listed below. start() asks the presenter for data, and the reply comes
 * back through onGetRepaymentDisplay. That method stores the bank list, builds one picker label
 * per bank in options1Items and loads the first bank's steps into bankProcessAdapter. Tapping the
 * bank row opens a picker that is built on the first tap and reused after. Its callback applies
 * the same header and step logic to the chosen bank and keeps the chosen index in mRelation. Steps
 * are shown in Indonesian, Chinese or English, depending on the app language.
 */
package com.belvovan.odan.ui.activity.loan.repayment

import android.annotation.SuppressLint
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.base.BaseMvpActivity
import com.belvovan.odan.base.BaseRequest
import com.bigkoo.pickerview.OptionsPickerView
import com.belvovan.odan.mvp.model.bean.ItemBean
import com.belvovan.odan.mvp.model.bean.RelativeShipBean
import com.belvovan.odan.mvp.model.bean.RepaymentDisplayResponseBean
import com.belvovan.odan.mvp.presenter.RepaymentDisplayPresenterImpl
import com.belvovan.odan.utils.AnalyticsUtils
import com.belvovan.odan.utils.AppUtils
import com.belvovan.odan.utils.StringUtils
import com.belvovan.odan.utils.TimeUtils
import com.belvovan.odan.widget.LoadingDialog
import adapter.BankProcessAdapter
import app.contract.RepaymentDisplayContract

class RepaymentAddressActivity : BaseMvpActivity<RepaymentDisplayContract.RepaymentDisplayView, RepaymentDisplayContract.RepaymentDisplayPresenter>(), RepaymentDisplayContract.RepaymentDisplayView {

    /**
     * Created in initRecyclerView. Until then, the ?. calls in initBankProcess and in the picker
     * callback do nothing.
     */
    private var bankProcessAdapter: BankProcessAdapter? = null
    /**
     * Built lazily on the first tap and reused after that, so its callback keeps the list passed
     * on that first call.
     */
    private var pvOptions: OptionsPickerView<RelativeShipBean>? = null
    /**
     * Index of the last picked bank, passed back to the picker so it reopens on that row. It
     * starts at 0, the bank shown by default.
     */
    private var mRelation = 0
    /**
     * Null until the presenter answers. The click handler treats null and empty the same way, as
     * no banks.
     */
    private var bankList: ArrayList<ItemBean>? = null
    /**
     * Picker labels, one per bank, at the same index as in bankList, so a picked position maps
     * straight to a bank.
     */
    private val options1Items = ArrayList<RelativeShipBean>()

    override fun createPresenter(): RepaymentDisplayContract.RepaymentDisplayPresenter {
        return RepaymentDisplayPresenterImpl()
    }

    override fun getToolbarTitleText(): String {
        return getString(R.string.main_repayment)
    }

    /**
     * Logs the page open, relabels the cost row, then sets up the step list and the bank-row
     * click. The adapter must exist before data arrives, or the steps are silently dropped.
     */
    override fun initData() {
        AnalyticsUtils.logEvent(TimeUtils.getTimeString(), "还款方式详情页1", javaClass.simpleName, "OpenPage", "")
        findViewById<TextView>(R.id.tv_cost_type).setText(R.string.loan_money)
        initRecyclerView()
        onClickListener()
    }

    private fun onClickListener() {
        // With no banks loaded, a tap only makes tv_addbank unclickable and opens nothing.
        // Otherwise the picker opens over the current list.
        findViewById<LinearLayout>(R.id.ll_select_bank).setOnClickListener {
            if (bankList == null || bankList!!.size == 0) {
                findViewById<TextView>(R.id.tv_addbank).isClickable = false
            } else {
                initOptionPicker(findViewById(R.id.tv_addbank), findViewById(R.id.tv_bankcard), bankList!!)
            }
        }
    }

    /**
     * The BaseRequest carries no parameters of its own here. The answer arrives through
     * onGetRepaymentDisplay.
     */
    private fun getOptionData() {
        mPresenter?.getRepaymentDisplay(BaseRequest())
    }

    /**
     * Fills the screen from one response. Bank fields are filled only when the list is non-empty,
     * while the tip and amounts are always set. The first bank is the default choice, which
     * matches mRelation starting at 0.
     */
    @SuppressLint("SetTextI18n")
    override fun onGetRepaymentDisplay(responseBean: RepaymentDisplayResponseBean) {
        bankList = responseBean.getBankList()

        if (bankList != null && bankList!!.size != 0) {
            // bankProcess appends the picker labels and initBankProcess loads bank 0's steps. Both
            // receive the non-null list.
            bankProcess(bankList!!)
            initBankProcess(bankList!!)

            if (bankList!!.size != 0) {
                findViewById<TextView>(R.id.tv_addbank).text = bankList!![0].getBank_name() + " (" + bankList!![0].getBank_code() + ")"
                findViewById<TextView>(R.id.tv_bankcard).text = bankList!![0].getAccount_number()
                // BCA hides the bank-type label, while BNI and BRI show it. Any other code hides
                // the ll_showbca block, shown first for every bank, and keeps the steps header text
                // unchanged.
                findViewById<LinearLayout>(R.id.ll_showbca).visibility = View.VISIBLE
                if (bankList!![0].getBank_code().equals("BCA")) {
                    findViewById<TextView>(R.id.tv_showsteps).text = "CARA pembayaran Virtual Account Via ATM BCA:"
                    findViewById<TextView>(R.id.tv_bank_type).visibility = View.GONE
                } else if (bankList!![0].getBank_code().equals("BNI")) {
                    findViewById<TextView>(R.id.tv_showsteps).text = "CARA pembayaran Virtual Account Via ATM BNI:"
                    findViewById<TextView>(R.id.tv_bank_type).visibility = View.VISIBLE
                } else if (bankList!![0].getBank_code().equals("BRI")) {
                    findViewById<TextView>(R.id.tv_showsteps).text = "CARA pembayaran Virtual Account Via ATM BRI:"
                    findViewById<TextView>(R.id.tv_bank_type).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.ll_showbca).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_bank_type).visibility = View.VISIBLE
                }
            }
        }

        // The end time is wrapped in a red font tag and parsed by Html.fromHtml, so only that part
        // of the tip shows in color.
        val tipString: String = (getString(R.string.address_please) + "<font color='#E7372D'>"
                + responseBean.getDisplayEndTime() + "</font>" + getString(R.string.address_refresh_notice))
        findViewById<TextView>(R.id.tv_tip).text = Html.fromHtml(tipString)
        // Each amount is divided by 100 before being passed to formatWithGrouping with 3. For
        // example, 150000 is formatted as 1500.
        findViewById<TextView>(R.id.tv_cost_money).text = "Rp." + StringUtils.formatWithGrouping((responseBean.getReqMoney() / 100), 3)
        findViewById<TextView>(R.id.tv_repayed_money).text = "Rp." + StringUtils.formatWithGrouping((responseBean.getAlreadyPay() / 100), 3)

        // A present uniqueInfo overrides needPay. Its loanMoney is a string parsed as an Int, so a
        // non-numeric value throws NumberFormatException.
        if (responseBean.getUniqueInfo() == null) {
            findViewById<TextView>(R.id.tv_pay_money).text = "Rp." + StringUtils.formatWithGrouping((responseBean.getNeedPay() / 100), 3)
        } else {
            findViewById<TextView>(R.id.tv_pay_money).text = "Rp." + StringUtils.formatWithGrouping((Integer.parseInt(responseBean.getUniqueInfo().loanMoney) / 100), 3)
        }

    }

    /**
     * Turns off nested scrolling and touch-mode focus on the step list, then gives it a vertical
     * layout and the adapter later filled by initBankProcess and the picker.
     */
    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.rv_bank_process).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.rv_bank_process).isFocusableInTouchMode = false
        findViewById<RecyclerView>(R.id.rv_bank_process).requestFocus()
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_bank_process).layoutManager = linearLayoutManager
        bankProcessAdapter = BankProcessAdapter()
        findViewById<RecyclerView>(R.id.rv_bank_process).adapter = bankProcessAdapter
    }


    /**
     * Builds the picker only on the first call, then reselects mRelation and shows it on every
     * call. bankName and cardNo receive the chosen bank's name, code and account number.
     */
    @SuppressLint("SetTextI18n")
    private fun initOptionPicker(bankName: TextView, cardNo: TextView, list: ArrayList<ItemBean>) { //条件选择器初始化

        if (pvOptions == null) {
            pvOptions = OptionsPickerView.Builder(this, OptionsPickerView.OnOptionsSelectListener { options1, option2, options3, view ->
                //返回的分别是三个级别的选中位置
                val bankNametx: String = options1Items[options1].getPickerViewText()
                // Stored so that the next show starts on this row.
                mRelation = options1
                bankName.text = list.get(options1).bank_name + " (" + list.get(options1).bank_code + ")"
                cardNo.text = list.get(options1).account_number
                // The "" + value concatenation turns a null field into the text "null" rather than
                // dropping the key from the logged JSON.
                val map: HashMap<String, String> = HashMap<String, String>()
                map.put("Bank_Name", "" + list.get(options1).bank_name)
                map.put("Bank_CardNo", "" + list.get(options1).account_number)
                val paramJson = com.alibaba.fastjson.JSON.toJSONString(map)
                AnalyticsUtils.logEvent(TimeUtils.getTimeString(), "还款方式详情页1", javaClass.simpleName, "选择还款银行", paramJson)
                // Same header rules as in onGetRepaymentDisplay, applied here to the chosen bank
                // instead of bank 0.
                findViewById<LinearLayout>(R.id.ll_showbca).visibility = View.VISIBLE
                if (list.get(options1).bank_code == "BCA") {
                    findViewById<TextView>(R.id.tv_showsteps).text = "CARA pembayaran Virtual Account Via ATM BCA:"
                    findViewById<TextView>(R.id.tv_bank_type).visibility = View.GONE
                } else if (list.get(options1).bank_code == "BNI") {
                    findViewById<TextView>(R.id.tv_showsteps).text = "CARA pembayaran Virtual Account Via ATM BNI:"
                    findViewById<TextView>(R.id.tv_bank_type).visibility = View.VISIBLE
                } else if (list.get(options1).bank_code == "BRI") {
                    findViewById<TextView>(R.id.tv_showsteps).text = "CARA pembayaran Virtual Account Via ATM BRI:"
                    findViewById<TextView>(R.id.tv_bank_type).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.ll_showbca).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_bank_type).visibility = View.VISIBLE
                }
                // Checked in the order in_ID, then zh, then English for anything else.
                // tv_bank_type then shows only when that language's step list is non-empty,
                // overriding the bank-code choice above. A null list leaves that choice as it was.
                val language: String = AppUtils.getLanguage()
                if (language.contains("in_ID")) {
                    bankProcessAdapter?.setNewData(list.get(options1).transfer_id)
                    if (list.get(options1).transfer_id != null)
                        findViewById<TextView>(R.id.tv_bank_type).visibility = if (list.get(options1).transfer_id.size > 0) View.VISIBLE else View.GONE
                } else if (language.contains("zh")) {
                    bankProcessAdapter?.setNewData(list.get(options1).transfer_cn)
                    if (list.get(options1).transfer_cn != null)
                        findViewById<TextView>(R.id.tv_bank_type).visibility = if (list.get(options1).transfer_cn.size > 0) View.VISIBLE else View.GONE
                } else {
                    bankProcessAdapter?.setNewData(list.get(options1).transfer_en)
                    if (list.get(options1).transfer_en != null)
                        findViewById<TextView>(R.id.tv_bank_type).visibility = if (list.get(options1).transfer_en.size > 0) View.VISIBLE else View.GONE
                }
            })
                    .setSubmitText(this.getString(R.string.dialog_sure))
                    .setCancelText(this.getString(R.string.dialog_cancle))
                    .setSubCalSize(16)
                    .setSubmitColor(resources.getColor(R.color.colorBlue))
                    .setCancelColor(resources.getColor(R.color.colorBlack))
                    .setContentTextSize(20)
                    .isCenterLabel(false)
                    .setTextColorOut(0xffbbbbbb.toInt())
                    .setTextColorCenter(0xff333333.toInt())
                    .setLineSpacingMultiplier(2.0.toFloat())
                    .setDividerColor(0xffd8d8d8.toInt())
                    .setSelectOptions(mRelation)
                    .build()
            // Picker rows are the labels in options1Items, so a callback position indexes both
            // options1Items and list.
            pvOptions?.setPicker(options1Items)
        }
        // Applied on every show, since the builder's setSelectOptions only ran once, at build
        // time.
        pvOptions?.setSelectOptions(mRelation)
        pvOptions?.show()
    }

    /**
     * Appends one "name (code)" label per bank, with its index as the id. Entries already in
     * options1Items are kept, not cleared.
     */
    private fun bankProcess(list: ArrayList<ItemBean>) {
        if (list.size != 0) {
            for (i: Int in 0.until(list.size)) {
                options1Items.add(RelativeShipBean(i, list[i].bank_name + " (" + list[i].bank_code + ")"))
            }
        }
    }

    /**
     * Loads bank 0's steps in the app language, using the same in_ID, zh, else-English order as
     * the picker, then refreshes the list.
     */
    private fun initBankProcess(list: ArrayList<ItemBean>) {
        val language: String = AppUtils.getLanguage()
        if (language.contains("in_ID")) {
            bankProcessAdapter?.run {
                setNewData(list[0].transfer_id)
            }
        } else if (language.contains("zh")) {
            bankProcessAdapter?.run {
                setNewData(list[0].transfer_cn)
            }
        } else {
            bankProcessAdapter?.run {
                setNewData(list[0].transfer_en)
            }
        }
        bankProcessAdapter?.run { notifyDataSetChanged() }

    }

    /**
     * Shown through the static LoadingDialog helper. hideLoading dismisses that same dialog.
     */
    override fun showLoading() {
        LoadingDialog.show(this, getString(R.string.loading), true)
    }

    override fun hideLoading() {
        LoadingDialog.dismiss()
    }

    override fun shouldUseBaseToolbar(): Boolean {
        return false
    }

    override fun enableFullScreen(): Boolean {
        return true
    }

    /**
     * Presenter hook. Here it only requests the repayment data.
     */
    override fun start() {
        getOptionData()
    }

    /**
     * Messages from the presenter are not shown on this screen.
     */
    override fun showDefaultMsg(msg: String) {
    }

    /**
     * Layout that holds every view id looked up in this activity.
     */
    override fun attachLayoutRes(): Int {
        return R.layout.activity_renew_address
    }
}
