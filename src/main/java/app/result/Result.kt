/*
 * Carries either a value or an exception; map, mapError, flatMap, onSuccess and onFailure run
 * their function only on the matching case and return the other unchanged.
 */
package app.result

/**
 * The outcome of a call: [Success] with its value or [Failure] with its exception.
 */
sealed class Result<out T> {

    data class Success<out T>(val value: T) : Result<T>() {
        /** The value, under the name some callers use. */
        val data: T get() = value
    }

    data class Failure(val value: Exception) : Result<Nothing>() {
        /** The exception, under the names some callers use. */
        val exception: Exception get() = value
        val error: Exception get() = value
    }

    val isSuccess: Boolean get() = this is Success

    val isFailure: Boolean get() = this is Failure

    /**
     * Null also comes back for a Success whose value is null, so null alone doesn't mean failure.
     */
    fun getOrNull(): T? = (this as? Success)?.value

    /**
     * A Failure is returned as is because Result<Nothing> is a Result<R> by covariance;
     * Success(2).map { it * 3 } gives Success(6).
     */
    inline fun <R> map(transform: (T) -> R): Result<R> = when (this) {
        is Success -> Success(transform(value))
        is Failure -> this
    }

    inline fun mapError(transform: (Exception) -> Exception): Result<T> = when (this) {
        is Success -> this
        is Failure -> Failure(transform(value))
    }

    /**
     * Unlike map, the transform's own Result is returned, so a Failure from it ends the chain.
     */
    inline fun <R> flatMap(transform: (T) -> Result<R>): Result<R> = when (this) {
        is Success -> transform(value)
        is Failure -> this
    }

    inline fun <R> fold(onSuccess: (T) -> R, onFailure: (Exception) -> R): R = when (this) {
        is Success -> onSuccess(value)
        is Failure -> onFailure(value)
    }

    inline fun onSuccess(action: (T) -> Unit): Result<T> {
        if (this is Success) action(value)
        return this
    }

    inline fun onFailure(action: (Exception) -> Unit): Result<T> {
        if (this is Failure) action(value)
        return this
    }
}

fun Exception.asFailure(): Result<Nothing> = Result.Failure(this)

fun <T> T.asSuccess(): Result<T> = Result.Success(this)
