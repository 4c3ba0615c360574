/*
 * Restyles a ProgressBar with a rounded background and a rounded, clipped progress fill in the
 * given colours. setProgressBar builds the layers in code and leaves the maximum unchanged.
 * setProgress styles copies of XML drawables and also sets the maximum.
 */
package com.talvonex.hry.utils;

import android.app.Activity;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.talvonex.hry.R;

public class NativeProgressBarUtil {

    public static void setProgressBar(ProgressBar progressBar, float mRadius, int mBgColor, int mProgressColor, boolean isLeftToRight, int mProgress) {
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setCornerRadius(mRadius);
        bgDrawable.setColor(mBgColor);

        GradientDrawable progressDrawable = new GradientDrawable();
        progressDrawable.setCornerRadius(mRadius);
        progressDrawable.setColor(mProgressColor);

        // ClipDrawable shows only the share of the fill given by its level, and the gravity sets
        // the side it grows from. With a maximum of 100 and mProgress 30, LEFT shows the leftmost
        // 30% of the fill.
        LayerDrawable mLayerDrawable = isLeftToRight ?
                new LayerDrawable(new Drawable[]{bgDrawable, new ClipDrawable(progressDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL)}) :
                new LayerDrawable(new Drawable[]{bgDrawable, new ClipDrawable(progressDrawable, Gravity.RIGHT, ClipDrawable.HORIZONTAL)});
        // ProgressBar finds its layers by these ids and sends level updates to the progress layer.
        mLayerDrawable.setId(0, android.R.id.background);
        mLayerDrawable.setId(1, android.R.id.progress);
        progressBar.setProgressDrawable(mLayerDrawable);
        progressBar.setProgress(mProgress);
    }

    public static void setProgress(Activity activity, ProgressBar progressBar, float mRadius, int mBgColor, int mProgressColor, int mNowProgress, int mTotalProgress) {
        // mutate() gives each bar its own drawables, so one bar's colours don't change the others.
        GradientDrawable mProgressDrawable = (GradientDrawable) ContextCompat.getDrawable(activity, R.drawable.shape_progressbar_progress).mutate();
        mProgressDrawable.setColor(mProgressColor);
        mProgressDrawable.setCornerRadius(mRadius);
        GradientDrawable mBgDrawable = (GradientDrawable) ContextCompat.getDrawable(activity, R.drawable.shape_progressbar_bg).mutate();
        mBgDrawable.setColor(mBgColor);
        mBgDrawable.setCornerRadius(mRadius);

        // The layer list must hold a ClipDrawable under the progress id, or the cast throws. Only
        // its inner drawable is swapped, so the XML clip settings stay.
        LayerDrawable mLayerDrawable = (LayerDrawable) ContextCompat.getDrawable(activity, R.drawable.layer_list_progress_drawable).mutate();
        mLayerDrawable.setDrawableByLayerId(android.R.id.background, mBgDrawable);
        ((ClipDrawable) mLayerDrawable.findDrawableByLayerId(android.R.id.progress)).setDrawable(mProgressDrawable);

        progressBar.setProgressDrawable(mLayerDrawable);
        // The maximum is set before the progress so the new value is not clamped to the old
        // maximum; for example, 50 out of 200 fills a quarter.
        progressBar.setMax(mTotalProgress);
        progressBar.setProgress(mNowProgress);
    }

}
