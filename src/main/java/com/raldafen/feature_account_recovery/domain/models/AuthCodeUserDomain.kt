/*
 * Wraps an optional AuthCodeUserItemDomain; user stays null unless a value is passed.
 */
package com.raldafen.feature_account_recovery.domain.models

data class AuthCodeUserDomain(val user: AuthCodeUserItemDomain? = null)
