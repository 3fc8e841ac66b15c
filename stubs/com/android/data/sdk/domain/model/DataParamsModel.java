// Stand-in for the Bilibili SDK's data-collection parameters (not rebuilt here): keeps what it is set to.
package com.android.data.sdk.domain.model;

public class DataParamsModel {
    public String merchant_id;
    public String app_id;
    public String server_id;
    public String uid;

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
