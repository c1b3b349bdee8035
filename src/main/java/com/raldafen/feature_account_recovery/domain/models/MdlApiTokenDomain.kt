/*
 * Holds a required, non-null token string; the constructor gives it no default.
 */
package com.raldafen.feature_account_recovery.domain.models

data class MdlApiTokenDomain(val token: String)
