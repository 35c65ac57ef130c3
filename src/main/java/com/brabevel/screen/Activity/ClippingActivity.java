/*
 * Lets the user pick one image, crop it to a square, oval or rectangle, and keeps a grid of the
 * saved crops. A crop button calls chosePic with a shape code. The picker callback passes the
 * image path to the cutting SDK, and the cutting callback saves the bitmap to a file, records the
 * file path in the database and rebuilds the grid. The grid reads all stored records through
 * intData. Tapping a cell shows the image enlarged, and a long press offers sharing or deletion.
 * onCreate and onResume both run the listener setup and the reload.
 */
package com.brabevel.screen.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.imgsdklibrary.PhotoSDK.YYImgSDK;
import com.brabevel.imgsdklibrary.data.ImageBean;
import com.brabevel.screen.R;
import com.brabevel.screen.SQL.ClippingImgBean;
import com.brabevel.screen.SQL.ClippingImgBeanSqlUtil;
import com.brabevel.screen.Util.DataUtil;
import com.brabevel.screen.Util.LayoutDialogUtil;
import com.brabevel.yycutsdklibrary.SDK.YYCutSDK;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.util.List;

public class ClippingActivity extends BaseActivity {


    private static final String TAG = "ClippingActivity";
    TitleBarView mIdTitleClipping;
    TextView mIdClippingSquara;
    TextView mIdClippingOval;
    TextView mIdClippingRect;
    GridView mIdClppingGridview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clipping);
        initView();
        // intView dereferences the views found by initView, so the lookups have to come first.
        intView();
        intData();
    }

    /**
     * 展示保存的图片
     */
    private void intData() {
        // A new adapter is built over the full record list on each call; this is how every add or
        // delete refreshes the grid.
        List<ClippingImgBean> imgBeans = ClippingImgBeanSqlUtil.getInstance().searchAll();
        MyAdapter myAdapter = new MyAdapter(imgBeans);
        mIdClppingGridview.setAdapter(myAdapter);
    }


    /**
     * 点击事件
     */
    private void intView() {
        mIdTitleClipping.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                ClippingActivity.this.finish();
            }

            @Override
            public void onMenuClick(View v) {

            }

            @Override
            public void onTitleClick(View v) {

            }
        });
        /**
         * 正方形裁剪
         */
        mIdClippingSquara.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shape codes 1, 2 and 3 are only interpreted by the switch inside chosePic;
                // any other value would pick an image and then crop nothing.
                chosePic(1);
            }
        });
        /**
         * 椭圆裁剪
         */
        mIdClippingOval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chosePic(2);

            }
        });
        /**
         * 长方形裁剪
         */
        mIdClippingRect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chosePic(3);
            }
        });


    }

    /**
     * 选择图片裁剪
     */
    private void chosePic(int position) {
        // The position captured here selects the crop shape once the picked image arrives, and on
        // success only the first returned image is used.
        YYImgSDK.getInstance(this).chosePic("", false, 1, new YYImgSDK.OnPicListener() {
            @Override
            public void result(boolean isSuccess, String issubError, List<ImageBean> meds) {
                // When the picker reports failure, the flow ends silently and the error text is
                // not used.
                if (isSuccess) {
                    ImageBean imageBean = meds.get(0);
                    String path = imageBean.getImagePath();
                    switch (position) {
                        /**
                         * 正方形裁剪
                         */
                        case 1:
                            // Each shape branch follows the same steps: crop, save the bitmap to a
                            // file, store its path as a new record, then reload the grid. Changing
                            // the save or store logic means editing all three branches.
                            YYCutSDK.getInstance(ClippingActivity.this).cut(path, true, YYCutSDK.CutShape.Squar,
                                    new YYCutSDK.OnYYCutListener() {
                                        @Override
                                        public void result(boolean isSuccess, String issubError, Bitmap bitmap) {
                                            if (isSuccess) {
                                                // The returned path is what gets stored through
                                                // setImg, and the adapter later decodes the image
                                                // from that same path.
                                                String imgsrc = DataUtil.saveBitmap(bitmap);

                                                Log.d(TAG, "图片路径为：" + imgsrc);
                                                ClippingImgBean clippingImgBean = new ClippingImgBean();

                                                clippingImgBean.setImg(imgsrc);

                                                ClippingImgBeanSqlUtil.getInstance().add(clippingImgBean);
                                                // Reloading from the database right after the insert
                                                // makes the new crop appear in the grid.
                                                intData();
                                            }
                                        }
                                    });
                            break;
                        /**
                         * 椭圆裁剪
                         */
                        case 2:
                            // Same flow as the square branch, with the oval shape.
                            YYCutSDK.getInstance(ClippingActivity.this).cut(path, true, YYCutSDK.CutShape.Oval, new YYCutSDK.OnYYCutListener() {
                                @Override
                                public void result(boolean isSuccess, String issubError, Bitmap bitmap) {
                                    if (isSuccess) {
                                        String imgsrc = DataUtil.saveBitmap(bitmap);
                                        ClippingImgBean clippingImgBean = new ClippingImgBean();

                                        clippingImgBean.setImg(imgsrc);

                                        ClippingImgBeanSqlUtil.getInstance().add(clippingImgBean);
                                        intData();
                                    }
                                }
                            });
                            break;
                        /**
                         * 长方形裁剪
                         */
                        case 3:
                            // Same flow as the square branch, with the rectangle shape.
                            YYCutSDK.getInstance(ClippingActivity.this).cut(path, true, YYCutSDK.CutShape.Rect, new YYCutSDK.OnYYCutListener() {
                                @Override
                                public void result(boolean isSuccess, String issubError, Bitmap bitmap) {
                                    if (isSuccess) {
                                        String imgsrc = DataUtil.saveBitmap(bitmap);
                                        ClippingImgBean clippingImgBean = new ClippingImgBean();

                                        clippingImgBean.setImg(imgsrc);

                                        ClippingImgBeanSqlUtil.getInstance().add(clippingImgBean);
                                        intData();
                                    }
                                }
                            });
                            break;
                    }


                }
            }
        });
    }


    /**
     * 初始化控件
     */
    private void initView() {
        mIdTitleClipping = findViewById(R.id.id_title_clipping);
        mIdClippingSquara = findViewById(R.id.id_clipping_squara);
        mIdClippingOval = findViewById(R.id.id_clipping_oval);
        mIdClippingRect = findViewById(R.id.id_clipping_rect);
        mIdClppingGridview = findViewById(R.id.id_clpping_gridview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs both setups again on every resume, which also follows the first onCreate. View
        // click listeners are replaced rather than stacked, and the grid is rebuilt from the
        // current database contents.
        intView();
        intData();
    }


    /**
     * Wraps a fixed snapshot of records and has no way to update its list, so callers replace the
     * whole adapter instead.
     */
    public class MyAdapter extends BaseAdapter {
        List<ClippingImgBean> imgBeans;

        public MyAdapter(List<ClippingImgBean> imgBeans) {
            this.imgBeans = imgBeans;
        }

        @Override
        public int getCount() {
            // The count drives how many cells the grid requests; an empty record list gives an
            // empty grid.
            return imgBeans.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A fresh cell is inflated for each position and the recycled view argument is
            // ignored, so every call also decodes the image file again.
            View inflate = View.inflate(ClippingActivity.this, R.layout.clipping_adapter, null);
            ImageView img = inflate.findViewById(R.id.id_clipping_images);

            ClippingImgBean imgBean = imgBeans.get(i);

            // decodeFile returns null when the file at the stored path is missing or cannot be
            // decoded, and the cell then shows no image.
            Bitmap bitmap = BitmapFactory.decodeFile(imgBean.img);
            Log.d(TAG, "保存图片的路径为：" + imgBean.getImg());
            img.setImageBitmap(bitmap);

            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bitmap decoded for this cell is passed on, so the enlarged view shows
                    // the same image without reading the file again.
                    YYSDK.getInstance().showBigImg(ClippingActivity.this, img, bitmap, true);
                }
            });


            img.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // A true result from the dialog leads to sharing, and a false one leads to
                    // deleting this record.
                    LayoutDialogUtil.showSureDialog(ClippingActivity.this, true, "温馨提示", "是否选择删除或分享？", true, true, "删除",
                            "确定",
                            new LayoutDialogUtil.OnResultClickListener() {
                        @Override
                        public void result(boolean isSure) {
                            if (isSure) {
                                // An empty path cannot be turned into a file to share, so an error
                                // toast is shown and nothing is sent.
                                if (TextUtils.isEmpty(imgBean.getImg())) {
                                    ToastUtil.err("分享失败！");
                                    return;
                                } else {
                                    Uri uri = Uri.fromFile(new File(imgBean.getImg()));
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        //如果在Android7.0以上,使用FileProvider获取Uri
                                        uri = FileProvider.getUriForFile(ClippingActivity.this, ClippingActivity.this.getPackageName() + ".fileprovider", new File(imgBean.getImg()));
                                    }
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_SEND);
                                    // The stream extra together with an image type lets any app
                                    // that accepts shared images appear in the chooser.
                                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                                    intent.setType("image/*");
                                    ClippingActivity.this.startActivity(Intent.createChooser(intent, "分享到"));
                                }
                            } else {

                                // The record is matched by its stored path, then the grid is
                                // rebuilt without it.
                                ClippingImgBeanSqlUtil.getInstance().delByID(imgBean.getImg());
                                intData();
                            }
                        }

                    });
                    // Returning true consumes the long press, so it does not also fire the click
                    // that opens the enlarged image.
                    return true;
                }
            });
            return inflate;
        }
    }
}
