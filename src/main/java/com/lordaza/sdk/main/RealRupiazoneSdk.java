/*
 * The concrete SDK behind RupiazoneSdk.client(). The constructor attaches this object as the view
 * of an InstallPresenterImpl, initializes Utils so SPUtils can reach preferences, and loads the
 * app key and secret from manifest meta-data. registerSuc hands a PopularizeRequestBean to the
 * presenter's submitCpa unless the "isSdkUpload" preference is already true, and onSubmitCpa sets
 * that flag when invoked. RupiazoneReceiver resets that flag and writes "isSdk" on each referrer
 * broadcast, so the two classes share state only through SPUtils. getChannelId and
 * getUtmSourceToken read another app's content provider and match rows by appId.
 */
package com.lordaza.sdk.main;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.lordaza.sdk.contract.InstallContract;
import com.lordaza.sdk.model.bean.PopularizeRequestBean;
import com.lordaza.sdk.presenter.InstallPresenterImpl;
import com.lordaza.sdk.utils.SPUtils;
import com.lordaza.sdk.utils.Utils;

class RealRupiazoneSdk extends RupiazoneSdk implements InstallContract.InstallView {

    /**
     * Kept for the singleton's lifetime and used by registerSuc to read the ANDROID_ID setting.
     */
    private Context context;
    private InstallPresenterImpl installPresenter;
    /**
     * Both values come from meta-data and are null when the manifest lacks the key. The key names
     * match the ones RupiazoneReceiver reads.
     */
    private String appKey;
    private String appSecert;

    // 提供的方法，用于实例化自身
    static RupiazoneSdk create(Context context) {
        return new RealRupiazoneSdk(context);
    }

    RealRupiazoneSdk(Context context) {
        this.context = context;
        // attachView must run before any submit so the presenter can call back onSubmitCpa.
        // Utils.init must run before SPUtils is used, because SPUtils does nothing or returns
        // defaults while Utils.getContext() is null.
        installPresenter = new InstallPresenterImpl();
        installPresenter.attachView(this);
        Utils.init(context);
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        appKey = appInfo.metaData.getString("com.lordaza.rupiazone.appKey");
        appSecert = appInfo.metaData.getString("com.lordaza.rupiazone.appSecert");
    }

    /**
     * 提供实现InstallView的方法
     */

    @Override
    public void onError(int code) {
    }

    @Override
    public void onSubmitReferrer() {
    }

    /**
     * 上报成功后标记为已上报，避免重复提交。
     */
    @Override
    public void onSubmitCpa() {
        // registerSuc checks this flag first, so once it is set, later registerSuc calls send
        // nothing until the receiver resets it to false.
        SPUtils.put("isSdkUpload", true);
    }

    @Override
    public void showTipMsg(String str) {
    }

    /**
     * 提供的方法，用于注册用户后调用该方法，传递用户的 advToken，用来提交给服务器。<br>
     * 上报成功后不再重复提交。
     */
    @Override
    public void registerSuc(String advToken) {
        // The default false covers a fresh install where nothing was recorded. "isSdk" is 1 only
        // when the receiver saw utm_source=sdk_ in the referrer, and 0 otherwise or when never
        // written. Both branches send the same fields: advToken, key, secret, os_type "1", the
        // ANDROID_ID value and source "1".
        if (!(boolean) SPUtils.get("isSdkUpload", false)) {
            if ((int)SPUtils.get("isSdk", 0) == 0) {
                PopularizeRequestBean popularizeRequestBean = new PopularizeRequestBean();
                popularizeRequestBean.setAdv_token(advToken);
                popularizeRequestBean.setApp_key(appKey);
                popularizeRequestBean.setApp_secret_key(appSecert);
                popularizeRequestBean.setOs_type("1");
                popularizeRequestBean.setImei(getDeviceIMEI(context));
                popularizeRequestBean.setSource("1");
                installPresenter.submitCpa(popularizeRequestBean);
            }else {
                //SDK上报中带有sdk_token并且没有上报
                PopularizeRequestBean popularizeRequestBean = new PopularizeRequestBean();
                popularizeRequestBean.setAdv_token(advToken);
                popularizeRequestBean.setApp_key(appKey);
                popularizeRequestBean.setApp_secret_key(appSecert);
                popularizeRequestBean.setOs_type("1");
                popularizeRequestBean.setImei(getDeviceIMEI(context));
                popularizeRequestBean.setSource("1");
                installPresenter.submitCpa(popularizeRequestBean);
            }
        }
    }

    /**
     * 提供的方法，用于传递联盟渠道商的渠道appId，从而从宿主APP中获取该联盟推广员的渠道号
     */
    @Override
    public String getChannelId(Context context, String appId) {
        // Returns "" when the provider is absent, the query throws, or no row matches.
        String result = "";
        Uri uri = Uri.parse("content://com.cashkilatindustri.rupiahzone.myprovider/channel");
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            // Any exception from the query is swallowed and leaves cursor null, so the method
            // falls through to return "".
            cursor = resolver.query(uri, new String[]{"_id", "channelId"}, null, null, null);
        } catch (Exception e) {
            //不用写 return  如果查询不到直接返回result ，""  ，没有安装直接返回 "" . 方便开发排查问题
        }
        if (cursor != null) {
            // Every row is scanned. A match sets result to a fixed constant rather than to any
            // column value, so repeated matches change nothing.
            while (cursor.moveToNext()) {
                System.out.println("query book:" + cursor.getInt(0) + " " + cursor.getString(1));
                // Compares appId with column 1 (channelId). appId must be non-null, because equals
                // is called on it.
                if (appId.equals(cursor.getString(1))) {
                    result = "rupiahzone";
                }
            }
            cursor.close();
        }
        return result;
    }

    /**
     * 提供的方法，用于传递联盟渠道商的渠道appId，从而从宿主APP中获取该渠道及每个推广用户的advToken。
     */
    @Override
    public String getUtmSourceToken(Context context, String appId) {
        String result = "";
        Uri uri = Uri.parse("content://com.cashkilatindustri.rupiahzone.myprovider/channel");
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{"_id", "channelId", "appIdToken"}, null, null, null);
        } catch (Exception e) {
        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                if (appId.equals(cursor.getString(1))) {
                    // Column 2 is appIdToken. If several rows match, the last one wins, and the
                    // result is null if that column is null.
                    result = cursor.getString(2);
                }
            }
            cursor.close();
        }
        return result;
    }

    /**
     * 获取设备唯一标识
     */
    private String getDeviceIMEI(Context context) {
        String deviceId = null;
        try {
            // Reads the Settings.Secure ANDROID_ID value. A SecurityException yields "", and an
            // absent setting yields null.
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (SecurityException e) {
            return "";
        }
        return deviceId;
    }

    /**
     * 获取手机型号
     */
    private String getModel() {
        String model = Build.MODEL;
        if (model != null) {
            // The regex "\\s*" removes every whitespace character, so "Pixel 3 XL" becomes
            // "Pixel3XL". A null Build.MODEL becomes "".
            model = model.trim().replaceAll("\\s*", "");
        } else {
            model = "";
        }
        return model;
    }
}
