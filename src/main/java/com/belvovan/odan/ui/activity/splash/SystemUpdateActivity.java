package com.belvovan.odan.ui.activity.splash;

import android.view.View;

import com.klik.dana.cpt.cair.fbads.ids.R;
import com.belvovan.odan.base.BaseActivity;

import java.util.HashMap;

import kotlin.Metadata;

@Metadata(mv = {1, 1, 13}, bv = {1, 0, 3}, k = 1, d1 = {"\u0000 \n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0000\n\u0002\u0010\u000b\n\u0000\n\u0002\u0010\u0002\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0003\u001a\u00020\u0004H\u0014J\b\u0010\u0005\u001a\u00020\u0006H\u0016J\b\u0010\u0007\u001a\u00020\bH\u0016J\b\u0010\t\u001a\u00020\bH\u0016J\b\u0010\n\u001a\u00020\u0006H\u0014J\b\u0010\u000b\u001a\u00020\bH\u0016\u00a8\u0006\f"}, d2 = {"Lcom/belvovan/odan/ui/activity/splash/SystemUpdateActivity;", "Lcom/belvovan/odan/base/BaseActivity;", "()V", "attachLayoutRes", "", "enableFullScreen", "", "initData", "", "initView", "shouldUseBaseToolbar", "start", "app_cepatcairReleaseToIndo"})
public final class SystemUpdateActivity extends BaseActivity {
    private HashMap _$_findViewCache;
    
    @java.lang.Override()
    protected int attachLayoutRes() {
        return R.layout.activity_system_update;
    }
    
    @java.lang.Override()
    public void initData() {
    }
    
    @java.lang.Override()
    public void initView() {
    }
    
    @java.lang.Override()
    public void start() {
    }
    
    @java.lang.Override()
    public boolean enableFullScreen() {
        return true;
    }
    
    @java.lang.Override()
    protected boolean shouldUseBaseToolbar() {
        return false;
    }
    
    public SystemUpdateActivity() {
        super();
    }
    
    @java.lang.Override()
    public View _$_findCachedViewById(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            _$_findViewCache.put(i, view);
        }
        return view;
    }
    
    @java.lang.Override()
    public void _$_clearFindViewByIdCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }
}
