/*
 * Pairs a nullable username and password; nothing here checks or requires them.
 */
package com.raldafen.feature_account_recovery.domain.models

data class MdlUserCredentialDomain(
    val username: String? = null,
    val password: String? = null
)
