/*
 * Displays one history image in a zoomable PhotoView as a single page of the browse pager. The
 * record travels in the fragment arguments under "info", and onCreateView reads it from there
 * rather than from the field, so the page still renders after the framework recreates the
 * fragment. The image is loaded through a file URI, or through a FileProvider content URI from
 * Android N on.
 */
package com.brabevel.screen.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brabevel.screen.MyApp;
import com.brabevel.screen.SQL.HistoryBean;
import com.brabevel.screen.R;
import com.brabevel.yyviewsdklibrary.Dialog.photoview.PhotoView;

import java.io.File;

public class BrowseImgListActivity_Frgmant extends Fragment {
    private Context mContext;
    private Activity mActivity;
    private HistoryBean mHistoryBean;
    PhotoView mIdPhotoView;
    private Intent intent;
    private Uri imageUri;
    private int mPosition;

    /**
     * The framework uses this no-argument constructor when it recreates the fragment; the image
     * then comes back from the arguments that the three-argument constructor set.
     */
    public BrowseImgListActivity_Frgmant() {
    }

    public BrowseImgListActivity_Frgmant(Context context) {
        mContext = context;
    }

    public BrowseImgListActivity_Frgmant(Context context, HistoryBean info, int position) {
        mContext = context;
        mHistoryBean = info;
        mPosition = position;
        Bundle args = new Bundle();
        // Stored in the arguments Bundle so the record survives recreation of the fragment, when
        // the constructor fields are lost.
        args.putSerializable("info", info);
        setArguments(args);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * Returns the activity captured in onAttach; it is null before the fragment is attached.
     */
    public Activity getMyActivity() {
        return mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout params are not applied; the pager
        // attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_browse_img, null);
        mIdPhotoView = view.findViewById(R.id.id_photo_view);
        // Only the three-argument constructor sets arguments, so a page must first be created
        // through it.
        mHistoryBean = (HistoryBean) getArguments().getSerializable("info");
        imageUri = Uri.fromFile(new File(mHistoryBean.getImgPath()));
        // Same rule as in sharing: from Android N on, a FileProvider content URI replaces the raw
        // file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(mHistoryBean.getImgPath()));
        }
        mIdPhotoView.setImageURI(imageUri);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
