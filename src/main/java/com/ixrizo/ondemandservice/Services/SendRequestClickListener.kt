/*
 * Sends a request from the signed-in user when its dialog button is clicked. It writes the user's
 * uid to requests/<uid>/Reuid and shows a toast saying whether the write succeeded.
 */
package com.ixrizo.ondemandservice.Services

import android.content.DialogInterface
import android.widget.Toast
import com.google.firebase.database.FirebaseDatabase

class SendRequestClickListener(
    val outer: RequestClickListener
): DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val map = HashMap<String, Any>()
        map["Reuid"] = outer.outer.outer.outer.firebaseUser!!.uid
        // updateChildren overwrites the same Reuid key, so repeated clicks leave one entry per
        // user instead of duplicates.
        FirebaseDatabase.getInstance().reference.child("requests").child(outer.outer.outer.outer.firebaseUser!!.uid)
            .updateChildren(map).addOnCompleteListener {
                if(it.isSuccessful) {
                    Toast.makeText(outer.outer.outer.outer, "Request sent to the Admin", Toast.LENGTH_LONG).show()
                } else {
                    Toast.makeText(outer.outer.outer.outer, "Request can not send to the Admin. Try Again Later Please", Toast.LENGTH_LONG).show()
                }
            }
    }
}
