/*
 * Declares the suspend operations that the account recovery domain layer calls on a data source:
 * looking up an account, getting an API token, sending and checking an authentication code, saving
 * a JWT, changing the password and signing in. Each operation reports its outcome as a Kotlin
 * Result, so callers branch with fold or getOrElse.
 */
package com.raldafen.feature_account_recovery.domain.repository

import com.raldafen.feature_account_recovery.domain.models.AuthCodeSessionDomain
import com.raldafen.feature_account_recovery.domain.models.MdlAccountExistenceDomain
import com.raldafen.feature_account_recovery.domain.models.MdlApiTokenDomain
import com.raldafen.feature_account_recovery.domain.models.MdlSendAuthCodeDomain
import com.raldafen.feature_account_recovery.domain.models.MdlUserSessionDomain
import com.raldafen.feature_account_recovery.domain.models.PasswordChangeDomain

interface AuthenticationRepository {
    /**
     * The method string is forwarded as is; its allowed values are not defined at this level.
     */
    suspend fun getAuthenticationCode(token: String, userId: Int, method: String): Result<MdlSendAuthCodeDomain>
    suspend fun getAccountExistence(token: String, usernameOrEmail: String): Result<MdlAccountExistenceDomain>
    suspend fun getApiToken(apiKey: String, password: String): Result<MdlApiTokenDomain>
    /**
     * The code is checked against authCodeId, the id of a code issued earlier, together with the
     * same userId and the user's locked flag.
     */
    suspend fun requestSessionWithAuthCode(token: String, authCodeId: String, authCode: String, userId: Int, lockedUser: Boolean): Result<AuthCodeSessionDomain>
    suspend fun saveJwt(token: String): Result<Unit>
    /**
     * The password and its confirmation are passed separately; this signature does not compare
     * them.
     */
    suspend fun postPasswordChange(jwtToken: String, password: String, passwordConfirmation: String): Result<PasswordChangeDomain>
    suspend fun signIn(username: String, password: String): Result<MdlUserSessionDomain>
}
