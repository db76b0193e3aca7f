/*
 * Shows the terms and conditions in a bottom sheet built from the shared aboutshowpage layout. The
 * heading is set right away, and the body comes from a one-time read of the terms node once that
 * read returns.
 */
package com.ixrizo.ondemandservice.Services

import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.ixrizo.ondemandservice.R

class TermsClickListener(
    val outer: OpenProfileListener
): View.OnClickListener {

    override fun onClick(v: View?) {
        val dialog = BottomSheetDialog(outer.outer)
        val view = outer.outer.layoutInflater.inflate(R.layout.aboutshowpage, null)
        view.findViewById<TextView>(R.id.pageheading).text = "Terms And Conditions"
        FirebaseDatabase.getInstance().reference.child("terms").addListenerForSingleValueEvent(object:
            ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // Whatever the terms node holds is shown through toString: a missing node gives
                // "null", and a non-string node shows its map or list form.
                view.findViewById<TextView>(R.id.description).text = snapshot.value.toString()
            }

            // A cancelled read leaves the sheet open with only its heading and the layout's
            // default text.
            override fun onCancelled(error: DatabaseError) {
            }

        })

        dialog.setContentView(view)
        dialog.show()
    }
}
