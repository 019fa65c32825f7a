package app.util.ext

import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp

//////////////////////////////////////////////////
//
// Instance
//
//////////////////////////////////////////////////

/** インスタンス取得 */
fun Firebase.obtainInstance(): FirebaseApp {
    // The receiver is unused; every holder gets FirebaseApp.getInstance().
    return FirebaseApp.getInstance()
}
