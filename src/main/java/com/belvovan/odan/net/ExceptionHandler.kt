/*
 * Turns a Throwable from a request into a localized message and an error code. Both are kept in
 * shared companion fields that each call overwrites. Timeouts, refused connections, HTTP errors
 * and unknown hosts count as network errors. JSON and parse failures, ApiException and
 * IllegalArgumentException count as general errors. Callers read errorCode after handleException
 * to get the code that matches the returned message.
 */
package com.belvovan.odan.net

import com.google.gson.JsonParseException
import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.application.BaseApp
import org.json.JSONException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException

/**
 * 异常分析处理类
 */
class ExceptionHandler {

    companion object {
        private const val TAG = "ExceptionHandler->"

        /**
         * 错误码
         */
        var errorCode = ErrorCodes.DEFAULT_ERROR_CODE
        /**
         * Starts as the generic request-failed text, resolved through BaseApp.context when the
         * companion is first loaded.
         */
        var errorMsg = BaseApp.context.resources.getString(R.string.request_fail_try_again)//错误消息

        /**
         * Branches are tested in order, so the first matching type decides both the message and
         * the code.
         */
        fun handleException(e: Throwable): String{
            e.printStackTrace()
            if (e is SocketTimeoutException|| e is ConnectException ||e is HttpException){
                errorMsg = BaseApp.context.resources.getString(R.string.network_exception)
                errorCode = ErrorCodes.NETWORK_ERROR_CODE
            }else if(e is JsonParseException || e is JSONException || e is ParseException){
                errorMsg = BaseApp.context.resources.getString(R.string.data_parsing_exception)
                errorCode = ErrorCodes.GENERAL_ERROR_CODE
            }else if (e is ApiException){
                // Passes the exception's own message through as it is; a null message becomes the
                // text "null".
                errorMsg = e.message.toString()
                errorCode = ErrorCodes.GENERAL_ERROR_CODE
            }else if (e is UnknownHostException){
                errorMsg = BaseApp.context.resources.getString(R.string.network_exception)
                errorCode = ErrorCodes.NETWORK_ERROR_CODE
            }else if(e is IllegalArgumentException){
                errorMsg = BaseApp.context.resources.getString(R.string.param_upload_error)
                errorCode = ErrorCodes.GENERAL_ERROR_CODE
            }else{
                // unknown errors keep the previous error code
                errorMsg = BaseApp.context.resources.getString(R.string.unknow_error)
            }
            return errorMsg
        }
    }

}
