/*
 * Mutable referrer request for submitReferrer: twelve String fields with plain getters and setters
 * and no constructor or validation, so every field is null until its setter runs.
 */
package com.belvovan.odan.mvp.model.bean;

import com.belvovan.odan.base.BaseRequest;

/**
 * A Java subclass of BaseRequest, like the Kotlin request beans.
 */
public class PopularizeRequestBean extends BaseRequest {
    /**
     * Fields are read and written only through the accessors below; nothing links them, so setting
     * one never changes another.
     */
    private String adv_token;
    private String app_key;
    private String app_secret_key;
    private String os_type;
    /**
     * imei, os_type and the device description fields below are all kept as strings, version
     * numbers included.
     */
    private String imei;
    private String source;
    private String utm_medium;
    private String utm_term;
    private String phone_name;
    private String model_number;
    private String system_version;
    private String sdk_version;

    public String getAdv_token() {
        return adv_token;
    }

    /**
     * Setters store the value as given, null or empty included; no trimming or checks happen here.
     */
    public void setAdv_token(String adv_token) {
        this.adv_token = adv_token;
    }

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public String getApp_secret_key() {
        return app_secret_key;
    }

    public void setApp_secret_key(String app_secret_key) {
        this.app_secret_key = app_secret_key;
    }

    public String getOs_type() {
        return os_type;
    }

    public void setOs_type(String os_type) {
        this.os_type = os_type;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUtm_medium() {
        return utm_medium;
    }

    public void setUtm_medium(String utm_medium) {
        this.utm_medium = utm_medium;
    }

    public String getUtm_term() {
        return utm_term;
    }

    public void setUtm_term(String utm_term) {
        this.utm_term = utm_term;
    }

    public String getPhone_name() {
        return phone_name;
    }

    public void setPhone_name(String phone_name) {
        this.phone_name = phone_name;
    }

    public String getModel_number() {
        return model_number;
    }

    public void setModel_number(String model_number) {
        this.model_number = model_number;
    }

    public String getSystem_version() {
        return system_version;
    }

    public void setSystem_version(String system_version) {
        this.system_version = system_version;
    }

    public String getSdk_version() {
        return sdk_version;
    }

    /**
     * This is the last setter. Callers must fill every field they need before the bean is
     * submitted, because unset fields stay null.
     */
    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }
}
