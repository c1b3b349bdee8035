/*
 * Immutable domain model of a user: numeric id, username and whether the account is locked.
 */
package com.raldafen.feature_account_recovery.domain.models

data class UserDomain(
    val id: Int,
    val username: String,
    val isLocked: Boolean
)
