/*
 * Bundles user credential, device, app and API credential details, each nullable and defaulting to
 * null.
 */
package com.raldafen.feature_account_recovery.domain.models

data class MdlSignInDomain(
    val credential: MdlUserCredentialDomain? = null,
    val deviceInfo: MdlDeviceInfoDomain? = null,
    val appInfo: MdlAppInfoDomain? = null,
    val apiCredential: MdlApiCredentialDomain? = null
)
