/*
 * Ends the welcome guide: it stores first_access as false, opens the sign-in screen and finishes
 * the welcome activity.
 */
package cn.branonex.chelunwelfare.ui;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import cn.branonex.chelunwelfare.ui.login.SignInletActivity;

/**
 * 跳过引导
 *
 */
class WelcomeSkipListener implements View.OnClickListener {

	final WelcomeImageAdapter owner;

	WelcomeSkipListener(WelcomeImageAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public void onClick(View view) {
		// apply() writes the preference in the background, so the flag is cleared without blocking
		// the click.
		PreferenceManager.getDefaultSharedPreferences(view.getContext()).edit().putBoolean("first_access", false).apply();
		this.owner.welcomeActivity.startActivity(new Intent(view.getContext(), SignInletActivity.class));
		this.owner.welcomeActivity.finish();
	}
}
