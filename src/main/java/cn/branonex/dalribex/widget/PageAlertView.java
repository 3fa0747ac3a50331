/*
 * Page-level notice view that inflates a layout with an icon and a text into itself. showAlert
 * makes the notice visible with the given text and icon and returns this view for chaining, and
 * hide makes the notice gone again. Only the inner alert layout is toggled, so this view keeps its
 * own visibility.
 */
package cn.branonex.dalribex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.branonex.dalribex.R;

public class PageAlertView extends RelativeLayout {
    
    private LinearLayout alertLayout;
    private ImageView alertImg;
    private TextView alertContent;

    public PageAlertView(Context context) {
        super(context);
        init(context);
    }
    
    public PageAlertView(Context context,AttributeSet attrs) {
        super(context,attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflating without a parent drops the layout root's layout attributes, so addView gives
        // it default layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.page_alert_view_dalribex, null);
        addView(view);

        alertLayout = (LinearLayout) view.findViewById(R.id.alert_layout);
        alertImg = (ImageView) view.findViewById(R.id.alert_img);
        alertContent = (TextView) view.findViewById(R.id.alert_content);

    }

    public PageAlertView showAlert(String text,int resId){
        alertLayout.setVisibility(View.VISIBLE);
        // resId becomes the image's background, not its source, so it is stretched to the view's
        // bounds.
        alertImg.setBackgroundResource(resId);
        alertContent.setText(text);
        return this;
    }
    
    public void hide(){
        alertLayout.setVisibility(View.GONE);
    }
}
