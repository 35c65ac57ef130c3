/*
 * Text view that opens a fixed web address in a browser when tapped, with its size and colour
 * taken from custom XML attributes. Only the two-argument constructor, which is the one used when
 * inflating from a layout, sets the click handler and reads the attributes. The one-argument
 * constructor leaves it a plain text view.
 */
package com.brabevel.screen.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.brabevel.screen.R;

public class MyBeiTextView extends AppCompatTextView {

    private static final String TAG = "MyBeiTextView";
    Context mContext;
    public MyBeiTextView(Context context) {
        super(context);
    }

    public MyBeiTextView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // This red is overwritten below by the attribute colour, which defaults to green.
        setTextColor(Color.RED);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d( TAG, "MyBeiTextView" + "========" );
                openWeb( mContext, "https://beian.miit.gov.cn" );
            }
        });
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyBeiTextView);
        // 属性读取
        int textSize = typedArray.getInteger(R.styleable.MyBeiTextView_beiTextSize, 20);
        int textColor = typedArray.getColor(R.styleable.MyBeiTextView_beiTextColor, Color.GREEN);
        setTextSize(textSize);
        setTextColor(textColor);
        // recycle releases the typed array, so it must not be read after this line.
        typedArray.recycle();
    }

    public void setTextSizeAndColor(int size, int color){
        setTextSize(size);
        setTextColor(color);
    }

    public void openWeb(Context context, String url) {
        Intent intent;
        try {
            intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is needed because the context may not be an activity. Failures, such as
            // having no app to handle the URL, are caught and only logged.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
