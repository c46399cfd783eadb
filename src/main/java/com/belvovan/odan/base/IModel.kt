/*
 * Lets a model collect Rx disposables, nullable ones included, and release them all in onDetach.
 */
package com.belvovan.odan.base

import io.reactivex.disposables.Disposable

interface IModel {
    fun addDisposable(disposable: Disposable?)

    fun onDetach()
}
