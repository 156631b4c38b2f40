/*
 * Stand-in for the SlidingMenu library (no registry serves it as a jar): a small working
 * slide-out panel. attachToActivity lays this frame over the activity's content; setMenu inflates
 * the menu at the screen's edge, as wide as the screen less the behind offset, with its shadow
 * beside it; the rest of the frame dims the content by the fade degree and closes the menu when
 * tapped. The menu opens by showMenu or toggle, not by an edge swipe.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    /**
     * Here LEFT is Gravity.LEFT and serves as the layout gravity of menu and shadow; in the
     * library LEFT is 0.
     */
    public static final int LEFT = Gravity.LEFT;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int SLIDING_CONTENT = 1;

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    private int mode = LEFT;
    private int shadowWidth;
    private int shadowDrawable;
    private int behindOffset;
    private OnOpenedListener openedListener;
    private OnClosedListener closedListener;

    public SlidingMenu(Context context) {
        super(context);
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showContent();
            }
        });
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Edge swipes are not tracked here, so the touch mode changes nothing. */
    public void setTouchModeAbove(int touchMode) {
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
    }

    public void setShadowDrawable(int resId) {
        shadowDrawable = resId;
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
    }

    public void setFadeDegree(float degree) {
        setBackgroundColor(Color.argb((int) (255 * degree), 0, 0, 0));
    }

    /**
     * slideStyle is ignored and the frame lies over the content, rather than sliding it as
     * SLIDING_CONTENT does in the library.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutId) {
        int width = getResources().getDisplayMetrics().widthPixels - behindOffset;
        View menu = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        // Taps on the menu's own background must not reach this frame and close it.
        menu.setClickable(true);
        addView(menu, new LayoutParams(width, LayoutParams.MATCH_PARENT, mode));
        View shadow = new View(getContext());
        shadow.setBackgroundResource(shadowDrawable);
        LayoutParams params = new LayoutParams(shadowWidth, LayoutParams.MATCH_PARENT, mode);
        params.leftMargin = width;
        addView(shadow, params);
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        openedListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        closedListener = listener;
    }

    public boolean isMenuShowing() {
        return getVisibility() == VISIBLE;
    }

    public void showMenu() {
        setVisibility(VISIBLE);
        if (openedListener != null) {
            openedListener.onOpened();
        }
    }

    public void showContent() {
        setVisibility(GONE);
        if (closedListener != null) {
            closedListener.onClosed();
        }
    }

    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else {
            showMenu();
        }
    }
}
