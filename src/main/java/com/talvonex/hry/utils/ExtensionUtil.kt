/*
 * Stateless static helpers that each work only from the Activity, Fragment or Context passed in.
 * One group starts activities with shared-element scene transitions, from an Activity or a
 * Fragment, with or without a request code. Another measures the status bar, navigation bar and
 * action bar heights in pixels; MToolbar uses the status bar height. The rest show or hide the
 * soft keyboard, read an activity's manifest label, and set window flags and system UI bits for
 * translucent bars and sticky immersive full screen.
 */
package com.talvonex.hry.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.TypedValue
import android.view.DisplayCutout
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * 扩展方法 全局扩展方法
 */
class ExtensionUtil {
    companion object{

        /**
         * 处理有共享元素跳转,但是参数是fragment
         */
        fun startActivityShareElement(fragment: Fragment, intent: Intent, element: Array<Pair<View,String>>){
            // makeSceneTransitionAnimation takes androidx.core.util.Pair varargs, so the Kotlin
            // pairs are copied over. An empty array gives a transition with no shared elements.
            val pairs=ArrayList<androidx.core.util.Pair<View,String>>()
            element.forEach {
                val pair=androidx.core.util.Pair.create(it.first,it.second)
                pairs.add(pair)
            }
            // fragment.activity!! throws a NullPointerException if the fragment is not attached to
            // an activity.
            val bundle=ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.activity!!,*pairs.toTypedArray()).toBundle()
            fragment.startActivity(intent,bundle)
        }

        /**
         * 处理有共享元素跳转-带返回值,但是参数是fragment
         */
        fun startActivityShareElementForResult(fragment: Fragment, intent: Intent,requestCode:Int, element: Array<Pair<View,String>>){
            val pairs=ArrayList<androidx.core.util.Pair<View,String>>()
            element.forEach {
                val pair=androidx.core.util.Pair.create(it.first,it.second)
                pairs.add(pair)
            }
            val bundle=ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.activity!!,*pairs.toTypedArray()).toBundle()
            // The result comes back to the fragment with requestCode.
            fragment.startActivityForResult(intent,requestCode,bundle)
        }

        /**
         * 处理有共享元素跳转
         */
        fun startActivityShareElement(activity: Activity, intent: Intent, element: Array<Pair<View,String>>){
            val pairs=ArrayList<androidx.core.util.Pair<View,String>>()
            element.forEach {
                val pair=androidx.core.util.Pair.create(it.first,it.second)
                pairs.add(pair)
            }
            // Same conversion as the Fragment overload, but the transition is built from and
            // started by the activity itself.
            val bundle=ActivityOptionsCompat.makeSceneTransitionAnimation(activity,*pairs.toTypedArray()).toBundle()
            activity.startActivity(intent,bundle)
        }

        /**
         * 处理有共享元素跳转-带返回值
         */
        fun startActivityShareElementForResult(activity: Activity, intent: Intent,requestCode:Int, element: Array<Pair<View,String>>){
            val pairs=ArrayList<androidx.core.util.Pair<View,String>>()
            element.forEach {
                val pair=androidx.core.util.Pair.create(it.first,it.second)
                pairs.add(pair)
            }
            val bundle=ActivityOptionsCompat.makeSceneTransitionAnimation(activity,*pairs.toTypedArray()).toBundle()
            // The result comes back to this activity's onActivityResult with requestCode.
            activity.startActivityForResult(intent,requestCode,bundle)
        }

        fun getDisplayCutout(activity: Activity): DisplayCutout? {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // rootWindowInsets is null until the decor view is attached, so this returns null
                // before then. Below API 28 it is always null.
                return activity.window.decorView.rootWindowInsets?.displayCutout
            }
            return null
        }

        fun getStatusBarSize(context: Context): Int {
            // Looks up the platform dimension by name. An identifier of 0 means no such resource,
            // and the height stays 0.
            val identifier = context.resources.getIdentifier(
                "status_bar_height", "dimen", "android"
            )
            var height = 0
            if (identifier > 0) {
                try {
                    height = context.resources.getDimensionPixelSize(identifier)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // On API 28 and later, with an Activity, the larger value wins: a 63 px status bar and
            // a 80 px cutout top inset give 80. A non-Activity context skips the cutout check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && context is Activity) {
                getDisplayCutout(context)?.let {
                    height = Math.max(height, it.safeInsetTop)
                }
            }
            return height
        }

        fun getActionBarSize(context: Context): Int {
            var actionBarHeight = 0
            val tv = TypedValue()
            // resolveRefs is true so the final dimension value is read. If the theme lacks
            // actionBarSize the result stays 0. For example, 56 dp at density 3 gives 168 px.
            if (context.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                actionBarHeight = TypedValue.complexToDimensionPixelSize(
                    tv.data,
                    context.resources.displayMetrics
                )
            }
            return actionBarHeight
        }

        fun getNavgationBarSize(context: Context): Int {
            // Same lookup as getStatusBarSize but for the navigation bar, with a 0 fallback.
            val identifier = context.resources.getIdentifier(
                "navigation_bar_height", "dimen", "android"
            )
            var height = 0
            if (identifier > 0) {
                try {
                    height = context.resources.getDimensionPixelSize(identifier)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && context is Activity) {
                getDisplayCutout(context)?.let {
                    // Takes the larger of the resource height and the cutout's bottom inset.
                    height = Math.max(height, it.safeInsetBottom)
                }
            }
            return height
        }

        /**
         * Any exception is printed and swallowed, so the caller gets no signal of failure.
         */
        fun toggleKeyBroad(activity: Activity, toggle: Boolean) {
            try {
                val inputmanager = ContextCompat.getSystemService(activity,InputMethodManager::class.java)
                if (toggle) {
                    // Falls back to the decor view when nothing has focus, so there is always a
                    // view to pass.
                    inputmanager?.showSoftInput(activity.currentFocus ?: activity.window.decorView, 0)
                } else {
                    inputmanager?.hideSoftInputFromWindow(
                        (activity.currentFocus ?: activity.window.decorView).windowToken,
                        0
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun getActivityTitle(activity: Activity): CharSequence {
            // Starts from the runtime title and replaces it with the manifest label resource when
            // one is set. If the component is not found, the runtime title is returned.
            var title = activity.title
            try {
                val activityInfo =
                    activity.packageManager.getActivityInfo(
                        activity.componentName,
                        PackageManager.MATCH_DEFAULT_ONLY
                    )
                // labelRes is 0 when the manifest gives no label resource, so the current title is
                // kept.
                if (activityInfo.labelRes != 0) {
                    title = activity.resources.getString(activityInfo.labelRes)
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return title
        }

        /**
         * 状态栏、导航栏透明
         * 沉浸式   fullScreenSticky 决定是否沉浸式
         */
        fun fitStatusBar(
            activity: Activity,
            statusBarTransparent: Boolean,
            navigationBarTransparent: Boolean,
            fullScreenSticky: Boolean
        ) {
            // Flags are added to attr and UI bits to a local copy of systemUiVisibility. Both are
            // written back at the end.
            val attr = activity.window.attributes
            val view = activity.window.decorView
            // Visibility starts from the view's current bits and is only ORed here, so this method
            // never removes a system UI bit set earlier.
            var visibility = view.systemUiVisibility
            if (statusBarTransparent) {
                attr.flags = attr.flags or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                // Translucent status together with LAYOUT_FULLSCREEN lets content draw under the
                // status bar.
                visibility =
                    visibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            } else {
                activity.window
                    .clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
            if (navigationBarTransparent) {
                attr.flags = attr.flags or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            } else {
                activity.window
                    .clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            }
            // Sticky immersive hides the status and navigation bars; a swipe shows them for a
            // while. On API 28 and later, the window may also extend into short-edge cutouts.
            if (fullScreenSticky) {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                attr.flags = attr.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
                attr.flags = attr.flags or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    attr.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
                visibility =
                    visibility or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_IMMERSIVE
            } else {
                // Adds FLAG_FORCE_NOT_FULLSCREEN in place of the full-screen flags.
                attr.flags =
                    attr.flags or WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN
            }
            // Reassigning the attributes applies the flags gathered above; the visibility bits are
            // applied right after.
            activity.window.attributes = attr
            view.systemUiVisibility = visibility
        }
    }
}
