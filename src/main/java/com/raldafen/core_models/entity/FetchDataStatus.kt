package com.raldafen.core_models.entity

/**
 * What a use case's flow emits: IsLoading first, then one Success with the data or one Error.
 */
sealed class FetchDataStatus<T> {
    class IsLoading<T> : FetchDataStatus<T>()
    data class Success<T>(val data: T) : FetchDataStatus<T>()
    data class Error<T>(val error: Throwable) : FetchDataStatus<T>()
}
