/*
 * Marker interface extending IPresenter for view type V and declaring nothing further.
 */
package com.belvovan.odan.base

interface BasePresenter2<in V : IView> : IPresenter<V>
