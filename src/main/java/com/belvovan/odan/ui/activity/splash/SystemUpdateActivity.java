/*
 * Shows the activity_system_update layout full screen without the base toolbar; the data, view and
 * start hooks are empty, so the screen only displays that layout.
 */
package com.belvovan.odan.ui.activity.splash;

import com.klik.dana.cpt.cair.fbads.ids.R;
import com.belvovan.odan.base.BaseActivity;

public final class SystemUpdateActivity extends BaseActivity {
    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_system_update;
    }
    
    @Override
    public void initData() {
    }
    
    @Override
    public void initView() {
    }
    
    @Override
    public void start() {
    }
    
    @Override
    public boolean enableFullScreen() {
        return true;
    }
    
    @Override
    protected boolean shouldUseBaseToolbar() {
        return false;
    }
}
