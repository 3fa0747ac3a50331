package cn.branonex.chelunwelfare.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信sdk回调activity
 */
public class WXEntryActivity extends WXCallbackActivity {
}
