/*
 * Stand-in for the app's data layer and its account server: it keeps a few accounts, one API key,
 * the tokens, codes and JWTs it issues in memory, and computes every answer from its input. Where a
 * code would go out by email or SMS, it prints the message instead.
 */
package com.raldafen.feature_account_recovery.example

import com.raldafen.feature_account_recovery.domain.models.AuthCodeSessionDomain
import com.raldafen.feature_account_recovery.domain.models.AuthCodeUserDomain
import com.raldafen.feature_account_recovery.domain.models.AuthCodeUserItemDomain
import com.raldafen.feature_account_recovery.domain.models.MdlAccountExistenceDomain
import com.raldafen.feature_account_recovery.domain.models.MdlApiTokenDomain
import com.raldafen.feature_account_recovery.domain.models.MdlSendAuthCodeDomain
import com.raldafen.feature_account_recovery.domain.models.MdlSignInUserInfoDomain
import com.raldafen.feature_account_recovery.domain.models.MdlTwoFactorAuthDomain
import com.raldafen.feature_account_recovery.domain.models.MdlTwoFactorAuthVerificationMethodsDomain
import com.raldafen.feature_account_recovery.domain.models.MdlUserSessionDomain
import com.raldafen.feature_account_recovery.domain.models.PasswordChangeDomain
import com.raldafen.feature_account_recovery.domain.models.UserDomain
import com.raldafen.feature_account_recovery.domain.repository.AuthenticationRepository
import java.security.SecureRandom
import java.util.UUID

/**
 * An account of the example server; password and lock flag change as the recovery goes on.
 */
data class Account(
    val id: Int,
    val username: String,
    val email: String,
    val phone: String,
    var password: String,
    val type: String,
    var isLocked: Boolean
)

/**
 * In-memory AuthenticationRepository: each call returns its failure as a failed Result.
 */
class InMemoryAuthenticationRepository : AuthenticationRepository {
    /**
     * The client credentials getApiToken checks; both must match for a token to be issued, and
     * every other API call then needs one of those issued tokens.
     */
    private val apiKey = "example-key"
    private val apiPassword = "example-secret"
    private val accounts = listOf(
        Account(1, "ann", "ann@example.com", "+15550101", "ann-pass", "patient", isLocked = false),
        Account(2, "ben", "ben@example.com", "+15550102", "ben-pass", "patient", isLocked = true),
        Account(3, "cora", "cora@example.com", "+15550103", "cora-pass", "doctor", isLocked = false)
    )
    /**
     * Every API token issued by getApiToken; the set only grows, so a token stays valid for the
     * life of the repository.
     */
    private val apiTokens = mutableSetOf<String>()
    /**
     * Maps an authentication code id to the user id and six-digit code sent for it;
     * requestSessionWithAuthCode checks against this pair.
     */
    private val authCodes = mutableMapOf<String, Pair<Int, String>>()
    /**
     * Maps each JWT from requestSessionWithAuthCode to its user id, the only way
     * postPasswordChange learns whose password to set.
     */
    private val jwts = mutableMapOf<String, Int>()
    private val random = SecureRandom()
    private var savedJwt: String? = null

    /**
     * Wraps the message in an IllegalArgumentException, so a caller reading the failed Result gets
     * this text as the exception message.
     */
    private fun <T> failure(message: String): Result<T> = Result.failure(IllegalArgumentException(message))

    private fun newToken() = UUID.randomUUID().toString()

    override suspend fun getAuthenticationCode(token: String, userId: Int, method: String): Result<MdlSendAuthCodeDomain> {
        if (token !in apiTokens) return failure("unknown API token")
        val account = accounts.find { it.id == userId } ?: return failure("unknown user $userId")
        val authCodeId = newToken()
        // Zero-padded to six digits over 0 to 999999, so a draw of 4217 becomes 004217.
        val code = "%06d".format(random.nextInt(1_000_000))
        authCodes[authCodeId] = userId to code
        // Any method other than sms counts as email, both for where the message is printed and for
        // which contact field is filled below.
        val sms = method == "sms"
        println("[$method to ${if (sms) account.phone else account.email}] Your authentication code is $code")
        return Result.success(
            MdlSendAuthCodeDomain(
                authCodeId = authCodeId,
                userId = userId,
                connectionType = method,
                userEmail = account.email.takeUnless { sms },
                userPhone = account.phone.takeIf { sms }
            )
        )
    }

    override suspend fun getAccountExistence(token: String, usernameOrEmail: String): Result<MdlAccountExistenceDomain> {
        if (token !in apiTokens) return failure("unknown API token")
        // Matches username or email ignoring case; the result may hold several accounts, and an
        // empty list is still a success rather than a failure.
        val found = accounts.filter {
            it.username.equals(usernameOrEmail, true) || it.email.equals(usernameOrEmail, true)
        }
        return Result.success(MdlAccountExistenceDomain(found.map { UserDomain(it.id, it.username, it.isLocked) }))
    }

    override suspend fun getApiToken(apiKey: String, password: String): Result<MdlApiTokenDomain> {
        if (apiKey != this.apiKey || password != apiPassword) return failure("wrong API key or password")
        return Result.success(MdlApiTokenDomain(newToken().also { apiTokens += it }))
    }

    override suspend fun requestSessionWithAuthCode(
        token: String,
        authCodeId: String,
        authCode: String,
        userId: Int,
        lockedUser: Boolean
    ): Result<AuthCodeSessionDomain> {
        if (token !in apiTokens) return failure("unknown API token")
        // Compares the stored pair with the given user id and code, so an unknown code id (null),
        // a wrong code or a code from another user all fail here.
        if (authCodes[authCodeId] != (userId to authCode)) return failure("wrong authentication code")
        val jwt = newToken()
        jwts[jwt] = userId
        // Passing the check above means the user id came from authCodes, which only holds ids of
        // existing accounts, so first finds it; the account is unlocked only when the caller
        // passes lockedUser as true.
        if (lockedUser) accounts.first { it.id == userId }.isLocked = false
        return Result.success(AuthCodeSessionDomain(AuthCodeUserDomain(AuthCodeUserItemDomain(jwt))))
    }

    override suspend fun saveJwt(token: String): Result<Unit> {
        savedJwt = token
        return Result.success(Unit)
    }

    override suspend fun postPasswordChange(jwtToken: String, password: String, passwordConfirmation: String): Result<PasswordChangeDomain> {
        // A JWT is known only after requestSessionWithAuthCode, and its user id traces back to an
        // existing account, which keeps first below from failing.
        val userId = jwts[jwtToken] ?: return failure("unknown JWT")
        if (password != passwordConfirmation) return failure("password and confirmation differ")
        val account = accounts.first { it.id == userId }
        account.password = password
        return Result.success(PasswordChangeDomain(isSuccess = true, message = "password changed for ${account.username}"))
    }

    override suspend fun signIn(username: String, password: String): Result<MdlUserSessionDomain> {
        // Checks run in this order: unknown username, wrong password, then lock, so a locked
        // account given a wrong password reports the wrong password.
        val account = accounts.find { it.username == username } ?: return failure("unknown user $username")
        if (account.password != password) return failure("wrong password")
        if (account.isLocked) return failure("account $username is locked")
        // The session token is fresh but not added to apiTokens, so it cannot be used for the API
        // calls above; verification is never required here.
        return Result.success(
            MdlUserSessionDomain(
                token = newToken(),
                signInUserInfo = MdlSignInUserInfoDomain(account.id, account.type),
                twoFactorAuth = MdlTwoFactorAuthDomain(
                    isVerificationRequired = false,
                    verificationMethods = MdlTwoFactorAuthVerificationMethodsDomain(account.email, account.phone)
                )
            )
        )
    }
}
