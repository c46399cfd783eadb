package com.lordaza.sdk.model.bean;

public class PopularizeRequestBean {
    private String adv_token;
    private String app_key;
    private String app_secret_key;
    private String os_type;
    private String imei;
    private String source;
    private String utm_medium;
    private String utm_term;
    private String phone_name;
    private String model_number;
    private String system_version;
    private String sdk_version;

    public void setAdv_token(String adv_token) {
        this.adv_token = adv_token;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setApp_secret_key(String app_secret_key) {
        this.app_secret_key = app_secret_key;
    }

    public void setOs_type(String os_type) {
        this.os_type = os_type;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUtm_medium(String utm_medium) {
        this.utm_medium = utm_medium;
    }

    public void setUtm_term(String utm_term) {
        this.utm_term = utm_term;
    }

    public void setPhone_name(String phone_name) {
        this.phone_name = phone_name;
    }

    public void setModel_number(String model_number) {
        this.model_number = model_number;
    }

    public void setSystem_version(String system_version) {
        this.system_version = system_version;
    }

    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }
}
