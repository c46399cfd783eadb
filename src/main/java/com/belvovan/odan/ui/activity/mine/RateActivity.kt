/*
 * Loads the URL passed in the FROM extra into a WebView. Back steps through the page history
 * before leaving the screen.
 */
package com.belvovan.odan.ui.activity.mine

import android.webkit.WebViewClient
import com.belvovan.odan.base.BaseActivity
import com.klik.dana.cpt.cair.fbads.ids.R
import kotlinx.android.synthetic.main.activity_rate.*

class RateActivity : BaseActivity() {

    override fun attachLayoutRes(): Int = R.layout.activity_rate

    override fun getToolbarTitleText(): String = getString(R.string.rate_title)

    override fun initData() {
    }

    override fun initView() {
        // Setting a WebViewClient keeps links opening inside this WebView rather than in another
        // app.
        mRateWv.webViewClient = WebViewClient()
    }

    override fun start() {
        // When there is no FROM extra, the WebView stays blank.
        intent.getStringExtra("FROM")?.let { mRateWv.loadUrl(it) }
    }

    override fun onBackPressed() {
        if (mRateWv.canGoBack()) mRateWv.goBack() else super.onBackPressed()
    }
}
