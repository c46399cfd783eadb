/*
 * Decides, for each upstream error, whether to resubscribe after a growing delay or to give up, in
 * the shape RxJava expects from a retryWhen handler. Each error is paired with an attempt number
 * from a bounded range. Connection, socket, timeout and HTTP errors get a timer. Any other type,
 * or too many attempts, ends the stream with that error.
 */
package com.belvovan.odan.net

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import java.net.ConnectException
import java.net.SocketException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import retrofit2.HttpException

/**
 * 网络断开后重新发起请求
 */
class RetryWithDelay : Function<Observable<out Throwable>, Observable<*>> {
    private var maxRetryCount = 3
    private var retryDelayMillis:Long = 3000
    /**
     * Keeps the defaults of 3 retries and a 3000 ms base delay.
     */
    constructor()

    constructor(maxRetryCount: Int, retryDelayMillis: Long){
        this.retryDelayMillis = retryDelayMillis
        this.maxRetryCount = maxRetryCount
    }

    /**
     * Changes only the delay; the retry count stays at 3.
     */
    constructor(retryDelayMillis: Long){
        this.retryDelayMillis = retryDelayMillis
    }

    override fun apply(observable: Observable<out Throwable>): Observable<*> {
        // The range holds maxRetryCount+1 numbers, so the last allowed error still gets an index
        // and reaches the rethrow branch.
        return observable
            .zipWith(Observable.range(1,maxRetryCount+1),object : BiFunction<Throwable,Int,Wrapper>{
                override fun apply(
                    t1: Throwable,
                    t2: Int
                ): Wrapper {
                    return Wrapper(t2,t1)
                }
            })
            .flatMap(Function<Wrapper,Observable<*>>{
                if((it.throwable is ConnectException
                        || it.throwable is SocketException
                    || it.throwable is TimeoutException
                    || it.throwable is HttpException )
                    && it.index < maxRetryCount + 1){
                    // The delay grows linearly with the attempt. With the defaults, errors 1–3
                    // wait 3000, 6000 and 9000 ms, and error 4 (index 4, not below 4) is rethrown.
                    Observable.timer(
                        (retryDelayMillis * it.index),
                        TimeUnit.MILLISECONDS
                    )
                }else{
                    Observable.error(it.throwable)
                }
            })
    }

    private inner class Wrapper  constructor(val index: Int, val throwable: Throwable)
}
