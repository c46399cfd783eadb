package com.belvovan.odan.net

object ErrorCodes {
    const val DEFAULT_ERROR_CODE = 0
    const val NETWORK_ERROR_CODE = 1
    const val GENERAL_ERROR_CODE = 2
}
