/*
 * Runs the account recovery use cases from the command line against one
 * InMemoryAuthenticationRepository, so tokens, codes, JWTs, passwords and lock flags from one line
 * carry over to later lines. Each line is split on whitespace and mapped by useCaseFor to a use
 * case's flow, and every status that flow emits is printed through describe. A typical run goes
 * token, exists, code, session, password, then signin, each step using the token, ids or code
 * printed by an earlier one.
 */
package com.raldafen.feature_account_recovery.example

import com.raldafen.core_models.entity.FetchDataStatus
import com.raldafen.core_models.enumz.AccountRecoveryMethod
import com.raldafen.feature_account_recovery.domain.models.MdlUserSessionDomain
import com.raldafen.feature_account_recovery.domain.repository.AuthenticationRepository
import com.raldafen.feature_account_recovery.domain.usecase.GetAccountExistenceUseCase
import com.raldafen.feature_account_recovery.domain.usecase.GetApiTokenUseCase
import com.raldafen.feature_account_recovery.domain.usecase.GetAuthenticationCodeUseCase
import com.raldafen.feature_account_recovery.domain.usecase.GetSessionWithAuthCodeUseCase
import com.raldafen.feature_account_recovery.domain.usecase.PasswordChangeUseCase
import com.raldafen.feature_account_recovery.domain.usecase.SaveJwtUseCase
import com.raldafen.feature_account_recovery.domain.usecase.SignInUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking

private const val COMMANDS = """commands:
  token KEY PASSWORD
  exists TOKEN NAME_OR_EMAIL
  code TOKEN USER_ID email|sms
  session TOKEN AUTH_CODE_ID CODE USER_ID true|false
  savejwt JWT
  password JWT NEW CONFIRM
  signin USERNAME PASSWORD"""

/**
 * Plays the library's caller: one command a line from standard input, each run through its use case.
 */
fun main() = runBlocking {
    val repository = InMemoryAuthenticationRepository()
    // readLine gives null at end of input, which ends the sequence and the program; blank lines
    // are skipped without printing the command list.
    generateSequence(::readLine).filter { it.isNotBlank() }.forEach { line ->
        val flow = useCaseFor(repository, line.trim().split(Regex("\\s+")))
        // Collecting prints one line per status, such as loading followed by the success or error
        // line.
        if (flow == null) println(COMMANDS) else flow.collect { println(describe(it)) }
    }
}

/**
 * The flow of the use case that the command names, or null for a line that cannot be read.
 */
private fun useCaseFor(repository: AuthenticationRepository, words: List<String>): Flow<FetchDataStatus<*>>? {
    val args = words.drop(1)
    // Matching on the name together with the argument count sends a known command with too few or
    // too many words to else; an unparsable number, boolean or method in the code and session
    // branches returns null from the whole function, which also prints the command list.
    return when (words[0] to args.size) {
        "token" to 2 -> GetApiTokenUseCase(repository)(args[0], args[1])
        "exists" to 2 -> GetAccountExistenceUseCase(repository)(args[0], args[1])
        "code" to 3 -> GetAuthenticationCodeUseCase(repository)(
            args[0],
            args[1].toIntOrNull() ?: return null,
            AccountRecoveryMethod.entries.find { it.serializedName == args[2] } ?: return null
        )
        "session" to 5 -> GetSessionWithAuthCodeUseCase(repository)(
            args[0],
            args[1],
            args[2],
            args[3].toIntOrNull() ?: return null,
            args[4].toBooleanStrictOrNull() ?: return null
        )
        "savejwt" to 1 -> SaveJwtUseCase(repository)(args[0])
        "password" to 3 -> PasswordChangeUseCase(repository)(args[0], args[1], args[2])
        "signin" to 2 -> SignInUseCase(repository)(args[0], args[1])
        else -> null
    }
}

private fun describe(status: FetchDataStatus<*>): String = when (status) {
    is FetchDataStatus.IsLoading -> "loading"
    is FetchDataStatus.Success -> when (val data = status.data) {
        // saveJwt answers Unit, which is printed as plain success.
        Unit -> "success"
        is MdlUserSessionDomain -> "success: $data (patient: ${data.isPatientUser})"
        else -> "success: $data"
    }
    is FetchDataStatus.Error -> "error: ${status.error.message}"
}
