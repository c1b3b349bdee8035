/*
 * Pairs a required id with an optional version that defaults to null.
 */
package com.raldafen.feature_account_recovery.domain.models

data class MdlAppInfoDomain(
    val version: String? = null,
    val id: String
)
