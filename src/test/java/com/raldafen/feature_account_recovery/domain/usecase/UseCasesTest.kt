/*
 * Checks that each of the seven use cases turns a repository answer into a flow of exactly two
 * statuses, IsLoading then the outcome. Success cases share one fake in success mode and compare
 * the data with the fake's public values; the failure test builds fakes that fail by Result and by
 * throwing and expects an Error holding the same exception. outcomeOf enforces the two-status
 * shape and successOf then requires a Success, so every test also checks the loading step.
 */
package com.raldafen.feature_account_recovery.domain.usecase

import com.raldafen.core_models.entity.FetchDataStatus
import com.raldafen.core_models.enumz.AccountRecoveryMethod
import com.raldafen.feature_account_recovery.domain.models.MdlSignInUserInfoDomain
import com.raldafen.feature_account_recovery.domain.models.MdlUserSessionDomain
import com.raldafen.feature_account_recovery.domain.repository.AuthenticationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertIs
import kotlin.test.assertTrue

class UseCasesTest {
    private val repository = FakeAuthenticationRepository()

    /** Collects the flow and checks it is IsLoading, then exactly one more status; returns that one. */
    private fun outcomeOf(flow: Flow<FetchDataStatus<*>>): FetchDataStatus<*> {
        // toList collects until the flow completes, so a flow that never finishes would hang the
        // test.
        val statuses = runBlocking { flow.toList() }
        assertEquals(2, statuses.size)
        assertIs<FetchDataStatus.IsLoading<*>>(statuses[0])
        return statuses[1]
    }

    /**
     * assertIs both checks for Success and returns it cast, so the data reads in one expression.
     */
    private fun <T> successOf(flow: Flow<FetchDataStatus<T>>): T = assertIs<FetchDataStatus.Success<T>>(outcomeOf(flow)).data

    @Test
    fun apiTokenGivesTheTokenStringAlone() {
        // The token use case unwraps MdlApiTokenDomain and gives its string alone.
        assertEquals("api-token", successOf(GetApiTokenUseCase(repository)("key", "secret")))
    }

    @Test
    fun accountExistenceGivesTheRepositoryAccounts() {
        assertEquals(repository.existence, successOf(GetAccountExistenceUseCase(repository)("api-token", "ann")))
    }

    @Test
    fun authenticationCodeHandsOnTheMethodSerializedName() {
        val sent = successOf(GetAuthenticationCodeUseCase(repository)("api-token", 7, AccountRecoveryMethod.SMS))
        assertEquals(repository.sentCode, sent)
        // The enum value SMS must reach the repository as its serializedName.
        assertEquals("sms", repository.methodReceived)
    }

    @Test
    fun sessionWithAuthCodeGivesTheRepositorySession() {
        val session = successOf(GetSessionWithAuthCodeUseCase(repository)("api-token", "code-1", "123456", 7, true))
        assertEquals(repository.session, session)
    }

    @Test
    fun saveJwtSucceeds() {
        assertEquals(Unit, successOf(SaveJwtUseCase(repository)("jwt")))
    }

    @Test
    fun passwordChangeGivesTheRepositoryAnswer() {
        assertEquals(repository.passwordChange, successOf(PasswordChangeUseCase(repository)("jwt", "new", "new")))
    }

    @Test
    fun signInSessionTellsAPatientUser() {
        val session = successOf(SignInUseCase(repository)("ann", "secret"))
        assertEquals(repository.userSession, session)
        assertTrue(session.isPatientUser)
        // With default values, and with sign-in info that gives only an id, the session is not a
        // patient user.
        assertFalse(MdlUserSessionDomain().isPatientUser)
        assertFalse(MdlUserSessionDomain(signInUserInfo = MdlSignInUserInfoDomain(id = 7)).isPatientUser)
    }

    @Test
    fun everyUseCaseTurnsAFailedResultOrAThrownExceptionIntoOneError() {
        for (thrown in listOf(false, true)) {
            // Exceptions compare by identity, so the check below only passes if the use case hands
            // on this very object without wrapping it.
            val failure = IllegalStateException("refused")
            val failing: AuthenticationRepository = FakeAuthenticationRepository(failure, thrown)
            val flows: List<Flow<FetchDataStatus<*>>> = listOf(
                GetApiTokenUseCase(failing)("key", "secret"),
                GetAccountExistenceUseCase(failing)("api-token", "ann"),
                GetAuthenticationCodeUseCase(failing)("api-token", 7, AccountRecoveryMethod.EMAIL),
                GetSessionWithAuthCodeUseCase(failing)("api-token", "code-1", "123456", 7, false),
                SaveJwtUseCase(failing)("jwt"),
                PasswordChangeUseCase(failing)("jwt", "new", "new"),
                SignInUseCase(failing)("ann", "secret")
            )
            for (flow in flows) {
                assertEquals(failure, assertIs<FetchDataStatus.Error<*>>(outcomeOf(flow)).error)
            }
        }
    }
}
