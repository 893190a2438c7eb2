/*
 * Serves as the root container of the call overlay. It takes focus when attached to a window so
 * that key events reach it, and passes every key to a listener before normal dispatch; the default
 * listener consumes nothing.
 */
package com.dorvodex.splashlight.window;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 显示界面最外层的容器
 *
 */
public class SimpleDisplayView extends RelativeLayout {

    private static final String TAG = "DisplayView";
    private Context context;
    public interface OnKeyEventListener {
        public boolean onKey(KeyEvent event);
    }
    /**
     * Default listener returns false, so keys dispatch normally until setOnKeyEventListener
     * replaces it. A null listener also falls through, through the check in onKeyEvent.
     */
    OnKeyEventListener listener = new OnKeyEventListener() {
        @Override
        public boolean onKey(KeyEvent event) {
            return false;
        }
    };

    public SimpleDisplayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public SimpleDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SimpleDisplayView(Context context) {
        super(context);
        this.context = context;
    }
    
    @Override
    protected void onAttachedToWindow() {
    	// Without focus inside the overlay window, the back key would not be dispatched into this
    	// view.
    	super.onAttachedToWindow();
    	setFocusable(true);
    	setFocusableInTouchMode(true);
    	requestFocus();
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A true result from the listener consumes the key, and super never sees it.
        if (onKeyEvent(event)) {
            return true;
        }

        return super.dispatchKeyEvent(event);
    }
    
    private boolean onKeyEvent(KeyEvent event) {
        if (listener != null) {
            return listener.onKey(event);
        }

        return false;
    }
    
    public void setOnKeyEventListener(OnKeyEventListener l) {
        listener = l;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.d(TAG, "dispatchTouchEvent x:" + ev.getX() + " y:" + ev.getY());
        return super.dispatchTouchEvent(ev);
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    	super.onLayout(changed, l, t, r, b);
    }
}
