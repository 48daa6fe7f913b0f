// Part of the stand-in for the Spotlight library, which is not served by any registry
// reachable here. The full-screen layer Spotlight puts over the activity: the overlay colour
// everywhere except a clear circle around the current target, with the target's view on top.
package com.takusemba.spotlight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.widget.FrameLayout;

class SpotlightOverlay extends FrameLayout {

    private final int overlayColor;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CustomTarget target;

    SpotlightOverlay(Context context, int overlayColor) {
        super(context);
        this.overlayColor = overlayColor;
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setWillNotDraw(false);
    }

    void show(CustomTarget target) {
        this.target = target;
        removeAllViews();
        if (target.view != null) {
            if (target.view.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) target.view.getParent()).removeView(target.view);
            }
            addView(target.view);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(overlayColor);
        if (target != null) {
            canvas.drawCircle(target.x, target.y, target.radius, clearPaint);
        }
        canvas.restoreToCount(layer);
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
