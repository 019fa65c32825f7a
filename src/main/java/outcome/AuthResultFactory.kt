package outcome

import app.result.Result

/**
 * Builds the result of a sign-in step: the value when there is one, otherwise the error that
 * [error] gives.
 */
object AuthResultFactory {
    fun <T : Any> create(value: T?, error: () -> Exception): Result<T> =
        if (value != null) Result.Success(value) else Result.Failure(error())
}
