/*
 * The three mail registration states: NONE, TEMPORARY and REGISTERED.
 */
package app.bff

enum class MailRegisterState {
    NONE,
    TEMPORARY,
    REGISTERED,
}
