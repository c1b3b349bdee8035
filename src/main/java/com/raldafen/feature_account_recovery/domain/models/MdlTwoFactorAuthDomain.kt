/*
 * Holds whether verification is required, defaulting to false rather than null, and the available
 * methods.
 */
package com.raldafen.feature_account_recovery.domain.models

data class MdlTwoFactorAuthDomain(
    val isVerificationRequired: Boolean? = false,
    val verificationMethods: MdlTwoFactorAuthVerificationMethodsDomain? = null
)
