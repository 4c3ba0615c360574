/*
 * Two helpers load a url with Glide, one into an ImageView's picture and one into any view's
 * background. Both return early on a null or empty url or a null view, so callers can pass server
 * values without checking them first.
 */
package com.talvonex.hry.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads server images with Glide; an empty url loads nothing.
 */
public class ImageUtils {
    public static void setImage(Context context, String url, ImageView imageView) {
        if (url == null || url.isEmpty() || imageView == null) {
            return;
        }
        // Glide.with(context) ties the request to that context's lifecycle. Glide refuses to start
        // a load for an activity that is already destroyed.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Loads the image as the view's background.
     */
    public static void setViewBg(Context context, String url, View view) {
        if (url == null || url.isEmpty() || view == null) {
            return;
        }
        // A CustomViewTarget is needed because the view is not an ImageView. The target receives
        // the loaded drawable and sets it as the view's background.
        Glide.with(context).load(url).into(new CustomViewTarget<View, Drawable>(view) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }

            // A failed load leaves the view's current background as it was.
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
