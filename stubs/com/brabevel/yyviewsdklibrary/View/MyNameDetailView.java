// Stand-in written for this project for the maker's view/dialog library (yyviewsdklibrary):
// a settings row built in code: child 0 name (the tag's android:text), child 1 detail text,
// child 2 a Switch, visible only when the tag has android:checkable="true".
package com.brabevel.yyviewsdklibrary.View;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

public class MyNameDetailView extends LinearLayout {

    private final TextView mDetail;
    private final Switch mSwitch;
    private onItemClickListener mListener;

    public interface onItemClickListener {
        void onItemClick(View view);

        void onChecked(boolean value);
    }

    public MyNameDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);

        TextView name = new TextView(context);
        name.setText(TitleBarView.xmlText(context, attrs));
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        name.setTextColor(Color.parseColor("#333333"));

        mDetail = new TextView(context);
        mDetail.setGravity(Gravity.END);
        mDetail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mDetail.setTextColor(Color.parseColor("#888888"));

        mSwitch = new Switch(context);
        boolean checkable = attrs != null
                && attrs.getAttributeBooleanValue(TitleBarView.ANDROID_NS, "checkable", false);
        mSwitch.setVisibility(checkable ? VISIBLE : GONE);

        addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mDetail, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mSwitch, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onItemClick(v);
            }
        });
        // A click listener, not a checked-change one, so setChecked from code reports nothing.
        mSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onChecked(mSwitch.isChecked());
            }
        });
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    public void setDetail(String detail) {
        mDetail.setText(detail);
    }

    public void setChecked(boolean checked) {
        mSwitch.setChecked(checked);
    }
}
