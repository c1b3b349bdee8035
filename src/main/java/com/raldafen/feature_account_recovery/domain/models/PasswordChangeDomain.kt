/*
 * Carries a success flag defaulting to false plus optional message and error strings.
 */
package com.raldafen.feature_account_recovery.domain.models

data class PasswordChangeDomain(
    val isSuccess: Boolean = false,
    val message: String? = null,
    val errors: String? = null
)
