/*
 * Submits a new password and its confirmation through the repository as a cold Flow. Each
 * collection emits loading first, then the server's success or error outcome.
 */
package com.raldafen.feature_account_recovery.domain.usecase

import com.raldafen.core_models.entity.FetchDataStatus
import com.raldafen.feature_account_recovery.domain.models.PasswordChangeDomain
import com.raldafen.feature_account_recovery.domain.repository.AuthenticationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PasswordChangeUseCase(private val repository: AuthenticationRepository) {

    operator fun invoke(
        jwtToken: String,
        password: String,
        passwordConfirmation: String
    ): Flow<FetchDataStatus<PasswordChangeDomain>> = flow {
        emit(FetchDataStatus.IsLoading())
        try {
            // Password and confirmation are sent to the repository as given, without being
            // compared here. A failed Result or a thrown exception both end as an Error state.
            repository.postPasswordChange(jwtToken, password, passwordConfirmation).onSuccess {
                emit(FetchDataStatus.Success(it))
            }.onFailure {
                emit(FetchDataStatus.Error(it))
            }
        } catch (httpExc: Exception) {
            emit(FetchDataStatus.Error(httpExc))
        }
    }

}
