/*
 * Turns an authentication code into a session through the repository and exposes the outcome as a
 * cold Flow. Collecting it emits loading, then success or error, and each collection repeats the
 * request.
 */
package com.raldafen.feature_account_recovery.domain.usecase

import com.raldafen.core_models.entity.FetchDataStatus
import com.raldafen.feature_account_recovery.domain.models.AuthCodeSessionDomain
import com.raldafen.feature_account_recovery.domain.repository.AuthenticationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetSessionWithAuthCodeUseCase(
    private val repository: AuthenticationRepository
) {
    operator fun invoke(
        token: String,
        authCodeId: String,
        authCode: String,
        userId: Int,
        isLockedUser: Boolean
    ): Flow<FetchDataStatus<AuthCodeSessionDomain>> = flow {
        emit(FetchDataStatus.IsLoading())
        try {
           // All five arguments, including the locked-user flag, go to the repository unchanged.
           // Both a failed Result and a thrown exception end as an Error state.
           repository.requestSessionWithAuthCode(token, authCodeId, authCode, userId, isLockedUser).onSuccess {
                emit(FetchDataStatus.Success(it))
            }.onFailure {
                emit(FetchDataStatus.Error(it))
            }
        } catch (e: Exception) {
            emit(FetchDataStatus.Error(e))
        }
    }
}
