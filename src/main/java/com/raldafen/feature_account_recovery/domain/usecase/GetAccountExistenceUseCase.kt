/*
 * Wraps the account existence lookup in a cold Flow of FetchDataStatus so that UI code observes
 * loading, success and error states.
 */
package com.raldafen.feature_account_recovery.domain.usecase

import com.raldafen.core_models.entity.FetchDataStatus
import com.raldafen.feature_account_recovery.domain.models.MdlAccountExistenceDomain
import com.raldafen.feature_account_recovery.domain.repository.AuthenticationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetAccountExistenceUseCase(private val repository: AuthenticationRepository) {
    /**
     * The flow is cold, so each collection runs a new repository request.
     */
    operator fun invoke(token: String, usernameOrEmail: String): Flow<FetchDataStatus<MdlAccountExistenceDomain>> = flow {
        // Loading is emitted before the suspending call so that collectors can show progress
        // first.
        emit(FetchDataStatus.IsLoading())
        try {
            repository.getAccountExistence(token, usernameOrEmail).fold(onSuccess = {
                emit(FetchDataStatus.Success(it))
            }, onFailure = {
                emit(FetchDataStatus.Error(error = it))
            })
        } catch (e: Exception) {
            // Covers exceptions that escape the repository call instead of arriving as a failed
            // Result.
            emit(FetchDataStatus.Error(error = e))
        }
    }
}
