/*
 * Read-only repayment display reply with getters only and no setters or constructor, so any field
 * never written stays null or 0.
 */
package com.belvovan.odan.mvp.model.bean;

import java.util.ArrayList;

public class RepaymentDisplayResponseBean {
    /**
     * Bank entries for display; this may be null rather than empty, so callers must check it
     * before iterating.
     */
    private ArrayList<ItemBean> bankList;
    private String displayEndTime;
    private int reqMoney;
    private int alreadyPay;
    private int needPay;
    private int continueNeedPay;
    private UniqueInfo uniqueInfo;

    public ArrayList<ItemBean> getBankList() {
        return bankList;
    }

    public String getDisplayEndTime() {
        return displayEndTime;
    }

    public int getReqMoney() {
        return reqMoney;
    }

    public int getAlreadyPay() {
        return alreadyPay;
    }

    public int getNeedPay() {
        return needPay;
    }

    public int getContinueNeedPay() {
        return continueNeedPay;
    }

    public UniqueInfo getUniqueInfo() {
        return uniqueInfo;
    }

    /**
     * Holds loanMoney and reLoanMoney as Strings, unlike the int amounts of the outer bean.
     */
    public static class UniqueInfo {
        private String loanMoney;
        private String reLoanMoney;

        public String getLoanMoney() {
            return loanMoney;
        }

        public String getReLoanMoney() {
            return reLoanMoney;
        }
    }
}
