/*
 * Abstract activity base that builds the screen, registers it and runs subclass setup hooks in a
 * fixed order. onCreate optionally goes full screen and inflates the subclass layout either inside
 * a shared toolbar layout or on its own. It then adds the activity to AppManager, optionally
 * registers with EventBus, and calls initData, initView and start. onDestroy undoes the EventBus
 * registration and the AppManager entry. Subclasses customise the toolbar through overridable
 * getters and get helpers for launching activities and wiring a BGARefreshLayout.
 */
package com.belvovan.odan.base

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder
import cn.bingoogolapple.refreshlayout.BGARefreshLayout
import com.belvovan.odan.utils.AppManager
import com.klik.dana.cpt.cair.fbads.ids.R
import event.ClickTitleRightEvent
import org.greenrobot.eventbus.EventBus

abstract class BaseActivity : AppCompatActivity(), BGARefreshLayout.BGARefreshLayoutDelegate {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (enableFullScreen()) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        if (shouldUseBaseToolbar()) {
            // Inflated without a parent, so the root's layout_ attributes are ignored;
            // setContentView then gives it full-window layout params.
            val root = layoutInflater.inflate(R.layout.activity_base_toolbar, null) as LinearLayout
            // With attachToRoot true, the subclass layout is appended as the last child of the
            // base layout, after the views it already holds.
            layoutInflater.inflate(attachLayoutRes(), root, true)
            setContentView(root)
            // Must follow setContentView, because findViewById only finds views once the content
            // is set; called earlier, the lookups would return null.
            initBaseToolbar()
        } else {
            setContentView(attachLayoutRes())
        }
        // The activity is registered before the setup hooks run, so it is already tracked if they
        // finish it.
        AppManager.instance.addActivity(this)
        if (useEventBus()) {
            // A subclass returning true must declare at least one @Subscribe method, or EventBus
            // throws on register.
            EventBus.getDefault().register(this)
        }
        // initData runs before initView and start, so both can rely on whatever it prepared.
        initData()
        initView()
        start()
    }

    private fun initBaseToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.mBaseToolbar)
        toolbar.setNavigationIcon(getToolbarNavIcon())
        toolbar.setNavigationOnClickListener { onBackPressed() }
        val title = findViewById<TextView>(R.id.mBaseToolbarTitleTv)
        // Each getter is read once here; changing what it returns later does not update the
        // toolbar.
        title.text = getToolbarTitleText()
        title.setTextColor(getToolbarTitleTextColor())
        val right = findViewById<TextView>(R.id.mBaseToolbarRightTv)
        right.text = getToolbarRightTv()
        right.setTextColor(getToolbarRightTvColor())
        // The default handler posts ClickTitleRightEvent; subclasses override
        // getToolbarRightOnclick to handle the tap themselves.
        right.setOnClickListener { getToolbarRightOnclick() }
    }

    protected abstract fun attachLayoutRes(): Int

    abstract fun initData()

    open fun initView() {}

    abstract fun start()

    open fun enableFullScreen(): Boolean = false

    /**
     * When this is false the toolbar layout is not used and initBaseToolbar is skipped, so none of
     * the toolbar getters is consulted.
     */
    protected open fun shouldUseBaseToolbar(): Boolean = true

    open fun getToolbarTitleText(): String = ""

    open fun getToolbarTitleTextColor(): Int = ContextCompat.getColor(this, R.color.colorBlack)

    open fun getToolbarNavIcon(): Int = R.mipmap.arrow_left

    open fun getToolbarRightTv(): String = ""

    open fun getToolbarRightTvColor(): Int = ContextCompat.getColor(this, R.color.colorBlack)

    /**
     * The event goes to every registered subscriber, so any listening screen reacts, not only this
     * one.
     */
    open fun getToolbarRightOnclick() {
        EventBus.getDefault().post(ClickTitleRightEvent())
    }

    open fun useEventBus(): Boolean = false

    /**
     * Adds optional extras; with a null bundle the activity starts with none.
     */
    fun startActivity(clazz: Class<*>, bundle: Bundle? = null) {
        val intent = Intent(this, clazz)
        bundle?.let { intent.putExtras(it) }
        startActivity(intent)
    }

    fun gotoActivityForResult(clazz: Class<*>, requestCode: Int, bundle: Bundle? = null) {
        val intent = Intent(this, clazz)
        bundle?.let { intent.putExtras(it) }
        startActivityForResult(intent, requestCode)
    }

    fun initRefreshLayout(refreshLayout: BGARefreshLayout) {
        refreshLayout.setDelegate(this)
        refreshLayout.setRefreshViewHolder(BGANormalRefreshViewHolder(this, true))
    }

    /**
     * These defaults do nothing; screens that call initRefreshLayout override them to react.
     */
    override fun onBGARefreshLayoutBeginRefreshing(refreshLayout: BGARefreshLayout?) {}

    override fun onBGARefreshLayoutBeginLoadingMore(refreshLayout: BGARefreshLayout?): Boolean = false

    override fun onDestroy() {
        super.onDestroy()
        // Reads useEventBus again, so it must return the same value as in onCreate, or unregister
        // runs for a subscriber that was never registered or a registration is left behind.
        if (useEventBus()) {
            EventBus.getDefault().unregister(this)
        }
        AppManager.instance.removeActivity(this)
    }
}
