// Stand-in written for this project for the maker's view/dialog library (yyviewsdklibrary):
// an image view for a full picture; this stand-in shows the image without zoom gestures.
package com.brabevel.yyviewsdklibrary.Dialog.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
