/*
 * Carries a single required os string, with no default value in the constructor.
 */
package com.raldafen.feature_account_recovery.domain.models

data class MdlDeviceInfoDomain(val os: String)
