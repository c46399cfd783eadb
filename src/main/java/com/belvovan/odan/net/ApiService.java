package com.belvovan.odan.net;

import com.belvovan.odan.base.BaseRequest;
import com.belvovan.odan.mvp.model.bean.BankCardInfoResponseBean;
import com.belvovan.odan.mvp.model.bean.BankCardListResponseBean;
import com.belvovan.odan.mvp.model.bean.CashkilatLoginRequestBean;
import com.belvovan.odan.mvp.model.bean.ContactListBean;
import com.belvovan.odan.mvp.model.bean.CustomerInfoRequestBean;
import com.belvovan.odan.mvp.model.bean.DeleteMessageRequestBean;
import com.belvovan.odan.mvp.model.bean.EmergencyContactListBean;
import com.belvovan.odan.mvp.model.bean.ExchangePointsResponseBean;
import com.belvovan.odan.mvp.model.bean.FacebookLoginRequestBean;
import com.belvovan.odan.mvp.model.bean.HttpResult;
import com.belvovan.odan.mvp.model.bean.InviteFriendListResponseBean;
import com.belvovan.odan.mvp.model.bean.LoanListDetailRequestBean;
import com.belvovan.odan.mvp.model.bean.LoanListDetailResponseBean;
import com.belvovan.odan.mvp.model.bean.LoanListRequestBean;
import com.belvovan.odan.mvp.model.bean.LoanListResponseBean;
import com.belvovan.odan.mvp.model.bean.MessageListResponseBean;
import com.belvovan.odan.mvp.model.bean.MessageNumResponseBean;
import com.belvovan.odan.mvp.model.bean.MobileRegisterRequestBean;
import com.belvovan.odan.mvp.model.bean.MoneyRateRequestBean;
import com.belvovan.odan.mvp.model.bean.MoneyRateResponseBean;
import com.belvovan.odan.mvp.model.bean.NoResponseBean;
import com.belvovan.odan.mvp.model.bean.PopularizeRequestBean;
import com.belvovan.odan.mvp.model.bean.RealNameResubmitInfoResponseBean;
import com.belvovan.odan.mvp.model.bean.RenewalDetailResponseBean;
import com.belvovan.odan.mvp.model.bean.RepaymentDisplayResponseBean;
import com.belvovan.odan.mvp.model.bean.RepaymentImmediatelyResponseBean;
import com.belvovan.odan.mvp.model.bean.RepaymentListResponseBean;
import com.belvovan.odan.mvp.model.bean.SavePositionRequestBean;
import com.belvovan.odan.mvp.model.bean.ShareCountListResponseBean;
import com.belvovan.odan.mvp.model.bean.SmsCodeLoginResponseBean;
import com.belvovan.odan.mvp.model.bean.SmsLoginCodeRequestBean;
import com.belvovan.odan.mvp.model.bean.SmsLoginCodeResponseBean;
import com.belvovan.odan.mvp.model.bean.SubmitBankCardRequestBean;
import com.belvovan.odan.mvp.model.bean.SubmitLoanRequestBean;
import com.belvovan.odan.mvp.model.bean.SubmitRealNameRequestBean;
import com.belvovan.odan.mvp.model.bean.SystemInfoRequestBean;
import com.belvovan.odan.mvp.model.bean.UpdateUserHeadImgRequestBean;
import com.belvovan.odan.mvp.model.bean.UserInfoResponseBean;
import com.belvovan.odan.mvp.model.bean.VerifyCodeLoginRequestBean;
import com.belvovan.odan.mvp.model.bean.VerifyCodeRequestBean;
import com.belvovan.odan.mvp.model.bean.VerifyCodeResponseBean;
import com.belvovan.odan.mvp.model.bean.WorkTypeResponseBean;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Every call is POST api/<method name> with one JSON body; the login token goes in the header "token".
 */
public interface ApiService {
    @POST("api/loginByPhoneSms")
    Observable<HttpResult<UserInfoResponseBean>> loginByPhoneSms(@Body VerifyCodeLoginRequestBean body);

    @POST("api/register")
    Observable<HttpResult<UserInfoResponseBean>> register(@Body MobileRegisterRequestBean body);

    @POST("api/getVerifyCode")
    Observable<HttpResult<VerifyCodeResponseBean>> getVerifyCode(@Body VerifyCodeRequestBean body);

    @POST("api/getSmsLoginCode")
    Observable<HttpResult<SmsLoginCodeResponseBean>> getSmsLoginCode(@Body SmsLoginCodeRequestBean body);

    @POST("api/smsCodeLogin")
    Observable<HttpResult<SmsCodeLoginResponseBean>> smsCodeLogin(@Body VerifyCodeLoginRequestBean body);

    @POST("api/loginByCashKilat")
    Observable<HttpResult<UserInfoResponseBean>> loginByCashKilat(@Body CashkilatLoginRequestBean body);

    @POST("api/loginByAccountKit")
    Observable<HttpResult<UserInfoResponseBean>> loginByAccountKit(@Body FacebookLoginRequestBean body);

    @POST("api/onTokenLogin")
    Observable<HttpResult<UserInfoResponseBean>> onTokenLogin(@Body BaseRequest body);

    @POST("api/exitLogin")
    Observable<HttpResult<List<NoResponseBean>>> exitLogin(@Body BaseRequest body);

    @POST("api/uploadSaveSystemData")
    Observable<HttpResult<List<NoResponseBean>>> uploadSaveSystemData(@Body SystemInfoRequestBean body);

    @POST("api/uploadSaveLocationPosition")
    Observable<HttpResult<List<NoResponseBean>>> uploadSaveLocationPosition(@Body SavePositionRequestBean body);

    @POST("api/updateHeadImageUrl")
    Observable<HttpResult<List<NoResponseBean>>> updateHeadImageUrl(@Body UpdateUserHeadImgRequestBean body);

    @POST("api/getWorkTypeList")
    Observable<HttpResult<List<WorkTypeResponseBean>>> getWorkTypeList(@Body BaseRequest body);

    @POST("api/submitRealName")
    Observable<HttpResult<List<NoResponseBean>>> submitRealName(@Body SubmitRealNameRequestBean body);

    @POST("api/reSubmitRealName")
    Observable<HttpResult<List<NoResponseBean>>> reSubmitRealName(@Body SubmitRealNameRequestBean body);

    @POST("api/getResubmitRealNameInfo")
    Observable<HttpResult<RealNameResubmitInfoResponseBean>> getResubmitRealNameInfo(@Body BaseRequest body);

    @POST("api/uploadMailList")
    Observable<HttpResult<List<NoResponseBean>>> uploadMailList(@Body ContactListBean body);

    @POST("api/uploadRelation")
    Observable<HttpResult<List<NoResponseBean>>> uploadRelation(@Body EmergencyContactListBean body);

    @POST("api/submitCustomerInfo")
    Observable<HttpResult<List<NoResponseBean>>> submitCustomerInfo(@Body CustomerInfoRequestBean body);

    @POST("api/getBankList")
    Observable<HttpResult<List<BankCardListResponseBean>>> getBankList(@Body BaseRequest body);

    @POST("api/getBankCardEditInfo")
    Observable<HttpResult<BankCardInfoResponseBean>> getBankCardEditInfo(@Body BaseRequest body);

    @POST("api/submitBankCardData")
    Observable<HttpResult<List<NoResponseBean>>> submitBankCardData(@Body SubmitBankCardRequestBean body);

    @POST("api/getMoneyRate")
    Observable<HttpResult<MoneyRateResponseBean>> getMoneyRate(@Body MoneyRateRequestBean body);

    @POST("api/getLoanList")
    Observable<HttpResult<List<LoanListResponseBean>>> getLoanList(@Body LoanListRequestBean body);

    @POST("api/getLoanListDetail")
    Observable<HttpResult<LoanListDetailResponseBean>> getLoanListDetail(@Body LoanListDetailRequestBean body);

    @POST("api/submitLoan")
    Observable<HttpResult<List<NoResponseBean>>> submitLoan(@Body SubmitLoanRequestBean body);

    @POST("api/getRepaymentList")
    Observable<HttpResult<RepaymentListResponseBean>> getRepaymentList(@Body BaseRequest body);

    @POST("api/getRepaymentImmediatelyDetail")
    Observable<HttpResult<RepaymentImmediatelyResponseBean>> getRepaymentImmediatelyDetail(@Body BaseRequest body);

    @POST("api/getRepaymentDisplay")
    Observable<HttpResult<RepaymentDisplayResponseBean>> getRepaymentDisplay(@Body BaseRequest body);

    @POST("api/getRenewalDetail")
    Observable<HttpResult<RenewalDetailResponseBean>> getRenewalDetail(@Body BaseRequest body);

    @POST("api/getMessageList")
    Observable<HttpResult<List<MessageListResponseBean>>> getMessageList(@Body BaseRequest body);

    @POST("api/getMessageNum")
    Observable<HttpResult<MessageNumResponseBean>> getMessageNum(@Body BaseRequest body);

    @POST("api/getDelMessage")
    Observable<HttpResult<List<NoResponseBean>>> getDelMessage(@Body DeleteMessageRequestBean body);

    @POST("api/submitPointsExchange")
    Observable<HttpResult<ExchangePointsResponseBean>> submitPointsExchange(@Body BaseRequest body);

    @POST("api/getInviteFriendList")
    Observable<HttpResult<InviteFriendListResponseBean>> getInviteFriendList(@Body BaseRequest body);

    @POST("api/getPointsExchangeDetails")
    Observable<HttpResult<ShareCountListResponseBean>> getPointsExchangeDetails(@Body BaseRequest body);

    @POST("api/submitReferrer")
    Observable<HttpResult<List<NoResponseBean>>> submitReferrer(@Body PopularizeRequestBean body);
}
