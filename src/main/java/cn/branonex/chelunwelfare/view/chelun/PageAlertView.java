/*
 * Inflates a layout holding an alert row of an image and a text, and offers calls to fill that row
 * and show or hide it. The outer RelativeLayout always stays in place; show and hide change only
 * the inner alert layout's visibility, so content set while hidden appears on the next show.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;

public class PageAlertView extends RelativeLayout {

	private LinearLayout alertLayout;
	private ImageView alertImage;
	private TextView alertText;
	
	public PageAlertView(Context context) {
		super(context);
		initView(context);
	}
	
	public PageAlertView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context){
		// Inflating with a null parent drops the layout_ attributes on the inflated root, and
		// addView then gives it default layout params.
		View view = LayoutInflater.from(context).inflate(R.layout.page_alert_view, null);
		addView(view);
		alertLayout = (LinearLayout) view.findViewById(R.id.alert_layout);
		alertImage = (ImageView) view.findViewById(R.id.alert_img);
		alertText = (TextView) view.findViewById(R.id.alert_content);
	}
	
	/**
	 * imageBackground is a drawable resource id applied as the image's background, not as its
	 * image source.
	 */
	public void setContent(String text,int imageBackground){
		alertImage.setBackgroundResource(imageBackground);
		alertText.setText(text);
	}
	
	public void show(){
		alertLayout.setVisibility(View.VISIBLE);
	}
	public void showAlert(String text,int imageBackground){
		show();
		setContent(text,imageBackground);
	}
	
	public void hide(){
		alertLayout.setVisibility(View.GONE);
	}
	
}
