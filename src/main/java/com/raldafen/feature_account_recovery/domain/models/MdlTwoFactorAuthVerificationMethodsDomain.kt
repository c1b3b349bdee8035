/*
 * Holds optional email and SMS strings for two-factor verification, either possibly null.
 */
package com.raldafen.feature_account_recovery.domain.models

data class MdlTwoFactorAuthVerificationMethodsDomain(
    val email: String? = null,
    val sms: String? = null
)
