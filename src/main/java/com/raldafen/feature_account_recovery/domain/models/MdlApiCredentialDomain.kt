/*
 * Username and password pair, both nullable and defaulting to null when omitted.
 */
package com.raldafen.feature_account_recovery.domain.models

data class MdlApiCredentialDomain(
    val username: String? = null,
    val password: String? = null
)
