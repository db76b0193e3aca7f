/*
 * Turns the availability switch into writes under users/<uid>. Checking it stores share "ON" and
 * saves the current lat and lng as strings; unchecking it stores "OFF". Each change also shows a
 * toast. ShareSwitchListener reads the same share value back to set the switch.
 */
package com.ixrizo.ondemandservice.Services

import android.widget.CompoundButton
import android.widget.Toast
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase

class AvailabilityCheckedListener(
    val outer: RequestClickListener
): CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            Toast.makeText(outer.outer.outer.outer, "Available", Toast.LENGTH_LONG).show()
            FirebaseDatabase.getInstance().reference.child("users").child(outer.outer.outer.outer.firebaseUser!!.uid).child("share").setValue("ON")
            // Both currentUser here and firebaseUser on the outer chain are force-unwrapped, so a
            // signed-out user throws instead of writing.
            val user = FirebaseAuth.getInstance().currentUser!!

            try {
                val userRef = FirebaseDatabase.getInstance().reference.child("users").child(user.uid)
                val map = HashMap<String, Any>()
                map["latitudes"] = outer.outer.outer.outer.lat.toString()
                map["longitudes"] = outer.outer.outer.outer.lng.toString()

                // updateChildren merges only these two keys and leaves share and the user's other
                // fields in place.
                userRef.updateChildren(map).addOnCompleteListener { task ->
                    task.isSuccessful
                }
            } catch (_: Exception) {}
        } else {
            Toast.makeText(outer.outer.outer.outer, "Not Available", Toast.LENGTH_LONG).show()
            FirebaseDatabase.getInstance().reference.child("users").child(outer.outer.outer.outer.firebaseUser!!.uid).child("share").setValue("OFF")
        }
    }
}
