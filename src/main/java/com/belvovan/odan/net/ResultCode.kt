package com.belvovan.odan.net

object ResultCode {
    const val SUCCESS = 0
    const val LOGIN_EXPIRED = 401
}
