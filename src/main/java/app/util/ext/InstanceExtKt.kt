package app.util.ext

import com.google.firebase.FirebaseApp

//////////////////////////////////////////////////
//
// Instance
//
//////////////////////////////////////////////////

/** インスタンス取得 */
fun AppContextHolder.obtainInstance(): FirebaseApp {
    // The receiver is unused; every holder gets FirebaseApp.getInstance().
    return FirebaseApp.getInstance()
}
