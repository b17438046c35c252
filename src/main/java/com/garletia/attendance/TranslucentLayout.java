package com.garletia.attendance;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layer that dims a screen while another screen is opened on top of it. The screens fade it
 * in with their overlayBlurLayout() and hide it with hideBlurLayout().
 */
public class TranslucentLayout extends FrameLayout {

    public TranslucentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#99000000"));
    }
}
