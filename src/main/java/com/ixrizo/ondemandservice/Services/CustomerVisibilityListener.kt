/*
 * Shows or hides the cardab card from a user record: a type of exactly "Customer" hides it, and
 * any other or missing type shows it.
 */
package com.ixrizo.ondemandservice.Services

import android.view.View
import androidx.cardview.widget.CardView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.ixrizo.ondemandservice.R

class CustomerVisibilityListener(
    val view: View
): ValueEventListener {

    override fun onDataChange(snapshot: DataSnapshot) {
        if (snapshot.child("type").value.toString() == "Customer") {
            view.findViewById<CardView>(R.id.cardab).visibility = View.GONE
        } else {
            view.findViewById<CardView>(R.id.cardab).visibility = View.VISIBLE
        }
    }

    /**
     * A cancelled read leaves the card's visibility unchanged.
     */
    override fun onCancelled(error: DatabaseError) {
    }


}
