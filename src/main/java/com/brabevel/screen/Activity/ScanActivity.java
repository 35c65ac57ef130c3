/*
 * Shows a grid of saved document scans read from a database table, and lets the user add, view,
 * edit or delete them. Each onResume finds the views again, reattaches the listeners and builds a
 * new adapter from a fresh query. Other code paths call onResume directly to refresh the screen
 * after a change. Adding asks for camera permission and then storage permission in a nested chain,
 * scans through YYScanSDK, writes the result to a file and stores that file's path in a
 * FilescanBean row. The field mFilescanBeans holds the rows from the latest query and is shared by
 * the empty-view check and the adapter.
 */
package com.brabevel.screen.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brabevel.imgeditlibrary.YYImgEditSDK;
import com.brabevel.screen.R;
import com.brabevel.screen.SQL.FilescanBean;
import com.brabevel.screen.SQL.FilescanBeanSqlUtil;
import com.brabevel.screen.Util.DataUtil;
import com.brabevel.screen.Util.LayoutDialogUtil;
import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.yyviewsdklibrary.YYSDK;

import java.util.List;

import org.opencv.scan.SDK.YYScanSDK;

//扫描文档
public class ScanActivity extends BaseActivity {
    private static final String TAG = "ScanActivity";
    private TitleBarView mIdTitleScan;
    private TextView mIdSacnAdd;
    private LinearLayout mIdScanEmpty;
    private GridView mIdScanGridview;
    /**
     * Rows from the most recent searchAll; the adapter holds the same list instance.
     */
    private List<FilescanBean> mFilescanBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
    }

    /**
     * Storage permission is only requested after camera permission is granted, and the scan only
     * starts after both succeed. A denial at either step shows its own error toast and ends the
     * flow.
     */
    private void addMethod() {

        YYPerUtils.camera(ScanActivity.this, "扫描文档需要申请相机权限，作用于拍摄图片", new OnPerListener() {
            @Override
            public void result(boolean isSuccess, String message) {
                if (isSuccess) {
                    YYPerUtils.sd(ScanActivity.this, "请打开存储权限，将作用于把截屏后的图片存储到手机相册当中", new OnPerListener() {
                        @Override
                        public void result(boolean isSuccess, String message) {
                            if (isSuccess) {
                                YYScanSDK.getInstance().cameraScan(ScanActivity.this, new YYScanSDK.OnBitmapListResultListener() {
                                    @Override
                                    public void result(boolean isSuccess, List<Bitmap> scanBit) {
                                        if (isSuccess) {
                                            // Only scanBit.get(0) is saved, so any further bitmaps
                                            // the scan returns are not stored. The returned path
                                            // becomes the row's link.
                                            String path = DataUtil.saveBitmap(scanBit.get(0));
                                            FilescanBean filescanBean = new FilescanBean();
                                            filescanBean.setLink(path);
                                            // The link saved here is the same value later passed
                                            // to delByID, so the file path also serves as the
                                            // row's identifier.
                                            FilescanBeanSqlUtil.getInstance().add(filescanBean);
                                            YYSDK.toast(YYSDK.YToastEnum.success, "保存成功：" + path);
                                            // Reloads the grid so the new scan shows at once.
                                            onResume();
                                        }
                                    }
                                });

                            } else {
                                ToastUtil.err("请打开存储权限");
                            }
                        }
                    });
                } else {
                    ToastUtil.err("请打开相机权限");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initView must run first because inView and inData use the view fields it fills.
        // Listeners are set again on every resume, replacing the previous ones.
        initView();
        inView();
        inData();
        // Must follow inData, which assigns mFilescanBeans; before the first resume it is still
        // null.
        if (mFilescanBeans.size() == 0) {
            mIdScanEmpty.setVisibility(View.VISIBLE);
        } else {
            mIdScanEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Installs a new adapter instead of notifying the old one, so every refresh re-reads the whole
     * table and rebuilds every row view.
     */
    private void inData() {
        mFilescanBeans = FilescanBeanSqlUtil.getInstance().searchAll();
        MyAdapter myAdapter = new MyAdapter(mFilescanBeans);
        mIdScanGridview.setAdapter(myAdapter);
    }

    /**
     * Row data is read straight from the list. getItem returns null and getItemId returns 0 for
     * every position, so code must not look up rows through the adapter.
     */
    public class MyAdapter extends BaseAdapter {

        List<FilescanBean> mFilescanBeans;

        public MyAdapter(List<FilescanBean> filescanBeans) {
            mFilescanBeans = filescanBeans;
        }

        @Override
        public int getCount() {
            return mFilescanBeans.size();
        }


        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, so a new row view is inflated for every position on each
            // call.
            View view = View.inflate(ScanActivity.this, R.layout.scan_adapter, null);
            final ImageView img = view.findViewById(R.id.id_scan_image);
            FilescanBean filescanBean = mFilescanBeans.get(position);
            // Decoded synchronously for the full-size viewer opened on click, separately from
            // Glide's load. decodeFile returns null if the file cannot be read.
            final Bitmap bitmap = BitmapFactory.decodeFile(filescanBean.getLink());
            // With memory and disk caching off, Glide reads the file again each time, so an image
            // edited in place at the same path shows its new content.
            Glide.with(ScanActivity.this).load(filescanBean.getLink()).apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter()).into(img);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    YYSDK.getInstance().showBigImg(ScanActivity.this, img, bitmap, true);

                }
            });
            img.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {


                    // A true result takes the edit branch, and false opens a second confirmation
                    // that deletes the row.
                    LayoutDialogUtil.showSureDialog(ScanActivity.this, true, "温馨提示", "请选择执行的动作", true, true, "删除", "编辑", new LayoutDialogUtil.OnResultClickListener() {
                        @Override
                        public void result(boolean boo) {
                            if (boo) {
                                // On success the thumbnail is replaced at once, and onResume then
                                // rebuilds the whole grid from the database.
                                YYImgEditSDK.Edit(ScanActivity.this, filescanBean.getLink(), new YYImgEditSDK.OnEditCallback() {
                                    @Override
                                    public void result(boolean isSuccess, Bitmap bitmap) {
                                        if (isSuccess) {
                                            img.setImageBitmap(bitmap);
                                            ToastUtil.success("修改成功");
                                            onResume();
                                        } else {
                                            ToastUtil.err("编辑出错了");
                                        }
                                    }
                                });

                            } else {
                                LayoutDialogUtil.showSureDialog(ScanActivity.this, true, "温馨提示", "您是否要退出APP?", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                                    @Override
                                    public void result(boolean boo) {
                                        if (boo) {
                                            // Removes the row by its link, which is the same path
                                            // saved in addMethod.
                                            FilescanBeanSqlUtil.getInstance().delByID(filescanBean.getLink());
                                            ToastUtil.success("删除成功");
                                            onResume();
                                        }
                                    }
                                });
                            }
                        }
                    });
                    // Returning true consumes the long press, so the click handler that opens the
                    // big image does not also fire.
                    return true;
                }
            });
            return view;
        }
    }

    /**
     * The title bar's menu item and the add button both start the same addMethod scan flow, and
     * back closes the screen.
     */
    private void inView() {
        mIdTitleScan.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {
                addMethod();
            }
        });
        mIdSacnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMethod();
            }
        });
    }

    private void initView() {
        mIdTitleScan = findViewById(R.id.id_title_scan);
        mIdSacnAdd = findViewById(R.id.id_sacn_add);
        mIdScanEmpty = findViewById(R.id.id_scan_empty);
        mIdScanGridview = findViewById(R.id.id_scan_gridview);

    }
}
