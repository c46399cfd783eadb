/*
 * Binds a view before use and releases it on detach; V is contravariant (in), so one presenter can
 * serve subtypes of IView.
 */
package com.belvovan.odan.base

interface IPresenter<in V : IView> {
    fun attachView(view: V)

    fun detachView()
}
