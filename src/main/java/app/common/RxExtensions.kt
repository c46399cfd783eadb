/*
 * Two extension functions that apply the SchedulerUtils ioToMain transformer, retry through
 * RetryWithDelay, and route each BaseResponse the same way. A SUCCESS status goes to the caller's
 * callback, a LOGIN_EXPIRED errors value posts ExitLoginEvent, and anything else shows the server
 * message. subscribeWithLoading registers its disposable with the model and returns nothing.
 * subscribeForResult hands the Disposable back to the caller and also reports stream errors
 * through showError.
 */
package app.common

import event.ExitLoginEvent
import app.rx.SchedulerUtils
import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.application.BaseApp
import com.belvovan.odan.base.BaseResponse
import com.belvovan.odan.base.IModel
import com.belvovan.odan.base.IView
import com.belvovan.odan.net.ExceptionHandler
import com.belvovan.odan.net.ResultCode
import com.belvovan.odan.net.RetryWithDelay
import com.belvovan.odan.utils.NetworkUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

/**
 * When model is null the subscription is added to no composite, so no model's onDetach will clear
 * it.
 */
fun <T : BaseResponse> Observable<T>.subscribeWithLoading(
        model: IModel?,
        view: IView?,
        isShowLoading: Boolean = true,
        onSuccess: (response: T) -> Unit
) {
    // retryWhen wraps the scheduled source, so an error reaches onError only once the retry
    // handler stops retrying.
    compose(SchedulerUtils.INSTANCE.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe(object : Observer<T> {
                override fun onNext(t: T) {
                    // Success is judged by status, but login expiry by errors; any other failure
                    // shows the server message.
                    if (t.status == ResultCode.SUCCESS) {
                        onSuccess(t)
                    } else if (t.errors ==ResultCode.LOGIN_EXPIRED) {
                        // No message is shown on this path, and loading stays up until onComplete
                        // or onError.
                        EventBus.getDefault().post(ExitLoginEvent(1))
                    } else {
                        view?.showMessage(t.message)
                    }
                }

                // Loading is hidden here rather than per item, so it stays visible until the
                // stream completes.
                override fun onComplete() {
                    view?.dismissLoading()
                }

                override fun onSubscribe(d: Disposable) {
                    // With isShowLoading false no dialog opens, though onComplete and onError
                    // still call dismissLoading.
                    if (isShowLoading) {
                        view?.showLoading()
                    }
                    model?.addDisposable(d)
                    // When offline, the hint is shown and onComplete is called only to hide
                    // loading; the subscription is not disposed, so the request still runs.
                    if (!NetworkUtils.isNetworkAvailable(BaseApp.instance)) {
                        view?.showMessage(BaseApp.instance.resources.getString(R.string.no_network_view_hint))
                        onComplete()
                    }
                }

                // Errors only hide loading here; no message is shown, unlike subscribeForResult.
                override fun onError(e: Throwable) {
                    view?.dismissLoading()
                }
            })
}

/**
 * A null view skips every loading and message call; the returned Disposable is not added to any
 * model, so the caller owns its disposal.
 */
fun <T : BaseResponse> Observable<T>.subscribeForResult(
        view: IView?,
        model: IModel?,
        isShowLoading: Boolean = true,
        onSuccess: (response: T) -> Unit
): Disposable {
    // Loading is shown at call time, before subscribing, and hidden after each item or on error.
    if (isShowLoading) {
        view?.showLoading()
    }
    return compose(SchedulerUtils.INSTANCE.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe(
                    {
                        // Same routing order as subscribeWithLoading: status is tested before
                        // errors, so SUCCESS always wins.
                        if (it.status == ResultCode.SUCCESS) {
                            onSuccess(it)
                        } else if (it.errors ==ResultCode.LOGIN_EXPIRED) {
                            EventBus.getDefault().post(ExitLoginEvent(1))
                        } else {
                            view?.showMessage(it.message)
                        }
                        // Runs after every branch, including the login-expired one, so loading
                        // closes even when no message is shown.
                        view?.dismissLoading()

                    },
                    {
                        view?.dismissLoading()
                        // The throwable is turned into display text by ExceptionHandler after the
                        // dialog is closed.
                        view?.showError(ExceptionHandler.handleException(it))
                    })
}
