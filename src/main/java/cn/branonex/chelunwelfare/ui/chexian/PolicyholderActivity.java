/*
 * Declares an activity that adds nothing beyond its BaseActivity parent.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import cn.branonex.chelunwelfare.ui.base.BaseActivity;

public class PolicyholderActivity extends BaseActivity {
}
