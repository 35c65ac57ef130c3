/*
 * Shows every saved history image in a full-screen pager, newest first, and lets the user share,
 * edit or delete the image on screen. The pages come from the records returned by
 * HistoryBeanSqlUtil.searchAll, reversed, with one fragment per record. mImglist and
 * mFragmentArrayList are kept index-aligned, so mPosition selects the same image from both.
 * mPosition starts from the "position" intent extra and is then updated by the page listener and
 * by deletion. An edit goes through one of three SDK screens; on success the result is written
 * over the original file, the record is added again and the activity closes.
 */
package com.brabevel.screen.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.screen.MyApp;
import com.brabevel.screen.SQL.HistoryBean;
import com.brabevel.screen.SQL.HistoryBeanSqlUtil;
import com.brabevel.screen.R;
import com.brabevel.screen.Util.ImgUtil;
import com.brabevel.screen.Util.LayoutDialogUtil;
import com.brabevel.yyaddimageframesdk.YYAddImageFrameSDK;
import com.brabevel.yyaddphonebgsdk.YYAddPhoneBgFrameSDK;
import com.brabevel.yymarkviewlibrary.SDK.YYMarkViewSDK;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BrowseImgListActivity extends BaseActivity implements View.OnClickListener {

    ImageView mIdClose;
    TextView mTvStep;
    ViewPager mIdViewPager;

    /**
     * Index i holds the page for mImglist at index i, so a removal has to happen in both lists at
     * the same index or getItem and getItemId would disagree.
     */
    private List<Fragment> mFragmentArrayList; // 儲存每個頁面
    private List<HistoryBean> mImglist;//記錄圖及路徑
    /**
     * Index of the visible page in both lists; share, edit and delete all act on this index.
     */
    private int mPosition;//記錄當前
    LinearLayout mBtShare;
    LinearLayout mBtEdit;
    LinearLayout mBtDel;
    private MyPagerAdpater mAdpater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_browse_imglist);
        initView();
        // Read before setViewPager, which uses it for the starting page and the counter; it
        // indexes the reversed list, and a missing extra gives 0, the newest image.
        mPosition = getIntent().getIntExtra("position", 0);
        // A long press deletes at once, skipping the confirmation dialog that a normal click
        // opens.
        mBtDel.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                delPosition();
                return true;
            }
        });
        setViewPager();
    }

    /**
     * Removes the visible image from disk and database, then either closes the screen or rebuilds
     * the pager. Example: with 5 images and mPosition 3, both lists drop index 3, a new adapter is
     * set, the pager moves to index 2 and the counter reads "3/4". When mPosition is 0 the
     * activity finishes without changing the lists.
     */
    public void delPosition() {
        Log.d("BrowseImgListActivity", "mPosition:" + mPosition);
        HistoryBean historyBean = mImglist.get(mPosition);
        File file=new File(historyBean.getImgPath());
        if (file.exists()){
            file.delete();
        }
        // The database record is matched by image path, not by its id.
        HistoryBeanSqlUtil.getInstance().delByID(historyBean.getImgPath());
        if(mPosition==0){
            finish();
        }else {
            mImglist.remove(mPosition);
            mFragmentArrayList.remove(mPosition);
            // A fresh adapter makes the ViewPager rebuild its pages from the shortened lists.
            mAdpater = new MyPagerAdpater(getSupportFragmentManager());
            mIdViewPager.setAdapter(mAdpater);
            // Steps back one page, so the image before the deleted one is shown next.
            mPosition = mPosition - 1;
            mIdViewPager.setCurrentItem(mPosition, false);
            mTvStep.setText((mPosition + 1) + "/" + mFragmentArrayList.size() + "");
        }

    }

    private void setViewPager() {
        mImglist = HistoryBeanSqlUtil.getInstance().searchAll();
        // Reversed so the last record from searchAll becomes page 0.
        Collections.reverse(mImglist);
        mFragmentArrayList = new ArrayList<>();
        for (HistoryBean info : mImglist) {
            // Each fragment also receives its record through its arguments, which it reads when
            // building its view.
            BrowseImgListActivity_Frgmant fragment = new BrowseImgListActivity_Frgmant(this, info, mPosition);
            mFragmentArrayList.add(fragment);
        }
        mAdpater = new MyPagerAdpater(getSupportFragmentManager());
        mIdViewPager.setAdapter(mAdpater);
        mIdViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps mPosition in step with swipes so share, edit and delete act on the page
                // the user sees.
                mPosition = position;
                mTvStep.setText((mPosition + 1) + "/" + mFragmentArrayList.size() + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // false jumps straight to the page without a scroll animation.
        mIdViewPager.setCurrentItem(mPosition, false);
        // The counter is 1-based: index 0 of 7 images reads "1/7".
        mTvStep.setText((mPosition + 1) + "/" + mFragmentArrayList.size() + "");
    }

    private void initView() {
        mIdClose = findViewById(R.id.id_close);
        mTvStep = findViewById(R.id.tv_step);
        mIdViewPager = findViewById(R.id.id_view_pager);
        mBtShare = findViewById(R.id.bt_share);
        mBtEdit = findViewById(R.id.bt_edit);
        mBtDel = findViewById(R.id.bt_del);
        mIdClose.setOnClickListener(this);
        mBtShare.setOnClickListener(this);
        mBtEdit.setOnClickListener(this);
        mBtDel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_close:
                finish();
                break;
            case R.id.bt_share:
                share(mImglist.get(mPosition).getImgPath());
                break;
            case R.id.bt_edit:
                // The label order matches the cases in onSelect: 0 annotate, 1 add a frame, 2 add
                // a phone case.
                String[] strings = new String[]{"标注图片", "添加边框", "添加手机壳"};
                YYSDK.getInstance().showBottomListMenu(this, null, strings ,new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        switch (position) {
                            // The annotate screen receives a bitmap decoded from the current file,
                            // not its path.
                            case 0:
                                //标注
                                YYMarkViewSDK.getInstance().startMarkByBitmap(BrowseImgListActivity.this, BitmapFactory.decodeFile(mImglist.get(mPosition).getImgPath()), new YYMarkViewSDK.OnMarkListener() {
                                    @Override
                                    public void result(boolean result, Bitmap bitmap) {
                                        // On success the marked bitmap overwrites the original
                                        // file at the same path, so the record's path stays valid;
                                        // the record is then added again and the screen closes.
                                        if (result) {
                                            String imgPath = mImglist.get(mPosition).getImgPath();
                                            ImgUtil.saveBitmpToFile(bitmap, new File(imgPath));
                                            HistoryBeanSqlUtil.getInstance().add(mImglist.get(mPosition));
                                            finish();
                                        }
                                    }
                                });
                                break;
                            case 1:
                                //边框
                                YYAddImageFrameSDK.getInstance().start(BrowseImgListActivity.this, mImglist.get(mPosition).getImgPath(), new YYAddImageFrameSDK.OnFrameListener() {
                                    @Override
                                    public void result(boolean result, String imgpath) {
                                        if(result){
                                            // The frame SDK reports its own output path; that
                                            // image is decoded and saved over the original file,
                                            // so the record keeps pointing at one file.
                                            Bitmap bitmap= BitmapFactory.decodeFile(imgpath);
                                            String imgPath = mImglist.get(mPosition).getImgPath();
                                            ImgUtil.saveBitmpToFile(bitmap, new File(imgPath));
                                            HistoryBeanSqlUtil.getInstance().add(mImglist.get(mPosition));
                                            finish();
                                        }
                                    }
                                });
                                break;
                            case 2:
                                //手机
                                YYAddPhoneBgFrameSDK.getInstance().start(BrowseImgListActivity.this, mImglist.get(mPosition).getImgPath(), new YYAddPhoneBgFrameSDK.OnFrameListener() {
                                    @Override
                                    public void result(boolean result, String imgpath) {
                                        if(result){
                                            // Same write-back as the frame case: the phone-case
                                            // output replaces the original file before the record
                                            // is added again.
                                            Bitmap bitmap= BitmapFactory.decodeFile(imgpath);
                                            String imgPath = mImglist.get(mPosition).getImgPath();
                                            ImgUtil.saveBitmpToFile(bitmap, new File(imgPath));
                                            HistoryBeanSqlUtil.getInstance().add(mImglist.get(mPosition));
                                            finish();
                                        }
                                    }
                                });
                                break;
                        }
                    }
                });
                break;
            case R.id.bt_del:
                // Confirming calls delPosition; cancelling leaves everything unchanged.
                LayoutDialogUtil.showSureDialog(this, true, "温馨提示",
                        "您是否要删除该图片？\n提示：长按删除按钮可直接删除，不再提示", true, true, "取消", "确定删除", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean result) {
                                if (result) {
                                    delPosition();
                                }
                            }
                        });

                break;
        }
    }

    private void share(String imgPath) {
        // A null or empty path shows an error toast and shares nothing.
        if (TextUtils.isEmpty(imgPath)) {
            ToastUtil.err("分享失败！");
        } else {

            Uri imgUri = Uri.fromFile(new File(imgPath));
            // From Android N on, a file URI handed to another app throws FileUriExposedException,
            // so a FileProvider content URI is used instead; its authority is the package name
            // plus ".fileprovider" and must match a provider declared with that authority.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imgUri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(imgPath));
            }
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
            shareIntent.setType("image/*");
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent chooserIntent = Intent.createChooser(shareIntent, "分享到");
            // The chooser is started from the application context rather than an activity, which
            // requires FLAG_ACTIVITY_NEW_TASK.
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApp.getContext().startActivity(chooserIntent);
        }
    }


    /**
     * Serves pages from mFragmentArrayList, so getCount follows that list's size after deletions.
     * Pages are kept under their record's id, so a deleted page's fragment is not handed back.
     */
    class MyPagerAdpater extends FragmentPagerAdapter {


        public MyPagerAdpater(FragmentManager fm) {
            super(fm);
        }

        @Override
        public long getItemId(int position) {
            // Reads mImglist at the same index that getItem reads from mFragmentArrayList, so the
            // two lists must stay aligned.
            return mImglist.get(position).getId();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentArrayList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentArrayList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return "";
        }
    }
}
