/*
 * Reply holding one code string, defaulting to "".
 */
package com.belvovan.odan.mvp.model.bean

data class VerifyCodeResponseBean(val code: String = "")
