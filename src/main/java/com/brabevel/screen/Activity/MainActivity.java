/*
 * The home screen lists saved history images in a grid and runs three image flows: marking (from a
 * picked photo or a blank canvas), a phone background frame, and an image border. Each flow ends
 * in saveToHistory, which stores the file, records it in HistoryBeanSqlUtil under a type string
 * and reloads the grid. A side drawer holds the account area, VIP entry, agreements, feedback,
 * sharing and logout. EventBus ties this screen to the rest of the app: a ChangeDataBean event
 * reloads the grid, and a ChangeFloatBean event resyncs the float switch. onResume refreshes the
 * permission tip, the float switch, the account area and the grid, so changes made on other
 * screens show up when the user returns. Non-VIP users are capped at five records of a type before
 * a flow may start.
 */
package com.brabevel.screen.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brabevel.screen.AD.ADSDK;
import com.brabevel.screen.MyApp;
import com.brabevel.screen.AD.OnBasicListener;
import com.brabevel.screen.Bean.ChangeDataBean;
import com.brabevel.screen.Bean.ChangeFloatBean;
import com.brabevel.screen.SQL.HistoryBean;
import com.brabevel.screen.SQL.HistoryBeanSqlUtil;
import com.brabevel.screen.R;
import com.brabevel.screen.Util.ActivityUtil;
import com.brabevel.screen.Util.DataUtil;
import com.brabevel.screen.Util.DebugUtli;
import com.brabevel.screen.Util.ImgUtil;
import com.brabevel.screen.Util.LayoutDialogUtil;
import com.brabevel.screen.Util.RandomUtil;
import com.brabevel.screen.Util.TimeUtils;
import com.brabevel.screen.wxapi.AboutUsActivity;
import com.brabevel.screen.wxapi.DelUserActivity;
import com.brabevel.screen.wxapi.HttpUtilXYPro;
import com.brabevel.screen.wxapi.LoginActivity;
import com.brabevel.screen.wxapi.PayVIPActivity;
import com.brabevel.screen.wxapi.PhoneUtil;
import com.brabevel.screen.wxapi.YYPaySDK;
import com.brabevel.yyaddimageframesdk.YYAddImageFrameSDK;
import com.brabevel.yyaddphonebgsdk.YYAddPhoneBgFrameSDK;
import com.brabevel.yychosesdk.SDK.YYChoseSDK;
import com.brabevel.yychosesdk.models.album.entity.Photo;
import com.brabevel.yymarkviewlibrary.SDK.YYMarkViewSDK;
import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.SignEnum;
import com.brabevel.yyviewsdklibrary.View.MyNameDetailView;
import com.brabevel.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.brabevel.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the single click listener for the buttons bound in initView; onClick dispatches on the
 * view id. Drawer entries built on MyNameDetailView get their own listeners in initSetting
 * instead.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_record_main);

        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // onCreate on this instance from failing; onDestroy undoes it with the matching guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // initView must run first because initSetting attaches listeners to the fields it fills;
        // swapping the two would cause null pointer failures.
        initView();

        initSetting();

        initFirstData();

        // In non-debug builds a failed YYSDK signature check with SignEnum.hao ends the whole app
        // through MyApp.exit before the user can do anything.
        if (!DebugUtli.isDebugVersion(MyApp.getContext())) {
            //校验签名
            if (!YYSDK.getInstance().isRightSign(SignEnum.hao))
                MyApp.getInstance().exit();
        }

        // When YYPerUtils.hasOp() is true, the float is restored only if the stored flag says it
        // was on. Without it, the stored flag is forced to false, so onResume and the switch
        // listener never see a stale true.
        if (YYPerUtils.hasOp()) {
            if (DataUtil.getFloatRecord(MyApp.getContext()))
                //手动开关是否显示托放
                MyApp.getInstance().showFloat(true);
        } else
            DataUtil.setFloatRecord(MyApp.getContext(), false);

        // Debug-only shortcut: a long press on the login area opens AppMainActivity and then
        // LoginActivity, and returns true so no normal click follows the long press.
        if (DebugUtli.isDebugVersion(MyApp.getContext())) {
            mIdLoginLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ActivityUtil.skipActivity(MainActivity.this, AppMainActivity.class);
                    ActivityUtil.skipActivity(MainActivity.this, LoginActivity.class);

                    return true;
                }
            });
        }
    }

    /**
     * Only clears the stored first-launch flag on the first run; nothing else happens on that
     * path.
     */
    private void initFirstData() {
        if (DataUtil.getFisrtData(MyApp.getContext())) {
            //第一次进入
            DataUtil.setFisrtData(MyApp.getContext(), false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The tip bar shows only while YYPerUtils.hasBgOp() is false. Re-checking on each resume
        // hides it once the user comes back from the settings page it leads to.
        if (YYPerUtils.hasBgOp())
            mIdTipLayout.setVisibility(View.GONE);
        else
            mIdTipLayout.setVisibility(View.VISIBLE);

        // Resyncs the switch from the stored flag on every resume, because the flag may change
        // while this screen is in the background.
        if (DataUtil.getFloatRecord(MyApp.getContext()))
            mIdPower.setChecked(true);
        else
            mIdPower.setChecked(false);

        // When ADSDK.mIsGDT is set, the account entries stay hidden and getUserData is skipped, so
        // no user lookup happens in that mode.
        if (ADSDK.mIsGDT) {
            mIdGdtLayout.setVisibility(View.VISIBLE);

            mIdLoginLayout.setVisibility(View.GONE);
            mIdLoginOut.setVisibility(View.GONE);
            mIdDelUser.setVisibility(View.GONE);
        } else {
            mIdGdtLayout.setVisibility(View.GONE);

            mIdLoginLayout.setVisibility(View.VISIBLE);
            mIdLoginOut.setVisibility(View.VISIBLE);
            mIdDelUser.setVisibility(View.VISIBLE);

            //刷新用户信息
            getUserData();
        }

        //显示相关历史记录
        showListView();
    }

    /**
     * Runs on the main thread because it touches the switch view; it mirrors the same stored flag
     * that onResume reads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeFloatBean bean) {
        if (DataUtil.getFloatRecord(MyApp.getContext()))
            mIdPower.setChecked(true);
        else
            mIdPower.setChecked(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register in onCreate, so the bus holds no reference to
        // a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //region 当前版本
    private String getVersion() {
        // Returns the installed versionName, or an empty string if the package lookup throws.
        try {
            PackageManager pm = getPackageManager();
            String pkName = getPackageName();
            PackageInfo pi = pm.getPackageInfo(pkName, 0);
            return pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    //endregion

    //左边视图
    private LinearLayout mIdLeft;
    /**
     * Opened from the top-left button toward Gravity.START; it holds the account and settings
     * entries.
     */
    private DrawerLayout mIdDrawlayout;
    private ImageView mTopLeft;
    private ImageView mTopSetting;
    /**
     * Visible only while hasBgOp() is false; tapping it opens the dialog with the enabling steps.
     */
    private LinearLayout mIdTipLayout;
    private TextView mIdTipMsg;
    /**
     * The float on/off switch; its checked state always follows the stored float flag.
     */
    private MyNameDetailView mIdPower;
    /**
     * Shown instead of mIdGridview when the history table is empty, and hidden otherwise.
     */
    private LinearLayout mIdEmpty;
    private GridView mIdGridview;
    private LinearLayout mBtMark;
    private LinearLayout mBtDraw;
    private RoundedImageView mImgUserLogo;
    private TextView mIdUserName;
    private TextView mIdUserId;
    private ImageView mIdUserIdCopy;
    private LinearLayout mIdUserIdLayout;
    private TextView mIdOfftime;
    private ImageView mIdVipYes;
    private LinearLayout mIdLoginLayout;
    private RelativeLayout mIdVipLayout;
    private MyNameDetailView mIdBtQuetion;
    private MyNameDetailView mIdBtUpdate;
    private MyNameDetailView mIdBtShare;
    private MyNameDetailView mIdServer;
    private MyNameDetailView mIdPrivate;
    private MyNameDetailView mIdAboutUs;
    private View mIdServerLine;
    private MyNameDetailView mIdDelUser;
    private MyNameDetailView mIdLoginOut;
    private TextView mIdBtExit;
    /**
     * Made visible only in ADSDK.mIsGDT mode, in place of the login and account rows.
     */
    private LinearLayout mIdGdtLayout;
    private ScrollView mIdScrollvewi;
    private MyNameDetailView mBtShareList;
    private MyNameDetailView mBtShareSdk;
    private LinearLayout mBtBorder;
    private LinearLayout mBtBg;

    /**
     * Binds every view field. Plain click targets route to onClick, while mIdPower gets its own
     * listener because it reports checked changes rather than clicks.
     */
    private void initView() {
        mIdLeft = findViewById(R.id.id_left);
        mIdDrawlayout = findViewById(R.id.id_drawlayout);
        mTopLeft = findViewById(R.id.top_left);
        mTopSetting = findViewById(R.id.top_setting);
        mIdTipLayout = findViewById(R.id.id_tip_layout);
        mTopLeft.setOnClickListener(this);
        mTopSetting.setOnClickListener(this);

        mIdTipMsg = findViewById(R.id.id_tip_msg);

        mIdTipLayout.setOnClickListener(this);

        mIdPower = findViewById(R.id.id_power);
        // Only onChecked does any work here; taps are handled through the checked callback.
        mIdPower.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }

            @Override
            public void onChecked(boolean value) {
                // Without the permission checked by hasOp, the switch requests it and snaps back
                // to unchecked, so the switch never shows on while no float can appear.
                if (!YYPerUtils.hasOp()) {
                    YYPerUtils.openOp();
                    mIdPower.setChecked(false);
                    return;
                }

                // Persists the choice before toggling the float, so onResume and the
                // ChangeFloatBean handler read the same value the user just set.
                if (value) {
                    DataUtil.setFloatRecord(MyApp.getContext(), true);
                } else {
                    DataUtil.setFloatRecord(MyApp.getContext(), false);
                }
                MyApp.getInstance().showFloat(value);
            }
        });

        mIdEmpty = findViewById(R.id.id_empty);
        mIdGridview = findViewById(R.id.id_gridview);

        mBtMark = findViewById(R.id.bt_mark);
        mBtDraw = findViewById(R.id.bt_draw);
        mBtMark.setOnClickListener(this);
        mBtDraw.setOnClickListener(this);

        mIdGdtLayout = findViewById(R.id.id_gdt_layout);

        mImgUserLogo = findViewById(R.id.img_user_logo);
        mIdUserName = findViewById(R.id.id_user_name);
        mIdUserId = findViewById(R.id.id_user_id);
        mIdUserIdCopy = findViewById(R.id.id_user_id_copy);
        mIdUserIdLayout = findViewById(R.id.id_user_id_layout);

        mIdOfftime = findViewById(R.id.id_offtime);
        mIdVipYes = findViewById(R.id.id_vip_yes);

        mIdLoginLayout = findViewById(R.id.id_login_layout);
        mIdVipLayout = findViewById(R.id.id_vip_layout);

        mIdBtQuetion = findViewById(R.id.id_bt_quetion);
        mIdBtUpdate = findViewById(R.id.id_bt_update);

        mIdBtShare = findViewById(R.id.id_bt_share);
        mIdServer = findViewById(R.id.id_server);
        mIdServerLine = findViewById(R.id.id_server_line);

        mIdPrivate = findViewById(R.id.id_private);
        mIdAboutUs = findViewById(R.id.id_about_us);
        mIdDelUser = findViewById(R.id.id_del_user);
        mIdLoginOut = findViewById(R.id.id_login_out);
        mIdBtExit = findViewById(R.id.id_bt_exit);

        mIdScrollvewi = findViewById(R.id.id_scrollvewi);

        mBtShareList = findViewById(R.id.bt_share_list);
        mBtShareSdk = findViewById(R.id.bt_share_sdk);
        mBtShareList.setOnClickListener(this);
        mBtShareSdk.setOnClickListener(this);

        mBtBorder = findViewById(R.id.bt_border);
        mBtBg = findViewById(R.id.bt_bg);

        mBtBorder.setOnClickListener(this);
        mBtBg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case matches one id bound with setOnClickListener(this) in initView; an id not
        // listed here does nothing.
        switch (v.getId()) {
            case R.id.bt_share_list:
                YYSDK.getInstance().jumpShareList(this);
                break;

            case R.id.bt_share_sdk:
                YYSDK.getInstance().jumpShareSDK(this);
                break;

            case R.id.bt_border:
                // Quota for non-VIP users. For example, with 4 saved "border" records the flow
                // starts and saves a fifth; on the next tap size() is 5, so checkVIP shows the
                // message and returns before addBorder runs.
                if (!YYPaySDK.getVip(MyApp.getContext())) {
                    List<HistoryBean> beans = HistoryBeanSqlUtil.getInstance().searchAllByType("border");
                    if (beans.size() >= 5) {
                        YYPaySDK.checkVIP(this, "普通用户最多只能添加5张图片哦！");
                        return;
                    }
                }
                addBorder();
                break;

            case R.id.bt_bg:
                // Same five-record limit, counted over records saved with type "bg".
                if (!YYPaySDK.getVip(MyApp.getContext())) {
                    List<HistoryBean> beans = HistoryBeanSqlUtil.getInstance().searchAllByType("bg");
                    if (beans.size() >= 5) {
                        YYPaySDK.checkVIP(this, "普通用户最多只能添加5张图片哦！");
                        return;
                    }
                }
                addBg();
                break;

            case R.id.bt_mark:
                //非会员最多标记5张图片
                if (!YYPaySDK.getVip(MyApp.getContext())) {
                    // Counts only "mark" records, the type that both the photo-mark and draw flows
                    // save under.
                    List<HistoryBean> beans = HistoryBeanSqlUtil.getInstance().searchAllByType("mark");
                    if (beans.size() >= 5) {
                        YYPaySDK.checkVIP(this, "普通用户最多只能标记5张图片哦！");
                        return;
                    }
                }
                // Chain of callbacks: a storage permission request, then a one-photo picker, then
                // the first selected path decoded to a Bitmap, then the mark editor. Only a
                // successful edit reaches saveToHistory.
                YYPerUtils.sdMIThree(this, "本地存储权限申请目的：\n读取本地图片文件、编辑图片、保存图片、分享图片等", new OnPerListener() {
                    @Override
                    public void result(boolean isGrant, String info) {
                        if (isGrant) {
                            // 第一步：调用封装，打开相册进行选择一张图片
                            YYChoseSDK.getInstance(MainActivity.this).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                                @Override
                                public void onResult(ArrayList<Photo> imgList, boolean isOriginal) {
                                    //第二步：获取打开相册后，选中的图片
                                    YYMarkViewSDK.getInstance().startMarkByBitmap(MainActivity.this, BitmapFactory.decodeFile(imgList.get(0).path), new YYMarkViewSDK.OnMarkListener() {
                                        @Override
                                        public void result(boolean success, Bitmap bitmap) {
                                            if (success)
                                                saveToHistory(bitmap, "mark");
                                        }
                                    });
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    }
                });
                break;

            case R.id.bt_draw:
                // Shares the "mark" quota with bt_mark, because both flows save under "mark".
                if (!YYPaySDK.getVip(MyApp.getContext())) {
                    List<HistoryBean> beans = HistoryBeanSqlUtil.getInstance().searchAllByType("mark");
                    if (beans.size() >= 5) {
                        YYPaySDK.checkVIP(this, "普通用户最多只能标记5张图片哦！");
                        return;
                    }
                }

                // Starts the mark editor on a blank canvas sized MyApp.mWidth by MyApp.mHeight,
                // with no picker or permission step first.
                YYMarkViewSDK.getInstance().startMarkByEmpty(this,
                        MyApp.mWidth, MyApp.mHeight, new YYMarkViewSDK.OnMarkListener() {
                            @Override
                            public void result(boolean success, Bitmap bitmap) {
                                if (success)
                                    saveToHistory(bitmap, "mark");
                            }
                        });
                break;

            case R.id.top_left:
                // Opens the side drawer that holds the account and settings entries.
                mIdDrawlayout.openDrawer(Gravity.START);
                break;
            case R.id.top_setting:
                //参数设置
                String[] items = {"参数设置", "清空历史", "退出系统"};

                // The popup is anchored to the tapped settings icon; the selected index arrives as
                // position.
                YYSDK.getInstance().showPopup(this, items, null, v, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String result) {
                        // Cases follow the order of items; reordering the menu labels means
                        // reordering these cases.
                        switch (position) {
                            case 0:
                                ActivityUtil.skipActivity(MainActivity.this, SetAcitivty.class);
                                break;
                            case 1:
                                // Clearing asks for confirmation first; nothing is deleted unless
                                // the positive button returns isSure true.
                                LayoutDialogUtil.showSureDialog(MainActivity.this, true,
                                        "温馨提示", "您确定要清空所有历史记录么？",
                                        true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                                            @Override
                                            public void result(boolean isSure) {
                                                if (isSure) {
                                                    // Deletes all rows and then posts ChangeDataBean.
                                                    // The onMessageEvent(ChangeDataBean) handler reloads
                                                    // the grid, which now switches to the empty view.
                                                    HistoryBeanSqlUtil.getInstance().delAll();
                                                    EventBus.getDefault().post(new ChangeDataBean());
                                                }
                                            }
                                        });
                                break;
                            case 2:
                                //退出软件
                                MyApp.getInstance().exit();
                                break;
                        }
                    }
                });

                break;

            case R.id.id_tip_layout:
                // Explains the steps for enabling the background pop-up permission. The callback
                // opens this app's settings page by package name.
                LayoutDialogUtil.showSureDialog(this, true,
                        "开启步骤", "1.找到【权限管理】\n" +
                                "2.找到【后台弹出窗口】\n" +
                                "3.打开【权限】，然后开启即可\n",
                        true, false, "取消", "前往开启", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isSure) {
                                YYPerUtils.gotoSettingByPackName(MainActivity.this, getPackageName());
                            }
                        });
                break;
        }
    }

    /**
     * Permission request, then a one-photo picker, then the phone background frame editor on the
     * first selected path. On success the output file at localPath is decoded and saved as type
     * "bg"; cancel paths do nothing.
     */
    private void addBg() {
        //检查是否开启了读取、写入文件数据
        YYPerUtils.sdMIThree(this, "本地存储权限申请目的：\n读取本地图片文件、编辑图片、保存图片、分享图片等", new OnPerListener() {
            @Override
            public void result(boolean isGrant, String info) {
                if (isGrant) {
                    //第一步：打开相册，选择需要处理的图片
                    YYChoseSDK.getInstance(MainActivity.this).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                        @Override
                        public void onResult(ArrayList<Photo> imgList, boolean isOriginal) {
                            //第二步：添加手机背景框
                            YYAddPhoneBgFrameSDK.getInstance().start(MainActivity.this, imgList.get(0).path, new YYAddPhoneBgFrameSDK.OnFrameListener() {
                                @Override
                                public void result(boolean isSuccess, String localPath) {
                                    //获取结果
                                    if (isSuccess) {
                                        Bitmap bitmap = BitmapFactory.decodeFile(localPath);
                                        saveToHistory(bitmap, "bg");
                                    }
                                }
                            });
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });
    }

    /**
     * Same chain as addBg, but runs the image border editor and saves its output as type "border".
     */
    private void addBorder() {
        //检查是否开启了读取、写入文件数据
        YYPerUtils.sdMIThree(this, "本地存储权限申请目的：\n读取本地图片文件、编辑图片、保存图片、分享图片等", new OnPerListener() {
            @Override
            public void result(boolean isGrant, String info) {
                if (isGrant) {
                    //第一步：打开相册，选择需要处理的图片
                    YYChoseSDK.getInstance(MainActivity.this).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                        @Override
                        public void onResult(ArrayList<Photo> imgList, boolean isOriginal) {
                            //第二步：添加图片边框
                            YYAddImageFrameSDK.getInstance().start(MainActivity.this, imgList.get(0).path, new YYAddImageFrameSDK.OnFrameListener() {
                                @Override
                                public void result(boolean isSuccess, String localPath) {
                                    //获取结果
                                    if (isSuccess) {
                                        Bitmap bitmap = BitmapFactory.decodeFile(localPath);
                                        saveToHistory(bitmap, "border");
                                    }
                                }
                            });
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });
    }

    //凡是生成的Bitmap，都要保存到数据库。并显示在首页
    private void saveToHistory(Bitmap bitmap, String imgType) {
        //保存图片并记录到数据库
        String newPath = ImgUtil.saveBitmpToAPPFileJPG(bitmap, TimeUtils.createID());
        // The bitmap is written as a JPG named by TimeUtils.createID(), and that path is recorded
        // with imgType. The type strings "mark", "bg" and "border" are what the quota checks in
        // onClick count.
        HistoryBeanSqlUtil.getInstance().addImg(newPath, imgType);
        // Reloads the grid at once so the new image appears without waiting for onResume.
        showListView();//刷新首页数据

        //region 保存结束后随机弹出广告
        if (!ADSDK.mIsGDT && !YYPaySDK.getVip(MyApp.getContext()) && RandomUtil.getRandomNum(1, 5) == 2) {
            ADSDK.getInstance().showAD(this, false, new ADSDK.OnADFinishListener() {
                @Override
                public void result(boolean isSuccess) {
                }
            });
        }
        //endregion
    }

    public void openByMarket(Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();//异常为没有安装应用市场
            ToastUtil.info("已经是最新版本");
        }
    }

    /**
     * 刷新历史数据
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeDataBean bean) {
        // Other screens post ChangeDataBean after changing history; the grid is rebuilt from the
        // table on the main thread.
        showListView();
    }

    /**
     * 首页展示
     */
    private void showListView() {
        // Always reads the full table fresh, so the grid reflects deletes and adds made anywhere.
        List<HistoryBean> list = HistoryBeanSqlUtil.getInstance().searchAll();

        // An empty table shows the empty placeholder; any record swaps to the grid.
        if (list.size() == 0) {
            mIdEmpty.setVisibility(View.VISIBLE);
            mIdGridview.setVisibility(View.GONE);
        } else {
            mIdEmpty.setVisibility(View.GONE);
            mIdGridview.setVisibility(View.VISIBLE);

            // Reverses the list in place; grid positions follow this reversed order, and those
            // positions are what items pass to BrowseImgListActivity.
            Collections.reverse(list);// 倒序排列

            // A new adapter is built on each reload instead of updating the old one.
            mIdGridview.setAdapter(new MyAdapter(list));
        }
    }

    /**
     * Shared by several click handlers; each one builds a new Intent here right before starting
     * it, so no extras carry over between taps.
     */
    private Intent mIntent;

    /**
     * Wires the drawer entries. It relies on initView having filled the fields, and it sets the
     * version text once since that text does not change at runtime.
     */
    private void initSetting() {
        mIdVipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When checkLogin returns true the handler stops, so PayVIPActivity opens only
                // when that check returns false.
                if (YYPaySDK.getInstance().checkLogin(MainActivity.this))
                    return;

                ActivityUtil.skipActivity(MainActivity.this, PayVIPActivity.class);
            }
        });

        mIdLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login area only triggers checkLogin; its return value is not used here.
                YYPaySDK.getInstance().checkLogin(MainActivity.this);
            }
        });

        // The version text comes from PhoneUtil.getVersion rather than from this class's private
        // getVersion.
        mIdBtUpdate.setDetail("当前版本" + PhoneUtil.getVersion());

        mIdBtExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApp.getInstance().exit();
            }
        });

        mIdUserIdCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the same PhoneUtil.getIMEI value that freshView shows as the user ID,
                // then confirms with a toast.
                setCopyText(MyApp.getContext(), PhoneUtil.getIMEI(MyApp.getContext()));
                ToastUtil.success("ID复制成功！");
            }
        });

        mIdDelUser.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                ActivityUtil.skipActivity(MainActivity.this, DelUserActivity.class);
            }

            @Override
            public void onChecked(boolean value) {

            }
        });

        mIdAboutUs.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                ActivityUtil.skipActivity(MainActivity.this, AboutUsActivity.class);
            }

            @Override
            public void onChecked(boolean value) {

            }
        });

        mIdLoginOut.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                LayoutDialogUtil.showSureDialog(MainActivity.this, true,
                        "温馨提示", "您是否要退出登录么？",
                        true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isSure) {
                                if (isSure) {
                                    // After logout, freshView re-reads the session state and
                                    // rebuilds the account area to match.
                                    YYPaySDK.getInstance().loginOut();
                                    freshView();
                                }
                            }
                        });
            }

            @Override
            public void onChecked(boolean value) {

            }
        });

        mIdServer.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                mIntent = new Intent(MainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                // The agreement pages are loaded in WebViewActivity from ADSDK.HOST plus a fixed
                // path, with the title passed as an extra.
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean value) {

            }
        });

        mIdPrivate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                mIntent = new Intent(MainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean value) {

            }
        });

        mIdBtUpdate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // The update entry opens this app's own market page; if no market app exists,
                // openByMarket shows a toast instead.
                openByMarket(MainActivity.this, getPackageName());
            }

            @Override
            public void onChecked(boolean value) {

            }
        });

        mIdBtQuetion.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                sendMail();
            }

            @Override
            public void onChecked(boolean value) {

            }
        });

        mIdBtShare.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                ShareApk();
            }

            @Override
            public void onChecked(boolean value) {

            }
        });
    }

    /**
     * With no network, or no stored session ID, only the locally stored account state is drawn. A
     * server lookup happens only when both are present.
     */
    private void getUserData() {
        if (!isNetworkConnected(MyApp.getContext()))
            freshView();
        else if (TextUtils.isEmpty(YYPaySDK.getSessionID(MyApp.getContext())))
            freshView();
        else
            findUserBean();
    }

    /**
     * Returns false for a null context or when there is no active network; otherwise it reports
     * NetworkInfo.isAvailable().
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    void findUserBean() {
        // Draws the cached state first so the drawer is filled while the request runs, and redraws
        // when the result arrives, whether or not it succeeded.
        freshView();

        HttpUtilXYPro.getInstance().findUserBean(new OnBasicListener() {
            @Override
            public void result(boolean isSuccess, String json) {
                freshView();
            }
        }, new HttpUtilXYPro.OnOffLine() {
            @Override
            public void result(boolean isOffLine) {
                // The offline flag means the session has expired. The dialog offers a fresh login
                // or ending the app, and there is no option to stay signed in.
                if (isOffLine) {
                    freshView();
                    //提示处理
                    YYPaySDK.getInstance().showSureDialog(MainActivity.this, true,
                            "温馨提示", "您的登录信息已过期，请重新登录！",
                            true, true, "退出系统", "重新登录", new YYPaySDK.OnResultClickListener() {
                                @Override
                                public void result(boolean isSure) {
                                    //重新登录
                                    if (isSure) {
                                        // Started from the application context, which is why
                                        // NEW_TASK is required here.
                                        Intent intent = new Intent(MyApp.getContext(), LoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        MyApp.getContext().startActivity(intent);
                                    } else {
                                        //退出整个系统
                                        MyApp.getInstance().exit();
                                    }
                                }
                            });
                }
            }
        });

    }

    //刷新界面
    private void freshView() {
        // Any exception while filling the account views is caught and printed, so a failed lookup
        // leaves the drawer partly filled rather than crashing.
        try {
            // No session ID means the logged-out look: a placeholder avatar and name, with the ID,
            // VIP badge, VIP entry, logout and delete-user rows all hidden.
            if (TextUtils.isEmpty(YYPaySDK.getSessionID(MyApp.getContext()))) {
                mIdUserIdLayout.setVisibility(View.GONE);
                mIdOfftime.setVisibility(View.VISIBLE);
                mIdUserName.setText("登录账号");
                Glide.with(MainActivity.this).load(R.drawable.http_login_bg).into(mImgUserLogo);

                mIdOfftime.setText("登录账号，畅享专属权益");
                mIdVipYes.setVisibility(View.GONE);
                mIdVipLayout.setVisibility(View.GONE);
                mIdLoginOut.setVisibility(View.GONE);
                mIdDelUser.setVisibility(View.GONE);
            } else {
                mIdUserIdLayout.setVisibility(View.VISIBLE);

                mIdUserId.setText(PhoneUtil.getIMEI(MyApp.getContext()));

                // A WeChat login shows the stored nickname and avatar. Otherwise the name is the
                // device brand and model joined by "\r", with the app icon as avatar.
                if (YYPaySDK.getLoginByWx(MyApp.getContext())) {
                    mIdLoginOut.setVisibility(View.VISIBLE);
                    mIdDelUser.setVisibility(View.VISIBLE);
                    mIdUserName.setText(YYPaySDK.getWxNickName(MyApp.getContext()));
                    Glide.with(MainActivity.this).load(YYPaySDK.getWxImg(MyApp.getContext())).into(mImgUserLogo);
                } else {
                    mIdLoginOut.setVisibility(View.VISIBLE);
                    mIdDelUser.setVisibility(View.VISIBLE);
                    mIdUserName.setText(PhoneUtil.getBrand() + "\r" + PhoneUtil.getModel());
                    Glide.with(MainActivity.this).load(R.drawable.icon).into(mImgUserLogo);
                }

                // For VIP users the expiry line is hidden in mIsGDT mode and shown otherwise, the
                // VIP badge appears, and the buy-VIP entry is hidden.
                if (YYPaySDK.getVip(MyApp.getContext())) {
                    mIdOfftime.setVisibility(View.VISIBLE);

                    if (ADSDK.mIsGDT)
                        mIdOfftime.setVisibility(View.GONE);
                    else
                        mIdOfftime.setVisibility(View.VISIBLE);

                    String offTime = YYPaySDK.getOffTime(MyApp.getContext());

                    // An expiry string beginning with "21" gets a fixed label in place of the
                    // date; any other string is shown after the prefix text.
                    if (offTime.startsWith("21"))
                        mIdOfftime.setText("到期时间：永久会员");
                    else
                        mIdOfftime.setText("到期时间：" + offTime);

                    mIdVipYes.setVisibility(View.VISIBLE);
                    mIdVipLayout.setVisibility(View.GONE);
                } else {
                    // Non-VIP users see the plain user label, and the buy-VIP entry is shown.
                    mIdOfftime.setVisibility(View.VISIBLE);
                    mIdOfftime.setText("普通用户");
                    mIdVipYes.setVisibility(View.GONE);
                    mIdVipLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a feedback mail with ACTION_SENDTO and a mailto URI. The body lists brand, model,
     * Android version and the device ID from PhoneUtil, and the subject carries the app version.
     */
    private void sendMail() {
        try {
            Intent data = new Intent(Intent.ACTION_SENDTO);

            String str = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n" +
                    getString(R.string.pdn) + PhoneUtil.getModel() + "\n" +
                    "【手机版本】: " + "Android" + PhoneUtil.getSystemVersion() + "\n" +
                    "【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext()) + "\n" +
                    getString(R.string.qsn);
            data.setData(Uri.parse("mailto:" + "feedback@mail.example"));//设置邮箱
            data.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + PhoneUtil.getVersion());//设置标题
            data.putExtra(Intent.EXTRA_TEXT, str);//设置内容
            startActivity(data);

        } catch (Exception ex) {
            ToastUtil.warning("当前手机不支持发送邮件！");
            ex.printStackTrace();
        }
    }

    /**
     * 分享Apk
     */
    private void ShareApk() {
        // Shares a plain-text store link built from this package name through the system chooser,
        // so the user picks the target app.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "https://sj.qq.com/myapp/detail.htm?apkName=" + getPackageName());
        intent.setType("text/plain");

        startActivity(Intent.createChooser(intent, "分享到"));
    }

    public void setCopyText(Context context, String content) {
        try {
            // Puts the content on the system clipboard as plain text; any failure is printed and
            // no toast is shown here.
            ClipData clipData = ClipData.newPlainText("Label", content);
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(clipData);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 历史记录列表 适配器
     */
    private class MyAdapter extends BaseAdapter {

        /**
         * Holds the list already reversed by showListView; the adapter never changes it.
         */
        List<HistoryBean> mList;

        public MyAdapter(List<HistoryBean> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            // The grid shows one cell per history record.
            return mList.size();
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

            // Inflates a new item view on each call.
            View view = View.inflate(MainActivity.this, R.layout.item_history_img, null);
            RoundedImageView img = view.findViewById(R.id.id_img);

            HistoryBean bean = mList.get(position);

            img.setVisibility(View.VISIBLE);
            // Both the memory and disk caches are skipped, so every bind decodes the image file
            // from its saved path again.
            Glide.with(MyApp.getContext()).load(bean.getImgPath()).apply(new RequestOptions()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .fitCenter()).into(img);

            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIntent = new Intent(MainActivity.this, BrowseImgListActivity.class);
                    // Passes the grid index, which counts in the reversed order, so the browser
                    // must order its own list the same way to open the tapped image.
                    mIntent.putExtra("position", position);
                    startActivity(mIntent);
                }
            });

            return view;
        }
    }

}
