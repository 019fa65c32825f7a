/*
 * Three registration states: TEMPORARY, REQUESTED and REGISTERED.
 */
package app.bff

enum class RegisterStatus {
    TEMPORARY,
    REQUESTED,
    REGISTERED,
}
