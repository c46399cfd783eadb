/*
 * Fetches the money rate. The model turns the request bean into an observable, which is subscribed
 * with the model and view. The response's result goes to the view, and its default credit is
 * cached.
 */
package com.belvovan.odan.mvp.presenter

import app.common.subscribeWithLoading
import com.belvovan.odan.base.BasePresenter
import app.contract.SpashContract
import com.belvovan.odan.mvp.model.SplashModelImpl
import com.belvovan.odan.mvp.model.bean.MoneyRateRequestBean
import com.belvovan.odan.utils.SharedPrefsUtils

/**
 * @packgeName:com.belvovan.odan.mvp.presenter
 * @describe: 中转层
 */
class SplashPresenterImpl : BasePresenter<SpashContract.SplashModel, SpashContract.SplashView>(), SpashContract.SplashPresenter {
    override fun createModel(): SpashContract.SplashModel? = SplashModelImpl()

    override fun getMoneyRate(moneyRateRequestBean: MoneyRateRequestBean) {
        model?.let {
            it.getMoneyRate(moneyRateRequestBean)?.let { observable ->
                observable.subscribeWithLoading(model, view) {
                    view?.splashSuccess(it.result)
                    //缓存默认额度
                    SharedPrefsUtils.put("DefaultCredit", it.result.default_credit)
                }
            }
        }
    }

}
