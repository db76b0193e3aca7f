package com.ixrizo.ondemandservice.Services

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.ixrizo.ondemandservice.R

class ShareSwitchListener(
    val view: View
): ValueEventListener {

    override fun onDataChange(snapshot: DataSnapshot) {
        // "OFF", or no value yet (never made available), unchecks the switch; any other value, such
        // as "ON", checks it.
        if((snapshot.child("share").value ?: "OFF") == "OFF") {
            view.findViewById<SwitchCompat>(R.id.switchtrack).isChecked = false
        } else {
            view.findViewById<SwitchCompat>(R.id.switchtrack).isChecked = true
        }
    }

    override fun onCancelled(error: DatabaseError) {
    }
}
