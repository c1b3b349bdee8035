/*
 * Signs a user in through the repository and exposes the outcome as a cold Flow: IsLoading first,
 * then Success with the session model or Error.
 */
package com.raldafen.feature_account_recovery.domain.usecase

import com.raldafen.core_models.entity.FetchDataStatus
import com.raldafen.feature_account_recovery.domain.models.MdlUserSessionDomain
import com.raldafen.feature_account_recovery.domain.repository.AuthenticationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SignInUseCase(
    private val repository: AuthenticationRepository
) {
    operator fun invoke(username: String, password: String): Flow<FetchDataStatus<MdlUserSessionDomain>> {

        return flow {
            emit(FetchDataStatus.IsLoading())
            try {

                // Runs only when the flow is collected, so each new collection repeats the sign-in
                // call.
                val userSignInData = repository.signIn(username, password)
                userSignInData.onSuccess {
                    emit(FetchDataStatus.Success(it))
                }
                userSignInData.exceptionOrNull()?.let {
                    emit(FetchDataStatus.Error(it))
                }

            } catch (e: Exception) {

                // Reached when the call throws instead of returning a failed result.
                emit(FetchDataStatus.Error(e))

            }
        }

    }
}
