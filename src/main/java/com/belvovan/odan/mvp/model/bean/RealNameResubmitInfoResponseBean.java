/*
 * Read-only reply of getResubmitRealNameInfo. It has only getters and no constructor, so any field
 * never written stays null, unlike the Kotlin beans that default to "".
 */
package com.belvovan.odan.mvp.model.bean;

public class RealNameResubmitInfoResponseBean {
    private String custName;
    private String cardNumber;
    private String img1;
    private String img2;
    private String back_reason;

    public String getCustName() {
        return custName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getImg1() {
        return img1;
    }

    public String getImg2() {
        return img2;
    }

    public String getBack_reason() {
        return back_reason;
    }
}
