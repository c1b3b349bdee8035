/*
 * Holds an optional AuthCodeUserDomain, which defaults to null when no session item exists.
 */
package com.raldafen.feature_account_recovery.domain.models

data class AuthCodeSessionDomain(val sessionItem: AuthCodeUserDomain? = null)
