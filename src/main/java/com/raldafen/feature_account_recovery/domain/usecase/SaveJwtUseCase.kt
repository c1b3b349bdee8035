/*
 * Saves a JWT through the repository inside a cold Flow that emits IsLoading first, then one
 * Success or Error status once collected.
 */
package com.raldafen.feature_account_recovery.domain.usecase

import com.raldafen.core_models.entity.FetchDataStatus
import com.raldafen.feature_account_recovery.domain.repository.AuthenticationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SaveJwtUseCase (
    private val repository: AuthenticationRepository
) {
    operator fun invoke(jwt: String): Flow<FetchDataStatus<Unit>> {

        return flow {
            emit(FetchDataStatus.IsLoading())
            try {

                val saveJwtResponse = repository.saveJwt(jwt)

                saveJwtResponse.onSuccess {
                    emit(FetchDataStatus.Success(it))
                }

                // A failed result skips onSuccess, so its exception is emitted here instead;
                // exactly one of these two emits runs per call.
                saveJwtResponse.exceptionOrNull()?.let {
                    emit(FetchDataStatus.Error(it))
                }

            } catch (e: Exception) {

                emit(FetchDataStatus.Error(e))

            }
        }
    }
}
