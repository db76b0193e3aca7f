// Stand-in for Firebase sign-in, which no registry serves here: no server and no sign-in screen;
// whoever hosts the app sets the signed-in user. No user is signed in unless one is set.
package com.google.firebase.auth

/**
 * Built directly from a uid here, whereas the real FirebaseUser is abstract and comes only from
 * sign-in.
 */
class FirebaseUser(val uid: String)

class FirebaseAuth private constructor() {
    var currentUser: FirebaseUser? = null

    companion object {
        private val instance = FirebaseAuth()
        @JvmStatic fun getInstance() = instance
    }
}
