/*
 * Models service failures as one sealed tree, so the compiler can check that a `when` over
 * ServiceException covers every case, and branches can group cases by family: local, parse,
 * validation, session, client, server, storage, protocol and unknown. Most leaves are singletons
 * compared by identity; the data classes carry an error, a message or a code.
 */
package app.net.error

import app.bff.BffError
import app.bff.FunctionType

sealed class ServiceException : Exception() {

  /** The exception itself, as some callers reach it (`SessionException.Other.instance`). */
  val instance: ServiceException get() = this

  /**
   * A command failed; carries the error, the id of the conflicting command
   * and the function type, if known. The message is taken from the error.
   */
  data class CommandException(
    val error: BffError,
    val conflictCommandId: String?,
    val functionType: FunctionType?,
  ) : ServiceException() {
    /**
     * Read once at construction, so later changes to error.message, if any, do not show here.
     */
    override val message: String = error.message
  }

  sealed class LocalException : ServiceException() {

    object Offline : LocalException()

    object Cancelled : LocalException()
  }

  sealed class ParseException2 : ServiceException() {
    object Malformed : ParseException2()
  }

  sealed class ValidationException : ServiceException() {
    object Missing : ValidationException()
  }

  /**
   * Declaring these as data object gives them readable toString names such as Connection, unlike
   * the plain objects elsewhere in the tree.
   */
  sealed class SessionException : ServiceException() {

    data object Connection : SessionException()

    data object Other : SessionException()

    data object DuplicateLogin : SessionException()

    data object EndSession : SessionException()

    data object Expired : SessionException()

    data object TokenRefresh : SessionException()

    data object Invalid : SessionException()
  }

  sealed class ClientException : ServiceException() {
    object Unspecified : ClientException()

    /**
     * This is the only client case that carries a message, and the message may be null.
     */
    data class Inquiry(override val message: String?) : ClientException()

    object Unavailable : ClientException()

    object Rejected : ClientException()

    object Denied : ClientException()
  }

  /**
   * The code is optional and defaults to null, and equality and copy include both fields.
   */
  data class ServerException(override val message: String, val code: String? = null) :
    ServiceException()

  sealed class StorageException : ServiceException() {

    object Full : StorageException()
  }

  sealed class ProtocolException : ServiceException() {
    object Handshake : ProtocolException()

    object Version : ProtocolException()
  }

  sealed class UnknownException : ServiceException() {
    object Generic : UnknownException()
  }
}
