/*
 * A full-screen crop screen for an image file whose path is handed over through the static
 * mImgPath, which crop() sets before starting the activity. onCreate decodes that file; if
 * decoding fails, it shows a toast and finishes. Otherwise the crop frame is set to the whole
 * image once the view has run. Done crops the image, writes the result back over the source file
 * and closes the screen, and Cancel just closes it.
 */
package com.brabevel.screen.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brabevel.screen.R;
import com.brabevel.screen.Util.ImgUtil;
import com.brabevel.yyviewsdklibrary.YYSDK;

import java.io.File;

import me.pqpo.smartcropperlib.view.CropImageView;

//裁剪图片
public class SmartCropperActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "SmartCropperActivity";
    TextView mBtnSmartCancel;
    TextView mBtnSmartDone;
    CropImageView mIvSmartCrop;

    /**
     * Static so that crop() can pass the path to the new instance without Intent extras; it keeps
     * whatever path was set last.
     */
    private static String mImgPath;
    private Bitmap mBitmap;

    public static void crop(Context context,  String imgPath){
        mImgPath=imgPath;
        context.startActivity(new Intent(context, SmartCropperActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_smart_cropper);

        initView();
        mBitmap = BitmapFactory.decodeFile(mImgPath);
        if (mBitmap != null) {
            mIvSmartCrop.setImageToCrop(mBitmap);
            // Posted so setFullImgCrop runs after the view has been attached and laid out, not
            // during onCreate.
            mIvSmartCrop.post(new Runnable() {
                @Override
                public void run() {
                    mIvSmartCrop.setFullImgCrop();
                }
            });
        } else {
            //图片为空处理
            YYSDK.toast(YYSDK.YToastEnum.err,"图片为空！");
            finish();
        }
    }

    private void initView() {
        mBtnSmartCancel = findViewById(R.id.btn_smart_cancel);
        mBtnSmartDone = findViewById(R.id.btn_smart_done);
        mIvSmartCrop = findViewById(R.id.iv_smart_crop);

        mBtnSmartCancel.setOnClickListener(this);
        mBtnSmartDone.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_smart_cancel:
                finish();
                break;
            case R.id.btn_smart_done:
                Bitmap crop = mIvSmartCrop.crop();
                // The target is the same File that was read in onCreate, so the cropped image
                // replaces the original. The returned path is stored back into mImgPath.
                mImgPath = ImgUtil.saveBitmpToFile(crop, new File(mImgPath));
                //保存到内存卡
                YYSDK.toast(YYSDK.YToastEnum.success,"保存成功！");

                finish();
                break;
            default:
                break;
        }
    }


}
