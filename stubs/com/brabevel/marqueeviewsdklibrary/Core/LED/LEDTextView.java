// Stand-in written for this project for the outside library com.brabevel.marqueeviewsdklibrary:
// an LED board: a TextView that shows its text big, bold and bright on a black background.
package com.brabevel.marqueeviewsdklibrary.Core.LED;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class LEDTextView extends TextView {

    private static final int LED_COLOR = 0xFFFF3B30;

    public LEDTextView(Context context) {
        super(context);
        init();
    }

    public LEDTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setBackgroundColor(Color.BLACK);
        setTextColor(LED_COLOR);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 96);
        setTypeface(Typeface.DEFAULT_BOLD);
        setGravity(Gravity.CENTER);
        // A glow of the same colour, like lit LEDs.
        setShadowLayer(12f, 0f, 0f, LED_COLOR);
    }

    /** The text the board shows. */
    public CharSequence getLedText() {
        return getText();
    }
}
