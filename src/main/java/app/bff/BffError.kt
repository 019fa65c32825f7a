/*
 * Carries an error message together with an optional conflict kind as its code.
 */
package app.bff

data class BffError( //BFFが返すエラー
     val code: ConflictKind?, //エラー種別
     val message: String
)
