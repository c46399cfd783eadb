/*
 * Builds a title bar from XML attributes: the constructor reads the back icon, the center and
 * right title colors, sizes and texts, and the back icon visibility into read-only fields. It then
 * inflates view_actionbar_head into this RelativeLayout and applies those fields to its child
 * views. Colors are kept as resource IDs and resolved only when applied. After construction, the
 * public setters look the children up by ID each time and change only text or click listeners.
 */
package com.belvovan.odan.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.utils.DisplayUtils

class ActionBarHeadView : RelativeLayout {
    /**
     * Holds a color resource ID, not a color value; initView resolves it through
     * resources.getColor.
     */
    val centerTitleColor: Int
    val centertitleSize: Int
    val centerTitleText: String
    val rightTitleColor: Int
    val rightTitleSize: Int
    val rightTitleText: String
    val backIcon: Int
    val backIconVisible: Boolean

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ActionBarHeadView)
        backIcon =
            typedArray.getResourceId(R.styleable.ActionBarHeadView_backIcon, R.mipmap.back_white)
        centerTitleColor =
            typedArray.getResourceId(R.styleable.ActionBarHeadView_centerTitleColor, R.color.white)
        // Read as a pixel dimension that defaults to 18dp via dp2px; initView passes it with
        // COMPLEX_UNIT_PX, so the value is not scaled a second time.
        centertitleSize = typedArray.getDimensionPixelSize(
            R.styleable.ActionBarHeadView_centerTitleSize,
            DisplayUtils.dp2px(context, 18f)
        )
        // Required attribute: getString returns null when it is absent, and the !! then throws
        // during inflation.
        centerTitleText = typedArray.getString(R.styleable.ActionBarHeadView_centerTitleText)!!
        rightTitleColor =
            typedArray.getResourceId(R.styleable.ActionBarHeadView_rightTitleColor, R.color.white)
        rightTitleSize = typedArray.getDimensionPixelSize(
            R.styleable.ActionBarHeadView_rightTitleSize,
            DisplayUtils.dp2px(context, 16f)
        )
        // Also required, but an empty string is accepted and makes initView hide the right title.
        rightTitleText = typedArray.getString(R.styleable.ActionBarHeadView_rightTitleText)!!
        backIconVisible = typedArray.getBoolean(R.styleable.ActionBarHeadView_backIconVisible, true)
        // The array is recycled only after every field is read, and initView runs afterwards
        // because it reads all of these fields.
        typedArray.recycle()
        initView(context)
    }

    private fun initView(context: Context) {
        inflate(context, R.layout.view_actionbar_head, this)
        findViewById<ImageView>(R.id.mBackIv).setImageResource(backIcon)
        findViewById<TextView>(R.id.mCenterTitleTv).setTextColor(resources.getColor(centerTitleColor))
        findViewById<TextView>(R.id.mCenterTitleTv).setTextSize(TypedValue.COMPLEX_UNIT_PX, centertitleSize.toFloat())
        findViewById<TextView>(R.id.mCenterTitleTv).setText(centerTitleText)

        findViewById<TextView>(R.id.mRightTitleTv).setTextColor(resources.getColor(rightTitleColor))
        findViewById<TextView>(R.id.mRightTitleTv).setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTitleSize.toFloat())
        // An empty right title is set to GONE, so it takes no space; any other text is shown.
        if (rightTitleText.isNotEmpty()) {
            findViewById<TextView>(R.id.mRightTitleTv).text = rightTitleText
            findViewById<TextView>(R.id.mRightTitleTv).visibility = VISIBLE
        } else {
            findViewById<TextView>(R.id.mRightTitleTv).visibility = GONE
        }
        findViewById<ImageView>(R.id.mBackIv).visibility = if (backIconVisible) VISIBLE else GONE
    }

    fun setOnBackListener(view: View.OnClickListener) {
        findViewById<ImageView>(R.id.mBackIv).setOnClickListener(view)
    }

    fun centerTitle(title: String) {
        findViewById<TextView>(R.id.mCenterTitleTv).text = title
    }

    /**
     * res must be a string resource ID; getText keeps any styling it carries.
     */
    fun centerTitle(res: Int) {
        findViewById<TextView>(R.id.mCenterTitleTv).text = resources.getText(res)
    }

    /**
     * Changes the text only; if the right title was hidden at construction, it stays GONE after
     * this call.
     */
    fun rightTitle(rightTitle: String) {
        findViewById<TextView>(R.id.mRightTitleTv).text = rightTitle
    }

    fun rightTitle(res: Int) {
        findViewById<TextView>(R.id.mRightTitleTv).text = resources.getText(res)
    }

    fun setRightClickListener(listener: View.OnClickListener) {
        findViewById<TextView>(R.id.mRightTitleTv).setOnClickListener(listener)
    }
}
