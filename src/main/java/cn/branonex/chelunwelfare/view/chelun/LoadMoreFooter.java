/*
 * List footer that shows one of three rows from an inflated layout: a loading row, a tap-for-more
 * row and an error row. Each show method makes the footer visible and leaves exactly one row
 * visible, so callers switch state by calling the matching method. The inner views are public
 * fields, so callers may also change their text or visibility directly.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;

public class LoadMoreFooter extends LinearLayout {
   public View rootView;
   public View loadingLayout;
   public View moreLayout;
   public View errorLayout;
   public TextView moreText;
   public TextView errorText;
   public TextView loadingText;


    public LoadMoreFooter(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context){
        setOrientation(VERTICAL);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflated without a parent, so the layout params come from lp in addView below rather
        // than from the XML root.
        rootView = LayoutInflater.from(context).inflate(R.layout.widget_listview_foot_view, null);
        loadingLayout = rootView.findViewById(R.id.loading_layout);
        moreLayout = rootView.findViewById(R.id.more_layout);
        errorLayout = rootView.findViewById(R.id.error_layout);
        moreText = (TextView)rootView.findViewById(R.id.more_view);
        errorText = (TextView)rootView.findViewById(R.id.error_text);
        loadingText = (TextView)rootView.findViewById(R.id.loading_text);
        addView(rootView, lp);
        moreText.setText("点击添加更多数据");
        // A new footer starts in the loading state.
        loadingLayout.setVisibility(View.VISIBLE);
        moreLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }
    public void setBackGround(int ress){
        rootView.setBackgroundResource(ress);
    }

    public void showLoading(){
        // Each state makes the root visible again, undoing any earlier hiding of rootView.
        rootView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        moreLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }

    public void showError(){
        rootView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        moreLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }
    /**
     * Shows the tap-for-more row, for a page request that ended without loading more.
     */
    public void showFinished(){
        rootView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        moreLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * Returns the tap-for-more row, the same view as the public moreLayout field.
     */
    public View getMoreView(){
        return moreLayout;
    }
}
