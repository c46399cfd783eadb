package com.belvovan.odan.mvp.presenter

import com.belvovan.odan.base.BaseResponse
import com.belvovan.odan.net.ResultCode
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Hands a refused reply's message (not a login expiry) to a view's failure callback on the main
 * thread; the reply then goes on to subscribeWithLoading as before.
 */
internal fun <T : BaseResponse> Observable<T>.onFailure(onFail: (String) -> Unit): Observable<T> =
        observeOn(AndroidSchedulers.mainThread()).doOnNext {
            if (it.status != ResultCode.SUCCESS && it.errors != ResultCode.LOGIN_EXPIRED) onFail(it.message ?: "")
        }
