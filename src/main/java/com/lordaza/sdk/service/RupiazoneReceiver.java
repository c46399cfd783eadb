/*
 * Handles the install broadcast. It initializes Utils, reads the manifest key and secret, and does
 * nothing when the key is "noNeed". Otherwise it needs both values, reads the "referrer" extra and
 * resets "isSdkUpload". It then sorts the referrer into one of three cases: one containing
 * utm_source=sdk_, any other non-empty referrer, or none at all. Each case fills a
 * PopularizeRequestBean and sends it with submitReferrer. The "isSdk" and "sdk_token" preferences
 * written here are later read by RealRupiazoneSdk.registerSuc, which sends the CPA report.
 */
package com.lordaza.sdk.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.lordaza.sdk.contract.InstallContract;
import com.lordaza.sdk.model.bean.PopularizeRequestBean;
import com.lordaza.sdk.presenter.InstallPresenterImpl;
import com.lordaza.sdk.utils.SPUtils;
import com.lordaza.sdk.utils.Utils;

public class RupiazoneReceiver extends BroadcastReceiver implements InstallContract.InstallView {

    /**
     * Created anew on every onReceive call. It stays null when the key is "noNeed".
     */
    InstallPresenterImpl installPresenter;

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("--------------rupiahzonesdk start install--------------");
        // Must run before any SPUtils call, or the preference writes below are skipped.
        Utils.init(context);
        /*
         * 读取清单文件中的 meta-data
         */
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        /*
         * 获得清单文件里面的信息
         */
        String appKey = appInfo.metaData.getString("com.lordaza.rupiazone.appKey");
        String appSecert = appInfo.metaData.getString("com.lordaza.rupiazone.appSecert");
        // A key of "noNeed" skips the whole method, so no preferences are written and nothing is
        // sent. A null key passes this check and is rejected just below.
        if (!"noNeed".equals(appKey)) {
            System.out.println("--------------rupiahzonesdk--------------meta-data loaded");
            // 添加参数检查
            if (null == appKey || null == appSecert) {
                // Thrown out of onReceive when either meta-data value is missing.
                throw new IllegalStateException("Please config meta-data in AndroidManifest.xml");
            }
			/*
             * 提供实现 InstallView 接口的实现
			 */
            installPresenter = new InstallPresenterImpl();
            installPresenter.attachView(this);
            /*
             * 开始安装 APP , 包含正常安装和带有 sdk 的 参数上报的安装
			 */
            String utmSource = intent.getStringExtra("referrer"); // 获取referrer
            System.out.println("--------------rupiahzonesdk " + "--------------" + utmSource);
            // Reset on every broadcast, so registerSuc will submit once more after each new
            // referrer.
            SPUtils.put("isSdkUpload", false);
            // A null or empty referrer goes to the final else branch.
            if (utmSource != null && !utmSource.equals("")) {
                // SDK手机注册上报
                // 带有sdk参数的多维度上报
                if (utmSource.contains("utm_source=sdk_")) {
                    PopularizeRequestBean popularizeRequestBean = new PopularizeRequestBean();
                    // Trace: for "utm_source=sdk_ab12&utm_medium=cpc" the value is "sdk_ab12", and
                    // splitting on "_" gives ["sdk","ab12"], so the token is "ab12". "sdk_a_b"
                    // gives "a". "sdk_" splits to ["sdk"], because trailing empty strings are
                    // dropped, so the token is "".
                    String sdkToken = getReferrerValue(utmSource, "utm_source");
                    // null occurs when no parameter is named exactly utm_source, for example
                    // "xutm_source=sdk_1".
                    if (sdkToken == null) {
                        sdkToken = "";
                    }
                    if (sdkToken.contains("_")) {  // 取 sdk_ 之后的部分作为 token
                        String[] tokenParts = sdkToken.split("_");
                        sdkToken = tokenParts.length > 1 ? tokenParts[1] : "";
                    }
                    // contains is a substring test while getReferrerValue matches exact names, so
                    // utmMedium can still be null here, for example with "utm_medium=".
                    if (utmSource.contains("utm_medium")) {
                        String utmMedium = getReferrerValue(utmSource, "utm_medium");
                        if (utmMedium != null) {
                            popularizeRequestBean.setUtm_medium(utmMedium); // utm_medium
                        }
                    }
                    if (utmSource.contains("utm_term")) {
                        String utmTerm = getReferrerValue(utmSource, "utm_term");
                        if (utmTerm != null) {
                            popularizeRequestBean.setUtm_term(utmTerm); // utm_term
                        }
                    }
                    // Persisting the token together with isSdk=1 makes registerSuc take its isSdk
                    // != 0 branch.
                    SPUtils.put("sdk_token", sdkToken); // 存储 sdk_token 及 SDK 安装标识
                    SPUtils.put("isSdk", 1);
                    // 开始执行bean赋值
                    popularizeRequestBean.setAdv_token(sdkToken);
                    popularizeRequestBean.setApp_key(appKey);
                    popularizeRequestBean.setApp_secret_key(appSecert);
                    popularizeRequestBean.setOs_type("1");
                    popularizeRequestBean.setImei(getDeviceIMEI(context));
                    popularizeRequestBean.setPhone_name(Build.MANUFACTURER);
                    // Joins the manufacturer with the whitespace-free model, giving for example
                    // "Google" plus "Pixel3XL".
                    popularizeRequestBean.setModel_number(Build.MANUFACTURER+getModel());
                    popularizeRequestBean.setSystem_version("Android " + Build.VERSION.RELEASE);
                    popularizeRequestBean.setSdk_version("V1.0_1");
                    popularizeRequestBean.setSource("1");
                    // On success the presenter's callback reaches onSubmitReferrer, which only
                    // logs.
                    installPresenter.submitReferrer(popularizeRequestBean);
                } else {// SDK应用市场下载
                    // A referrer without the sdk_ marker is recorded as isSdk 0 and sent with an
                    // empty adv_token and source "0".
                    SPUtils.put("isSdk", 0);
                    PopularizeRequestBean popularizeRequestBean = new PopularizeRequestBean();
                    if (utmSource.contains("utm_medium")) {
                        String utmMedium = getReferrerValue(utmSource, "utm_medium");
                        if (utmMedium != null) {
                            popularizeRequestBean.setUtm_medium(utmMedium); // utm_medium
                        }
                    }
                    if (utmSource.contains("utm_term")) {
                        String utmTerm = getReferrerValue(utmSource, "utm_term");
                        if (utmTerm != null) {
                            popularizeRequestBean.setUtm_term(utmTerm); // utm_term
                        }
                    }
                    // 开始执行bean赋值
                    popularizeRequestBean.setAdv_token("");
                    popularizeRequestBean.setApp_key(appKey);
                    popularizeRequestBean.setApp_secret_key(appSecert);
                    popularizeRequestBean.setOs_type("1");
                    popularizeRequestBean.setImei(getDeviceIMEI(context));
                    popularizeRequestBean.setPhone_name(Build.MANUFACTURER);
                    popularizeRequestBean.setModel_number(Build.MANUFACTURER+getModel());
                    popularizeRequestBean.setSystem_version("Android " + Build.VERSION.RELEASE);
                    popularizeRequestBean.setSdk_version("V1.0_1");
                    popularizeRequestBean.setSource("0");
                    installPresenter.submitReferrer(popularizeRequestBean);
                }
            } else {// Other应用市场下载
                // Reached when the referrer is null or empty. The utm checks below can never match
                // then, so this bean carries no utm_medium or utm_term.
                System.out.println("--------------rupiahzonesdk noNeed--------------");
                // SharedPreferences设置SDK安装标识
                SPUtils.put("isSdk", 0);
                PopularizeRequestBean popularizeRequestBean = new PopularizeRequestBean();
                if (utmSource != null && utmSource.contains("utm_medium")) {
                    String utmMedium = getReferrerValue(utmSource, "utm_medium");
                    if (utmMedium != null) {
                        popularizeRequestBean.setUtm_medium(utmMedium); // utm_medium
                    }
                }
                if (utmSource != null && utmSource.contains("utm_term")) {
                    String utmTerm = getReferrerValue(utmSource, "utm_term");
                    if (utmTerm != null) {
                        popularizeRequestBean.setUtm_term(utmTerm); // utm_term
                    }
                }
                // 开始执行bean赋值
                popularizeRequestBean.setAdv_token("");
                popularizeRequestBean.setApp_key(appKey);
                popularizeRequestBean.setApp_secret_key(appSecert);
                popularizeRequestBean.setOs_type("1");
                popularizeRequestBean.setImei(getDeviceIMEI(context));
                popularizeRequestBean.setPhone_name(Build.MANUFACTURER);
                popularizeRequestBean.setModel_number(Build.MANUFACTURER+getModel());
                popularizeRequestBean.setSystem_version("Android " + Build.VERSION.RELEASE);
                popularizeRequestBean.setSdk_version("V1.0_1");
                popularizeRequestBean.setSource("0");
                installPresenter.submitReferrer(popularizeRequestBean);
            }
        }
    }

    /**
     * 提供实现InstallView的方法
     */

    @Override
    public void onError(int code) {

    }

    @Override
    public void onSubmitCpa() {

    }

    /**
     * The only callback here that produces output. The other InstallView callbacks are empty.
     */
    @Override
    public void onSubmitReferrer() {
        System.out.println("--------------rupiahzonesdk submit referrer success--------------");
    }

    @Override
    public void showTipMsg(String str) {

    }

    /**
     * 取 referrer 中名为 name 的参数的值，不存在时返回 null
     */
    private String getReferrerValue(String referrer, String name) {
        // Splits on "&" and then "=", and the first parameter with that exact name wins. For
        // "a=b=c" the value is "b", and "utm_term=" gives null because split drops the trailing
        // empty string. No URL decoding is done.
        for (String param : referrer.split("&")) {
            String[] pair = param.split("=");
            if (pair[0].equals(name)) {
                return pair.length > 1 ? pair[1] : null;
            }
        }
        return null;
    }

    /**
     * 获取设备唯一标识
     */
    private String getDeviceIMEI(Context context) {
        String deviceId = null;
        try {
            // Reads the ANDROID_ID setting. A SecurityException yields "", and an absent setting
            // yields null.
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
            // Removes all whitespace, so "SM G960F" becomes "SMG960F". A null model becomes "".
            model = model.trim().replaceAll("\\s*", "");
        } else {
            model = "";
        }
        return model;
    }
}
