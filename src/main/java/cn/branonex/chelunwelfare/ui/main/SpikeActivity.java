/*
 * An empty activity that adds nothing to BaseActivity.
 */
package cn.branonex.chelunwelfare.ui.main;

import cn.branonex.chelunwelfare.ui.base.BaseActivity;

public class SpikeActivity extends BaseActivity {
    
}
