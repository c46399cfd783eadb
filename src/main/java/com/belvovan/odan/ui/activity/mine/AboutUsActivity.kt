/*
 * Shows the app's label and version name, both read from the package manager when the view is set
 * up.
 */
package com.belvovan.odan.ui.activity.mine

import com.belvovan.odan.base.BaseActivity
import com.klik.dana.cpt.cair.fbads.ids.R
import kotlinx.android.synthetic.main.activity_about_us.*

class AboutUsActivity : BaseActivity() {

    override fun attachLayoutRes(): Int = R.layout.activity_about_us

    override fun getToolbarTitleText(): String = getString(R.string.about_us_title)

    override fun initData() {
    }

    override fun initView() {
        mAboutAppNameTv.text = applicationInfo.loadLabel(packageManager)
        // When versionName is null, an empty string fills the format argument instead.
        mAboutVersionTv.text = getString(R.string.about_us_version, packageManager.getPackageInfo(packageName, 0).versionName ?: "")
    }

    override fun start() {
    }
}
