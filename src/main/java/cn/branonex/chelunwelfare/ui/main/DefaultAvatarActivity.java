/*
 * Shows the list of default avatars: onCreate binds a DefaultAvatarAdapter to the list and asks
 * WelfareApi3 for the avatars, with DefaultAvatarCallback receiving the reply. onDestroy releases
 * the adapter before the activity is destroyed.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ListView;

import api.WelfareApi3;
import app.common.DefaultAvatarAdapter;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;

/**
 * 默认头像列表
 */
public class DefaultAvatarActivity extends BaseActivity {

	ProgressDialog progressDialog;
	
	DefaultAvatarAdapter avatarAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		progressDialog = new ProgressDialog(this);
        
        setContentView(R.layout.activity_default_avatar_list);
		
		ListView listView = (ListView) findViewById(R.id.listView);
		
		avatarAdapter = new DefaultAvatarAdapter(this);
        listView.setAdapter(avatarAdapter);
        
        loadAvatars();
	}
	
	private void loadAvatars(){
		WelfareApi3.getDefaultAvatar(new DefaultAvatarCallback(this));
	}
	
	@Override
	protected void onDestroy() {
		
		// Release runs before super.onDestroy, while the adapter is still valid.
		avatarAdapter.release();
		
		super.onDestroy();
	}
}
