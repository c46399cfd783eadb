/*
 * Loads the calling app's manifest meta-data and looks up "mTag", without returning or storing the
 * value. A NameNotFoundException is only printed.
 */
package com.lordaza.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AppUtils {

	/**
	 * 从Application中获取androidManifest中的metadata
	 * @param context
	 */
	public static void readMetaDataFromApplication(Context context) {
		ApplicationInfo appInfo = null;
		try {
			appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA);
			 appInfo.metaData.getString("mTag");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

}
