/*
 * Draws a text view's content again in uppercase with a bold italic font, centred in the view,
 * with a white outline under the fill. onDraw first lets the base view draw, then paints the
 * outline and the fill with a single shared Paint whose style and colour it resets on every call.
 */
package com.dralalin.stagvpn.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.dralalin.stagvpn.R;


public class CustomTextView extends AppCompatTextView {
    /**
     * Reused on every draw, so the style and colour set in onDraw carry over between calls.
     */
    private Paint paint = new Paint();
    private Typeface customTypeface;
    private String mText;


    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CustomTextView(Context context) {
        super(context);
        init(context);
    }



    private void init(Context context) {
        // Falls back to the default typeface when the font resource returns null.
        customTypeface = ResourcesCompat.getFont(context,R.font.jost_bold_italic);
        if(customTypeface!=null)
            paint.setTypeface(customTypeface);
        else
            paint.setTypeface(Typeface.DEFAULT);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The base text is drawn first, and the custom text is painted over it.
        super.onDraw(canvas);

        mText = getText().toString().toUpperCase();
        paint.setTextSize(getTextSize());
        Rect textBounds = new Rect();
        paint.getTextBounds(mText, 0, mText.length(), textBounds);

        float textWidth = paint.measureText(mText);
        float textHeight = textBounds.height();
        // Centres horizontally: a view 200 wide and text 80 wide give x = 60.
        float x = (getWidth() - textWidth) / 2f;
        // Baseline for rough vertical centring: height 100 and bounds height 30 give y = 65.
        float y = (getHeight() + textHeight) / 2f;

        // white outline first, then the text color on top
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(3f);
        paint.setColor(Color.WHITE);
        canvas.drawText(mText, x, y, paint);

        paint.setStyle(Paint.Style.FILL);
        // Only the default colour is used, so state-specific text colours are ignored.
        paint.setColor(getTextColors().getDefaultColor());
        canvas.drawText(mText,x,y,paint);

    }
}
