package com.lordaza.sdk.utils;

import okhttp3.MediaType;

public class Constant {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /** The SDK's server: the API stand-in on this machine unless the system property sdk.base.url says otherwise. */
    public static String BASE_URL = System.getProperty("sdk.base.url", "http://127.0.0.1:8089/");
}
