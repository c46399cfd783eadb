/*
 * View callbacks with no-op defaults; dismissLoading delegates to hideLoading, so overriding that
 * covers both.
 */
package com.belvovan.odan.base

interface IView {
    fun showLoading() {}

    fun hideLoading() {}

    fun dismissLoading() = hideLoading()

    fun showMessage(msg: String?) {}

    fun showError(errorMsg: String) {}

    fun showDefaultMsg(msg: String) {}
}
