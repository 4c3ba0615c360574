/*
 * A Toolbar that reads two XML attributes: whether to pad itself below the status bar, and a
 * background alpha. The constructor zeroes the content insets and saves the layout's top padding,
 * then applies the alpha and the status-bar padding. fitStatusBar always adds the bar height to
 * that saved value, so repeated calls do not stack. The file also defines dp2px for density
 * conversion.
 */
package com.talvonex.hry.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue

import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat

import com.talvonex.hry.R
import com.talvonex.hry.utils.ExtensionUtil

open class MToolbar : Toolbar {

    private var mBgAlpha = 0f
    private var mPaddingTop = 0
    private var toolbarView:Nothing?=null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.MToolbar)
        // The status-bar flag defaults to off and the background alpha to 1 (opaque).
        var statusBarTransparent = array.getBoolean(R.styleable.MToolbar_mtStatusBar, false)
        mBgAlpha = array.getFloat(R.styleable.MToolbar_mtBgAlpha, 1f)
        array.recycle()

        super.setContentInsetsAbsolute(0, 0)
        super.setContentInsetsRelative(0, 0)
        // This base padding is saved only once. Without it, each fitStatusBar call would add the
        // bar height again.
        mPaddingTop = paddingTop

        setBackGroundAlpha(mBgAlpha)
        fitStatusBar(statusBarTransparent)
    }

    fun setElevationDp(elevtionDp: Float) {
        ViewCompat.setElevation(this, dp2px(context, elevtionDp))
    }

    fun setBackGroundAlpha(alpha: Float) {
        mBgAlpha = alpha
        // mutate keeps the alpha change off other views that share the drawable's state. Alpha 0.5
        // becomes (255 * 0.5).toInt() = 127. With no background, only mBgAlpha changes.
        background?.mutate()?.run {
            this.alpha = (255 * alpha).toInt()
        }
    }

    fun getBackGroundAlpha(): Float {
        return mBgAlpha
    }

    fun fitStatusBar(fit: Boolean) {
        // When fit is false the height is 0, which restores the saved top padding.
        val stautsBarSize = if (fit) ExtensionUtil.getStatusBarSize(context) else 0
        setPadding(
            paddingLeft,
            mPaddingTop + stautsBarSize,
            paddingRight,
            paddingBottom
        )
    }

    companion object{
        val TOOLBAR_TAG="toolbar_view"
    }

}

/**
 * 分辨率转换
 * @param dp 需要转换的值
 */
fun dp2px(context: Context, dp: Float): Float {
    val r = context.resources
    // Scales by screen density, so 4 dp at density 2.0 gives 8 px.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.displayMetrics)
}
