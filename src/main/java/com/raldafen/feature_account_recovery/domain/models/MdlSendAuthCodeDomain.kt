/*
 * Five nullable fields, each defaulting to null, so callers must null-check every one before use.
 */
package com.raldafen.feature_account_recovery.domain.models

data class MdlSendAuthCodeDomain(
    val authCodeId: String? = null,
    val userId: Int? = null,
    val connectionType: String? = null,
    val userEmail: String? = null,
    val userPhone: String? = null
)
