/*
 * A process-wide singleton facade. initialize creates one RealRupiazoneSdk and client returns it.
 * Both methods lock on the class, so concurrent first calls still create a single instance. client
 * throws IllegalStateException until initialize has run.
 */
package com.lordaza.sdk.main;

import android.content.Context;

/**
 *  关于此 SDK 推广位的说明：此 SDK 中会自动在 RupiazoneReceiver 中查询 Manifest 中是否有预选的常量存在，如果存在，则会自动调用 SDK 中的上报。
 */
public abstract class RupiazoneSdk {

  private static RupiazoneSdk instance;

  /**
   * 注意：请提前在 AndroidManifest 的 application 位置配置 key 值及 secert 值，如果缺失，则该接口无法正常执行，请检查你的这两个值有没有合理的设置。
   */
  public static synchronized void initialize(Context context) {
    // Later initialize calls are ignored, including calls with a different Context, so the first
    // Context stays in use.
    if (instance != null) {
      return;
    }
    instance = RealRupiazoneSdk.create(context);
  }

  public static synchronized RupiazoneSdk client() {
    if (instance == null) {
      throw new IllegalStateException(
          "Please call RupiazoneSdk.initialize() before requesting the client.");
    }
    return instance;
  }

  /**
   * 模块独立提供的方法，用于传递联盟渠道商的渠道appId，从而从宿主APP中获取该渠道号。
   *
   * @param appId 平台分配的渠道号
   */
  public abstract String getChannelId(Context context, String appId);

  /**
   * 模块独立提供的方法，用于传递联盟渠道商的渠道号和appId，从而从宿主 APP 中获取该渠道及每个推广用户的 advToken 。
   *
   * @param appId 平台分配的渠道号
   */
  public abstract String getUtmSourceToken(Context context, String appId);

  /**
   * 注册成功后上报。
   *
   * @param advToken 宿主 app 在注册页的 Referrer 中给出的 advToken
   */
  public abstract void registerSuc(String advToken);
}
