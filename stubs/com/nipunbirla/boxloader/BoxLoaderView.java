// Stand-in for BoxLoaderView (com.nipunbirla:boxloader): the library is not served by any
// registry reachable here, so this project ships a small replacement. It draws a still box,
// a white square with a coloured border, centred in the view; it does not animate.
package com.nipunbirla.boxloader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class BoxLoaderView extends View {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BoxLoaderView(Context context) {
        this(context, null);
    }

    public BoxLoaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoxLoaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3 * density);
        borderPaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float side = Math.min(width, height) / 2f;
        if (side <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float half = side / 2f;
        canvas.drawRect(cx - half, cy - half, cx + half, cy + half, fillPaint);
        canvas.drawRect(cx - half, cy - half, cx + half, cy + half, borderPaint);
    }
}
