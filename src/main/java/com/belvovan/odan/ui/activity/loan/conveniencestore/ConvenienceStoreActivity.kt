/*
 * Shows a convenience-store repayment screen for one order: the store name arrives in the
 * launching intent's extras under "StoreName" and becomes the toolbar title. The order number is
 * shown as text and also drawn as a barcode and a QR code. A vertical list shows the payment
 * steps. The store name is read in initData and reused in initView, so initView shows it only if
 * initData has already run.
 */
package com.belvovan.odan.ui.activity.loan.conveniencestore

import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder

import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.base.BaseActivity
import adapter.PaymentProcessAdapter
import com.belvovan.odan.utils.ScreenUtils

import com.belvovan.odan.utils.DisplayUtils

import kotlinx.android.synthetic.main.activity_convenience_store.*

/**
 * 便利店 界面
 */
class ConvenienceStoreActivity : BaseActivity() {

    private var orderNumber: String? = null
    private lateinit var mAdapter: PaymentProcessAdapter
    private var storeName: String= ""
    override fun getToolbarTitleTextColor(): Int = resources.getColor(R.color.white)


    override fun attachLayoutRes(): Int = R.layout.activity_convenience_store

    override fun initData() {

        storeName = intent.extras.getString("StoreName")

        toolbarTitle.text = storeName
    }

    override fun start() {
    }

    override fun initView() {
        tvOrderNumber.text = "1987 2345 3252"
        tvConvenienceStore.text = storeName
        tvProductId.text = "quickfund (0535)"
        tvRepaymentMoney.text = "Rp 39900"
        //订单号
        orderNumber ="1987 2345 3252"

        // The barcode size is given as 230 by 80 dp, converted to pixels so it looks the same size
        // on any screen density.
        val barcode = QRCodeEncoder.syncEncodeBarcode(orderNumber, DisplayUtils.dp2px(this, 230.0f),
                DisplayUtils.dp2px(this, 80.0f), 0)
        ivBarCode.setImageBitmap(barcode)


        // The QR code is square, with a side of 36% of the screen width; on a 1080 px wide screen
        // that is 388.8, truncated to 388 px.
        val qrCode = QRCodeEncoder.syncEncodeQRCode(orderNumber, (ScreenUtils.getScreenWidth() * 0.36).toInt(), Color.BLACK, Color.WHITE, null)
        ivQrCode.setImageBitmap(qrCode)

        mAdapter = PaymentProcessAdapter()
        // With nested scrolling off, the list does not scroll on its own inside a scrolling
        // parent.
        mRvPaymentProcedure.isNestedScrollingEnabled =false
        mRvPaymentProcedure.layoutManager = layoutManager
        mRvPaymentProcedure.adapter=mAdapter


        // sample payment steps
        val datas = ArrayList<String>()
        // The range 1..4 is inclusive, so four steps are added, each ending with its number 1 to
        // 4.
        for (i in 1..4){
            datas.add("Go to the nearest Indomaret.$i")
        }
        mAdapter.setNewData(datas)
    }

    override fun shouldUseBaseToolbar(): Boolean = false

    override fun enableFullScreen(): Boolean = true

    override fun getToolbarNavIcon(): Int = R.mipmap.back_white

    // Created lazily on first access in initView, when the activity can already serve as its
    // context.
    private val layoutManager: LinearLayoutManager by lazy { LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) }
}
