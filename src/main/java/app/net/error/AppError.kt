package app.net.error

/**
 * Errors that the app's data sources report in their own terms: a validation error (the input is
 * refused) or a session error (the request could not be completed).
 */
sealed class AppError(message: String?) : Exception(message) {

    open class ValidationException(message: String?) : AppError(message)

    open class SessionException(message: String?) : AppError(message)
}
