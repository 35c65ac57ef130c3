/*
 * Fills a grid with one cell for each ToolEunm constant, in declaration order, and each cell shows
 * the constant's name and image. Tapping a cell starts the activity class that the constant's
 * getCls returns, using an explicit Intent. setGridView runs in onCreateView, so the array is
 * filled before the adapter reads it.
 */
package com.brabevel.screen.Frgment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.screen.Eunm.ToolEunm;
import com.brabevel.screen.R;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

public class ToolFrgment extends Fragment {

    TitleBarView mIdTitleTool;
    GridView mIdToolGridview;
    private Activity mActivity;
    private Context mContext;
    private Intent mIntent;
    /**
     * Filled by setGridView from ToolEunm.values(); the adapter reads its length and its entries
     * by position.
     */
    private ToolEunm[] mToolEunms;

    public ToolFrgment() {
    }

    /**
     * mContext is set here and again in onAttach, so a fragment the framework recreates with the
     * no-argument constructor also has one for row inflation and the click handler's Intent.
     */
    public ToolFrgment(Context context) {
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
        View layout = inflater.inflate(R.layout.fragment_tool, null);
        mIdTitleTool = layout.findViewById(R.id.id_title_tool);
        mIdToolGridview = layout.findViewById(R.id.id_tool_gridview);
        setGridView();
        return layout;
    }

    private void setGridView() {
        // values() yields the constants in declaration order, and that order becomes the grid
        // order.
        mToolEunms = ToolEunm.values();
        ToolAdapter toolAdapter = new ToolAdapter();
        mIdToolGridview.setAdapter(toolAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Reads the outer fragment's mToolEunms and mContext. getItem and getItemId return fixed
     * values, so positions only matter in getView.
     */
    public class ToolAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // setGridView fills mToolEunms before the adapter is attached, so it is set by the
            // time this runs.
            return mToolEunms.length;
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
            // A new cell is inflated on every call; convertView is not reused.
            View view = View.inflate(mContext, R.layout.tool_adapter, null);
            final ToolEunm toolEunm = mToolEunms[position];
            ImageView imageView = view.findViewById(R.id.id_tool_ocr);
            TextView textView = view.findViewById(R.id.id_tool_name);
            textView.setText(toolEunm.getName());
            imageView.setImageResource(toolEunm.getImg());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // getCls is used as a raw Class, and the Intent targets it explicitly.
                    // startActivity is the Fragment's own method, which needs the fragment
                    // attached to an activity.
                    Class cls = toolEunm.getCls();
                    Intent intent = new Intent(mContext, cls);
                    startActivity(intent);


                }
            });
            return view;
        }
    }
}
