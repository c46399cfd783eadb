// Stands in for Facebook's Account Kit sign-in service: hands back the result
// intent AccountKitActivity returns after a successful sign-in, with the given authorization code.
package com.facebook.accountkit.ui;

import android.content.Intent;

import com.facebook.accountkit.AccountKitLoginResult;

public final class AccountKitServiceStandIn {

    private AccountKitServiceStandIn() {
    }

    public static Intent authorizationCodeResult(String code) {
        return new Intent().putExtra(AccountKitLoginResult.RESULT_KEY,
                new AccountKitLoginResultImpl(null, code, null, 0L, null, false));
    }
}
