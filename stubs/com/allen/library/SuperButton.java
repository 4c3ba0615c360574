// Stand-in for SuperTextView's SuperButton (not served): a small working replacement written for this project; only the members the app calls.
package com.allen.library;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** A button whose background is a solid-colour shape with rounded top corners (in dp). */
public class SuperButton extends AppCompatButton {

    private int solidColor;
    private float topLeftRadius;
    private float topRightRadius;

    public SuperButton(Context context) {
        super(context);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperButton setShapeSolidColor(int color) {
        this.solidColor = color;
        return this;
    }

    public SuperButton setShapeCornersTopRightRadius(float radiusDp) {
        this.topRightRadius = radiusDp;
        return this;
    }

    public SuperButton setShapeCornersTopLeftRadius(float radiusDp) {
        this.topLeftRadius = radiusDp;
        return this;
    }

    /** Builds the shape from the values set so far and makes it the background. */
    public SuperButton setUseShape() {
        float density = getResources().getDisplayMetrics().density;
        float tl = topLeftRadius * density;
        float tr = topRightRadius * density;
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(solidColor);
        shape.setCornerRadii(new float[]{tl, tl, tr, tr, 0f, 0f, 0f, 0f});
        setBackground(shape);
        return this;
    }
}
