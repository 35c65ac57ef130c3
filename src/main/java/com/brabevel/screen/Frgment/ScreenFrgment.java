/*
 * Shows the images stored through ImgSrcBeanSqlUtil in a grid and lets the user open, edit or
 * delete each one. The list is read again into a new MyAdapter in onCreateView, in every onResume
 * and whenever an ImgChang event arrives on EventBus. The fragment registers with EventBus when
 * its view is created and unregisters in onDestroyView. onResume also asks YYPerUtils.hasOp
 * whether the permission is held. If it is, the grid and text are shown and MyApp.showMenu is
 * called; if not, only the panel with the open button is shown. After an edit or a delete, the
 * adapter's callbacks call onResume directly to redraw everything.
 */
package com.brabevel.screen.Frgment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.brabevel.screen.AD.ADSDK;
import com.brabevel.screen.MyApp;
import com.brabevel.screen.R;
import com.brabevel.screen.SQL.ImgSrcBean;
import com.brabevel.screen.SQL.ImgSrcBeanSqlUtil;
import com.brabevel.screen.Util.ImgChang;
import com.brabevel.screen.Util.LayoutDialogUtil;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.yyviewsdklibrary.YYSDK;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScreenFrgment extends Fragment {
    private static final String TAG = "ScreenFrgment";
    /**
     * These view fields are bound in onCreateView, and inClick, inData and onResume all use them,
     * so those methods must run after it.
     */
    TitleBarView mIdTitleCustom;
    TextView mIdBtOpen;
    LinearLayout mIdScreenText;
    LinearLayout mIdScreenLinear;
    GridView mIdGridview;
    private Activity mActivity;
    private Context mContext;
    /**
     * Holds the last YYPerUtils.hasOp result read in onResume. It is false until the first
     * onResume, and the open button only shows its dialog while it is false.
     */
    private boolean mHasOp;

    public ScreenFrgment() {
    }

    /**
     * mContext is set here and again in onAttach, so the dialogs, row inflation and Glide loads
     * also have it when the framework recreates the fragment with the no-argument constructor.
     */
    public ScreenFrgment(Context context) {
        mContext = context;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
        mContext = activity;
    }

    public Activity getMyActivity() {
        return mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_screen, null);
        mIdTitleCustom = layout.findViewById(R.id.id_title_custom);
        mIdScreenText = layout.findViewById(R.id.id_screen_text);
        mIdBtOpen = layout.findViewById(R.id.id_bt_open);
        mIdScreenLinear = layout.findViewById(R.id.id_screen_linear);
        mIdGridview = layout.findViewById(R.id.id_gridview);
        // Both calls use the views just looked up, so they must come after the findViewById lines.
        inClick();
        inData();
        // onDestroyView unregisters, so each new view registers again; the guard stops a second
        // registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return layout;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusMessage(ImgChang imgChang) {
        inData();
    }

    private void inClick() {
        mIdBtOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mHasOp) {
                    LayoutDialogUtil.showSureHint(mContext, new LayoutDialogUtil.OnResultClickListener() {
                        @Override
                        public void result(boolean isChoose) {
                            if (isChoose) {
                                // After opening, only the prompt panel is hidden; the grid and
                                // text stay hidden until the next onResume reads hasOp again.
                                YYPerUtils.openOp();
                                mIdScreenLinear.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        });

        mIdTitleCustom.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {
                // The thank-you toast is shown whatever isSuccess holds.
                ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                    @Override
                    public void result(boolean isSuccess) {
                        ToastUtil.success("感谢支持！！");
                    }
                });
            }

            @Override
            public void onTitleClick(View v) {

            }
        });
    }


    /**
     * Reads every row on the calling thread and wraps the rows in a fresh adapter, so each call
     * shows the table as it is at that moment.
     */
    private void inData() {
        List<ImgSrcBean> imgSrcBeans = ImgSrcBeanSqlUtil.getInstance().searchAll();
        MyAdapter myAdapter = new MyAdapter(imgSrcBeans);
        mIdGridview.setAdapter(myAdapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Listeners and data are set here again, so on first display the list is loaded twice:
        // once in onCreateView and once here.
        inClick();
        inData();
        // The title bar's menu icon, which triggers the ad, is hidden while ADSDK.isCheck is true.
        if (ADSDK.isCheck) {
            mIdTitleCustom.showIvMenu(false);
        } else {
            mIdTitleCustom.showIvMenu(true);
        }
        // An exception from hasOp or showMenu is only printed, and visibility then stays as it was
        // before.
        try {
            mHasOp = YYPerUtils.hasOp();
            Log.d(TAG, "悬浮球权限" + mHasOp);
            if (mHasOp) {
                MyApp.showMenu();
                mIdScreenLinear.setVisibility(View.GONE);
                mIdGridview.setVisibility(View.VISIBLE);
                mIdScreenText.setVisibility(View.VISIBLE);
            } else {
                mIdScreenLinear.setVisibility(View.VISIBLE);
                mIdGridview.setVisibility(View.GONE);
                mIdScreenText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the guarded register in onCreateView, so no ImgChang reaches inData while
        // there is no view.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Backed by the list passed in. getItem returns null and getItemId returns 0 for every
     * position, so only getView uses the data.
     */
    public class MyAdapter extends BaseAdapter {
        List<ImgSrcBean> mImgSrcBeans;

        public MyAdapter(List<ImgSrcBean> imgSrcBeans) {
            this.mImgSrcBeans = imgSrcBeans;
        }

        @Override
        public int getCount() {
            return mImgSrcBeans.size();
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
            // A new row is inflated on every call; convertView is not reused.
            View view = View.inflate(mContext, R.layout.screen_adapter, null);

            ImageView img = view.findViewById(R.id.id_history_image);
            ImgSrcBean imgSrcBean = mImgSrcBeans.get(position);
            // Decoded at full size on the main thread for the big-image viewer, separately from
            // Glide. decodeFile gives null when the file cannot be decoded, and that null is what
            // the click passes on.
            final Bitmap bitmap = BitmapFactory.decodeFile(imgSrcBean.getLink());
            Log.d(TAG, "保存图片的路径为：" + imgSrcBean.getLink());
            // With both memory and disk caching off, each bind reads the file from its path again,
            // so a file changed at the same path is not shown from a cache.
            Glide
                    .with(mContext)
                    .load(imgSrcBean.getLink())
                    .apply(new RequestOptions().skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter())
                    .into(img);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YYSDK.getInstance().showBigImg(mContext, img, bitmap, true);
                }
            });
            img.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A true result opens the editor on the stored path; a false one asks for a
                    // second confirmation before deleting.
                    LayoutDialogUtil.showSureDialog(mContext, true, "温馨提示", "请选择执行的动作", true, true, "删除", "编辑", new LayoutDialogUtil.OnResultClickListener() {
                        @Override
                        public void result(boolean isChoose) {
                            if (isChoose) {
                                YYImgEditSDK.Edit(mContext, imgSrcBean.getLink(), new YYImgEditSDK.OnEditCallback() {
                                    @Override
                                    public void result(boolean isSuccess, Bitmap bitmap) {
                                        if (isSuccess) {
                                            img.setImageBitmap(bitmap);
                                            ToastUtil.success("修改成功");
                                            // onResume is called as a plain method to reload the
                                            // grid and re-check the permission; no lifecycle
                                            // change takes place.
                                            onResume();
                                        } else {
                                            ToastUtil.err("编辑出错了");
                                        }
                                    }
                                });
                            } else {
                                LayoutDialogUtil.showSureDialog(mContext, true, "温馨提示", "您是否要退出APP?", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                                    @Override
                                    public void result(boolean isChoose) {
                                        if (isChoose) {
                                            // delByID receives the image's link, not a numeric id.
                                            ImgSrcBeanSqlUtil.getInstance().delByID(imgSrcBean.getLink());
                                            ToastUtil.success("删除成功");
                                            onResume();
                                        }
                                    }
                                });
                            }
                        }
                    });

                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    return true;
                }
            });

            return view;
        }
    }
}
