/*
 * Holds a signed-in user's numeric id and type string, both nullable.
 */
package com.raldafen.feature_account_recovery.domain.models

data class MdlSignInUserInfoDomain(
    val id: Int? = null,
    val type: String? = null
)
