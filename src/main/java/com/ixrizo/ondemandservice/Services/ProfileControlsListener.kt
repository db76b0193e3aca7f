/*
 * Hooks up the profile page's controls once the read of the user node returns, without looking at
 * the snapshot: one RequestClickListener serves the request button and, wrapped by
 * AvailabilityCheckedListener, the availability switch.
 */
package com.ixrizo.ondemandservice.Services

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.ixrizo.ondemandservice.R

class ProfileControlsListener(
    val outer: OpenProfileListener,
    val page: View
): ValueEventListener {

    override fun onDataChange(snapshot: DataSnapshot) {
        val listener = RequestClickListener(this)
        page.findViewById<SwitchCompat>(R.id.switchtrack).setOnCheckedChangeListener(AvailabilityCheckedListener(listener))
        page.findViewById<View>(R.id.request).setOnClickListener(listener)
    }

    /**
     * A failed read leaves both controls without listeners.
     */
    override fun onCancelled(error: DatabaseError) {
    }
}
