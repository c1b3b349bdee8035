/*
 * Innermost level of the session chain, so reading the token takes sessionItem?.user?.token
 * null-safe steps.
 */
package com.raldafen.feature_account_recovery.domain.models

data class AuthCodeUserItemDomain(val token: String? = null)
