/*
 * Wraps an inflated tips layout that switches between a loading indicator and an alert made of an
 * image and text. Each show method sets both parts, so they are never left visible at the same
 * time, and hideLoading hides both. The alert starts hidden, and the loading view starts in the
 * state given by its layout.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;

public class LoadingDataTipsView extends LinearLayout {
	private View rootView;

	private View alertLayout;
	private View loadingView;
	private TextView alertContent;
	private ImageView alertImage;

	public LoadingDataTipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LoadingDataTipsView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// Inflated without a parent and then added as this layout's only child, so the lookups
		// below run on the inflated root.
		rootView = LayoutInflater.from(context).inflate(R.layout.widget_loading_data_tip, null);

		alertLayout = rootView.findViewById(R.id.alert_layout);
		alertImage = (ImageView) rootView.findViewById(R.id.alert_img);
		alertContent = (TextView) rootView.findViewById(R.id.alert_content);
		loadingView = rootView.findViewById(R.id.chelun_loading_view);

		alertLayout.setVisibility(View.GONE);

		addView(rootView);
	}

	public void hideLoading() {
		loadingView.setVisibility(View.GONE);
		alertLayout.setVisibility(View.GONE);
	}

	public void showLoading() {
		alertLayout.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the history image; null text is shown as an empty string instead of being passed on.
	 */
	public void showAlert(String text) {
		alertLayout.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		alertImage.setImageResource(R.drawable.alert_history);
		alertContent.setText(text == null ? "" : text);
	}

	/**
	 * Fixed message and Wi-Fi image; this uses the same alert area as showAlert and replaces its
	 * content.
	 */
	public void showNetworkError() {
		alertLayout.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		alertImage.setImageResource(R.drawable.alert_wifi);
		alertContent.setText("网络不给力");
	}

}
