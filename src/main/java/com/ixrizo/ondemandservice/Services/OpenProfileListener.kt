/*
 * Builds and shows a fresh profile bottom sheet on every reselection. The four information rows
 * get click listeners that receive this listener, and three single reads of the signed-in user's
 * node are queued. Their callbacks arrive after this method returns and fill in the page, which is
 * by then showing.
 */
package com.ixrizo.ondemandservice.Services

import android.view.MenuItem
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.database.FirebaseDatabase
import com.ixrizo.ondemandservice.MainActivity
import com.ixrizo.ondemandservice.R

class OpenProfileListener(
    val outer: MainActivity
): BottomNavigationView.OnNavigationItemReselectedListener {

    // The menu holds only Profile, so any reselection opens the profile page.
    override fun onNavigationItemReselected(item: MenuItem) {
        val dialog = BottomSheetDialog(outer)
        // Inflated with no parent because the dialog provides the container in setContentView.
        val page = outer.layoutInflater.inflate(R.layout.profilepage, null)
        page.findViewById<View>(R.id.aboutus).setOnClickListener(AboutUsClickListener(this))
        page.findViewById<View>(R.id.privacy).setOnClickListener(PrivacyClickListener(this))
        page.findViewById<View>(R.id.terms).setOnClickListener(TermsClickListener(this))
        page.findViewById<View>(R.id.instructions).setOnClickListener(InstructionsClickListener(this))
        // Called in this order, so the stored availability is on the switch before its listener is set.
        val user = FirebaseDatabase.getInstance().reference.child("users").child(outer.firebaseUser!!.uid)
        user.addListenerForSingleValueEvent(CustomerVisibilityListener(page))
        user.addListenerForSingleValueEvent(ShareSwitchListener(page))
        user.addListenerForSingleValueEvent(ProfileControlsListener(this, page))
        dialog.setContentView(page)
        dialog.show()
    }
}
