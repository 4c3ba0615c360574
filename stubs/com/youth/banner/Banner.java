// Stand-in for Banner 1.4 (not served): a small working replacement written for this project; only the members the app calls.
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * An image carousel: start() builds one image view per image, shows the first one and, while
 * attached to a window, moves to the next one every delay milliseconds.
 */
public class Banner extends FrameLayout {

    private ImageLoader imageLoader;
    private int delayTime = 2000;
    private final List<Object> images = new ArrayList<>();
    private final List<ImageView> imageViews = new ArrayList<>();
    private OnBannerListener listener;
    private int currentItem;
    private boolean started;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable rotateTask = new Runnable() {
        @Override
        public void run() {
            if (imageViews.size() > 1) {
                showItem((currentItem + 1) % imageViews.size());
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner start() {
        handler.removeCallbacks(rotateTask);
        removeAllViews();
        imageViews.clear();
        currentItem = 0;
        Context context = getContext();
        for (Object path : imageLoader == null ? new ArrayList<Object>() : images) {
            ImageView imageView = imageLoader.createImageView(context);
            imageLoader.displayImage(context, path, imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(currentItem);
                    }
                }
            });
            addView(imageView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageViews.add(imageView);
        }
        started = true;
        if (!imageViews.isEmpty()) {
            showItem(0);
        }
        scheduleRotation();
        return this;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Unlike Banner 1.4, which pages through its images in a ViewPager that the user can also
     * swipe, this stub only switches which view is visible, so the image changes only on the
     * timer.
     */
    private void showItem(int index) {
        currentItem = index;
        for (int i = 0; i < imageViews.size(); i++) {
            imageViews.get(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }

    private void scheduleRotation() {
        handler.removeCallbacks(rotateTask);
        if (started && isAttachedToWindow() && imageViews.size() > 1) {
            handler.postDelayed(rotateTask, delayTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleRotation();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(rotateTask);
        super.onDetachedFromWindow();
    }
}
