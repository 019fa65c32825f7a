package app.net.error

/**
 * Thrown when a requested operation could not be performed.
 */
class OperationException(message: String = "unknown operation errro") :
    Exception(message)
