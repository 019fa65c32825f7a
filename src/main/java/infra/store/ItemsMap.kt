/*
 * Maps each element of a successful Result's Items list through transform, passing a Failure's
 * value through unchanged.
 */
package infra.store

import app.result.Result
import com.au.melvono.safetynavi.infra.model.response.common.Items

fun <T, I : Items<T>, R> Result<I>.mapItems(transform: (item: T) -> R): Result<List<R>> {
    return when (this) {
        is Result.Success -> Result.Success(value.items.map(transform))
        is Result.Failure -> Result.Failure(value)
    }
}
