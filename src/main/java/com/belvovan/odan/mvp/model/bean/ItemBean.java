/*
 * Read-only bank entry held in RepaymentDisplayResponseBean.bankList, with three lists of
 * TrabsferBean.
 */
package com.belvovan.odan.mvp.model.bean;

import java.util.List;

public class ItemBean {
    private String bank_name;
    private String bank_code;
    private String account_number;
    /**
     * Each list holds TrabsferBean title and content sections. This class has no setters or
     * constructor, so any list stays null unless something writes the private field directly.
     */
    private List<TrabsferBean> transfer_id;
    private List<TrabsferBean> transfer_cn;
    private List<TrabsferBean> transfer_en;

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_code() {
        return bank_code;
    }

    public String getAccount_number() {
        return account_number;
    }

    public List<TrabsferBean> getTransfer_id() {
        return transfer_id;
    }

    public List<TrabsferBean> getTransfer_cn() {
        return transfer_cn;
    }

    public List<TrabsferBean> getTransfer_en() {
        return transfer_en;
    }
}
