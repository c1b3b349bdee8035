/*
 * Serves as the repository for the use case tests: its public values are what a successful call
 * returns, so a test can compare a use case's output with them by equality. One instance stays in
 * a single mode for all seven calls, success or failure, and methodReceived lets a test see which
 * method string a use case handed to the repository.
 */
package com.raldafen.feature_account_recovery.domain.usecase

import com.raldafen.feature_account_recovery.domain.models.AuthCodeSessionDomain
import com.raldafen.feature_account_recovery.domain.models.AuthCodeUserDomain
import com.raldafen.feature_account_recovery.domain.models.AuthCodeUserItemDomain
import com.raldafen.feature_account_recovery.domain.models.MdlAccountExistenceDomain
import com.raldafen.feature_account_recovery.domain.models.MdlApiTokenDomain
import com.raldafen.feature_account_recovery.domain.models.MdlSendAuthCodeDomain
import com.raldafen.feature_account_recovery.domain.models.MdlSignInUserInfoDomain
import com.raldafen.feature_account_recovery.domain.models.MdlUserSessionDomain
import com.raldafen.feature_account_recovery.domain.models.PasswordChangeDomain
import com.raldafen.feature_account_recovery.domain.models.UserDomain
import com.raldafen.feature_account_recovery.domain.repository.AuthenticationRepository

/**
 * Test double: answers each call with the value below, or, given a failure, fails every call with
 * it, as a failed Result or, with thrown set, by throwing it.
 */
class FakeAuthenticationRepository(
    private val failure: Exception? = null,
    private val thrown: Boolean = false
) : AuthenticationRepository {
    val apiToken = MdlApiTokenDomain("api-token")
    val existence = MdlAccountExistenceDomain(listOf(UserDomain(7, "ann", isLocked = true)))
    val sentCode = MdlSendAuthCodeDomain(authCodeId = "code-1", userId = 7, connectionType = "sms")
    val session = AuthCodeSessionDomain(AuthCodeUserDomain(AuthCodeUserItemDomain("jwt")))
    val passwordChange = PasswordChangeDomain(isSuccess = true, message = "changed")
    /**
     * Its sign-in info has type PATIENT, which UseCasesTest expects to read as a patient user.
     */
    val userSession = MdlUserSessionDomain("session", MdlSignInUserInfoDomain(7, "PATIENT"))
    /**
     * Null until getAuthenticationCode runs; with thrown set it stays null, since the exception
     * leaves answer before also can record it.
     */
    var methodReceived: String? = null

    /**
     * With thrown set the exception escapes the suspend call itself, so the use case must catch it
     * rather than read a failed Result.
     */
    private fun <T> answer(value: T): Result<T> = when {
        failure == null -> Result.success(value)
        thrown -> throw failure
        else -> Result.failure(failure)
    }

    override suspend fun getAuthenticationCode(token: String, userId: Int, method: String) =
        answer(sentCode).also { methodReceived = method }
    override suspend fun getAccountExistence(token: String, usernameOrEmail: String) = answer(existence)
    override suspend fun getApiToken(apiKey: String, password: String) = answer(apiToken)
    override suspend fun requestSessionWithAuthCode(token: String, authCodeId: String, authCode: String, userId: Int, lockedUser: Boolean) =
        answer(session)
    override suspend fun saveJwt(token: String) = answer(Unit)
    override suspend fun postPasswordChange(jwtToken: String, password: String, passwordConfirmation: String) =
        answer(passwordChange)
    override suspend fun signIn(username: String, password: String) = answer(userSession)
}
