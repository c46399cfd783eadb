/*
 * Declares a login flag, persisted through Preference under the key "login", which defaults to
 * false.
 */
package app.common

import com.belvovan.odan.utils.Preference

/**
 * DESC: 登录偏好设置
 */
class LoginPreference {
    var isLogin: Boolean by Preference("login", false)
}
