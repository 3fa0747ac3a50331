/*
 * Supplies configuration values to StatsAgent. The channel is the current user's id, or null when
 * no user is cached or saved. The device id comes from CityBackListener, the device type is the
 * push registration id, and the app key is a fixed string.
 */
package cn.branonex.chelunwelfare.app;

import android.content.Context;

import common.CityBackListener;

import cn.branonex.chelunwelfare.model.main.User;

import com.umeng.message.PushAgent;

import stats.StatsAgent;

class WelfareInfoProvider implements StatsAgent.ConfigProvider {
    final WelfareApplication application;

    WelfareInfoProvider(WelfareApplication application) {
        this.application = application;
    }

    @Override
    public String getChannel(Context context) {
        User user = UserSession.getUser(context);
        return user == null ? null : user.getUserId();
    }

    @Override
    public String getOudid(Context context) {
        return CityBackListener.getInstance(context).getDeviceId().toString();
    }

    @Override
    public String getDeviceType(Context context) {
        return PushAgent.getInstance(context).getRegistrationId();
    }

    @Override
    public String getAppKey() {
        return "welfare";
    }
}
