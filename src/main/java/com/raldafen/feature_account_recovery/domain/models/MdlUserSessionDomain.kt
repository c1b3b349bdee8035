/*
 * Holds a session token with optional user info and two-factor state, plus a derived patient
 * check.
 */
package com.raldafen.feature_account_recovery.domain.models

data class MdlUserSessionDomain(
    val token: String? = null,
    val signInUserInfo: MdlSignInUserInfoDomain? = null,
    val twoFactorAuth: MdlTwoFactorAuthDomain? = null
) {
    /**
     * True only when the user type equals "patient" ignoring case; a missing info or type gives
     * false, since a null receiver only matches null.
     */
    val isPatientUser: Boolean
        get() = signInUserInfo?.type.equals("patient", true)
}
