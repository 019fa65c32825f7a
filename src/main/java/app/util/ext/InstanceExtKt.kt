package app.util.ext

import ef.e_2

//////////////////////////////////////////////////
//
// Instance
//
//////////////////////////////////////////////////

/** インスタンス取得 */
fun AppContextHolder.obtainInstance(): e_2 {
    // The receiver is unused; every holder gets e_2.getInstance().
    return e_2.getInstance()
}
