/*
 * Fetches an API token from an API key and password, exposing the result as a Flow that emits
 * loading, then success or error.
 */
package com.raldafen.feature_account_recovery.domain.usecase

import com.raldafen.core_models.entity.FetchDataStatus
import com.raldafen.feature_account_recovery.domain.repository.AuthenticationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetApiTokenUseCase(
    private val repository: AuthenticationRepository
) {
    /**
     * Flow emissions run in the collector's coroutine, and each collection repeats the request.
     */
    operator fun invoke(apiKey: String, apiPassword: String): Flow<FetchDataStatus<String>> = flow {
        emit(FetchDataStatus.IsLoading())
        try {
            repository.getApiToken(apiKey, apiPassword).fold(
                onSuccess = { emit(FetchDataStatus.Success(it.token)) },
                onFailure = { emit(FetchDataStatus.Error(it)) }
            )
        } catch (e: Exception) {
            // Thrown exceptions become the same Error status as a failed Result, so collectors
            // handle both in one branch.
            emit(FetchDataStatus.Error(e))
        }
    }
}
