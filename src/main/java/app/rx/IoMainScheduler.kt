/*
 * Gives BaseScheduler Schedulers.io() and the Android main thread, for any element type T.
 */
package app.rx

import com.belvovan.odan.net.rx.scheduler.BaseScheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class IoMainScheduler<T>:
        BaseScheduler<T>(Schedulers.io(), AndroidSchedulers.mainThread()){
}
