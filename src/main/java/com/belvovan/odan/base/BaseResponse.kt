/*
 * Fields read by the Rx helpers: status decides success, errors flags login expiry, and message is
 * shown otherwise.
 */
package com.belvovan.odan.base

open class BaseResponse {
    var status: Int = 0
    var errors: Int = 0
    var message: String? = null
}
