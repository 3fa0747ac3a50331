package cn.branonex.chelunwelfare.ui.main;

import cn.branonex.chelunwelfare.ui.base.BaseActivity;

/**
 * Coupon page
 */
public class CouponActivity extends BaseActivity{
}
