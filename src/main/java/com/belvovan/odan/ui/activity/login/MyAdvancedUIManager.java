/*
 * Customizes the Account Kit login screens. Every flow state gets an empty header fragment, and
 * the body and footer come from the base manager. The action button style for each state is picked
 * from two configured values. The manager is parcelable: writeToParcel appends three enum names
 * after the base state, and the private constructor reads them back in the same order, with null
 * written and read back as a null string.
 */
package com.belvovan.odan.ui.activity.login;

import android.app.Fragment;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.ui.BaseUIManager;
import com.facebook.accountkit.ui.ButtonType;
import com.facebook.accountkit.ui.LoginFlowState;
import com.facebook.accountkit.ui.LoginType;
import com.facebook.accountkit.ui.TextPosition;

public class MyAdvancedUIManager extends BaseUIManager
{
    /**
     * Button style returned for the SENT_CODE state; may be null.
     */
    private final ButtonType sentCodeButtonType;
    /**
     * Button style shared by the phone-number and email input states.
     */
    private final ButtonType inputButtonType;
    private final TextPosition textPosition;
    private LoginType loginType;

    /**
     * Builds a manager in code; the theme is passed straight to the base constructor.
     */
    public MyAdvancedUIManager(ButtonType sentCodeButtonType, ButtonType inputButtonType,  LoginType loginType,TextPosition textPosition, int theme) {
        super(theme);
        this.sentCodeButtonType = sentCodeButtonType;
        this.inputButtonType = inputButtonType;
        this.textPosition = textPosition;
        this.loginType = loginType;
    }

    /**
     * Restores only the base state from the parcel and takes the three values from the arguments
     * instead of reading them from it.
     */
    public MyAdvancedUIManager(final Parcel in, final ButtonType sentCodeButtonType, final ButtonType inputButtonType, final TextPosition textPosition) {
        super(in);
        this.sentCodeButtonType = sentCodeButtonType;
        this.inputButtonType = inputButtonType;
        this.textPosition = textPosition;
    }

    @Nullable
    @Override
    public Fragment getHeaderFragment(final LoginFlowState state) {
        // There is only a default branch, so every state gets a new plain Fragment, which has no
        // view of its own and leaves the header area blank.
        switch (state) {
            default:
                return new Fragment();
        }
    }

    @Nullable
    @Override
    public Fragment getBodyFragment(final LoginFlowState state) {
        return super.getBodyFragment(state);
    }

    @Nullable
    @Override
    public Fragment getFooterFragment(final LoginFlowState state) {
        return super.getFooterFragment(state);
    }

    @Nullable
    @Override
    public ButtonType getButtonType(final LoginFlowState state) {
        // EMAIL_INPUT and PHONE_NUMBER_INPUT both map to inputButtonType; any state not listed
        // falls out of the switch and gets null.
        switch (state) {
            case SENT_CODE:
                return sentCodeButtonType;
            case PHONE_NUMBER_INPUT:
                return inputButtonType;
            case EMAIL_INPUT:
                return inputButtonType;
        }

        return null;
    }


    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        // Enums are written by name, with null written as a null string; this order must match the
        // reads in the private constructor.
        dest.writeString(sentCodeButtonType != null ? sentCodeButtonType.name() : null);
        dest.writeString(inputButtonType != null ? inputButtonType.name() : null);
        dest.writeString(textPosition != null ? textPosition.name() : null);
    }

    public static final Parcelable.Creator<MyAdvancedUIManager> CREATOR = new Parcelable.Creator<MyAdvancedUIManager>() {
        @Override
        public MyAdvancedUIManager createFromParcel(final Parcel source) {
            // Goes through the private constructor, which reads the three names back after the
            // base state.
            return new MyAdvancedUIManager(source);
        }

        @Override
        public MyAdvancedUIManager[] newArray(final int size) {
            return new MyAdvancedUIManager[size];
        }
    };

    private MyAdvancedUIManager(final Parcel in) {
        super(in);
        // Reads in the same order as the writes: sent-code type, input type, text position. A name
        // the enum does not contain makes valueOf throw IllegalArgumentException.
        final String sentCodeButtonTypeStr = in.readString();
        final ButtonType sentCodeButtonType = sentCodeButtonTypeStr == null ? null : ButtonType.valueOf(sentCodeButtonTypeStr);
        final String inputButtonTypeStr = in.readString();
        final ButtonType inputButtonType = inputButtonTypeStr == null ? null : ButtonType.valueOf(inputButtonTypeStr);
        final String textPositionStr = in.readString();
        final TextPosition textPosition = textPositionStr != null ? TextPosition.valueOf(textPositionStr) : null;

        this.sentCodeButtonType = sentCodeButtonType;
        this.inputButtonType = inputButtonType;
        this.textPosition = textPosition;
    }

    /**
     * Errors are ignored; nothing is logged or shown.
     */
    @Override
    public void onError(AccountKitError accountKitError) {

    }
}
