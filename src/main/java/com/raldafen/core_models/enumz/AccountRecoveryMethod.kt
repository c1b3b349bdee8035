package com.raldafen.core_models.enumz

/**
 * The channel an authentication code goes out by; the repository takes its serializedName.
 */
enum class AccountRecoveryMethod(val serializedName: String) {
    EMAIL("email"),
    SMS("sms")
}
