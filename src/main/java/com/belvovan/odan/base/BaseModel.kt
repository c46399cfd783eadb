/*
 * Default IModel that collects request disposables in one CompositeDisposable and releases them
 * all on onDetach.
 */
package com.belvovan.odan.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BaseModel : IModel {
    private val compositeDisposable = CompositeDisposable()

    override fun addDisposable(disposable: Disposable?) {
        disposable?.let { compositeDisposable.add(it) }
    }

    override fun onDetach() {
        // Uses clear, not dispose, so the composite stays usable and later additions are still
        // tracked.
        compositeDisposable.clear()
    }
}
