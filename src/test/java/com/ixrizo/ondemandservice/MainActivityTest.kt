/*
 * Drives MainActivity under Robolectric against the in-memory database stub and checks the profile
 * sheet and what it writes. Each test seeds the user's type and share, signs that user in, builds
 * the activity and reselects Profile through openProfile. It then idles the main looper so that
 * posted database callbacks and clicks take effect, and read does the same for single values. The
 * tests cover the signed-in user, the dialog, card visibility, the switch's starting state,
 * availability writes with position, the request dialog and the four information pages.
 */
package com.ixrizo.ondemandservice

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val db = FirebaseDatabase.getInstance().reference
    /**
     * nanoTime gives each test its own users node, so values seeded by one test are not read by
     * another.
     */
    private val uid = "user" + System.nanoTime()
    private lateinit var activity: MainActivity

    /**
     * Runs everything queued on the main looper, which is where the database stub posts listener
     * callbacks.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Walks the path from the root with child, queues one read and idles so the callback has set
     * value before it is returned; a missing node gives null.
     */
    private fun read(vararg path: String): Any? {
        var value: Any? = null
        path.fold(db, DatabaseReference::child).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { value = snapshot.value }
            override fun onCancelled(error: DatabaseError) {}
        })
        idle()
        return value
    }

    // Starts the app as its host does, signed in as a user with this type and share, and reselects Profile.
    private fun openProfile(type: String, share: String?): View {
        db.child("users").child(uid).child("type").setValue(type)
        db.child("users").child(uid).child("share").setValue(share)
        FirebaseAuth.getInstance().currentUser = FirebaseUser(uid)
        // setup runs the activity through create, start and resume, so onCreate has asked for
        // location and registered the reselect listener.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Profile is the menu's only item and is therefore already selected, so setting it fires
        // the reselected listener and opens the sheet.
        activity.findViewById<BottomNavigationView>(R.id.bottomnav).selectedItemId = R.id.profile
        // Lets the three queued reads of the user node run and fill in the page.
        idle()
        // rootView gives the sheet's top view, from which every view on the page can be found.
        return ShadowDialog.getLatestDialog().findViewById<View>(R.id.cardab).rootView
    }

    private fun click(view: View?) {
        view!!.performClick()
        idle()
    }

    @Test
    fun startsWithSignedInUser() {
        openProfile("Provider", "OFF")
        assertEquals(uid, activity.firebaseUser!!.uid)
    }

    @Test
    fun reselectingProfileOpensPage() {
        openProfile("Provider", "OFF")
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun cardHiddenOnlyForCustomers() {
        assertEquals(View.GONE, openProfile("Customer", "OFF").findViewById<View>(R.id.cardab).visibility)
        assertEquals(View.VISIBLE, openProfile("Provider", "OFF").findViewById<View>(R.id.cardab).visibility)
    }

    @Test
    fun switchShowsStoredAvailabilityWithoutWriting() {
        assertFalse(openProfile("Provider", "OFF").findViewById<SwitchCompat>(R.id.switchtrack).isChecked)
        assertTrue(openProfile("Provider", "ON").findViewById<SwitchCompat>(R.id.switchtrack).isChecked)
        // A missing share shows the switch unchecked, the same as OFF.
        assertFalse(openProfile("Provider", null).findViewById<SwitchCompat>(R.id.switchtrack).isChecked)
        // No toast and no stored latitude show that putting the stored state on the switch did not
        // fire its listener.
        assertNull(ShadowToast.getLatestToast())
        assertNull(read("users", uid, "latitudes"))
    }

    @Test
    fun goingAvailableStoresShareAndPosition() {
        val page = openProfile("Provider", "OFF")
        // The user allows location when the app asks.
        activity.onRequestPermissionsResult(0, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))
        // The shadow LocationManager delivers this fix to the registered activity and sets its lat
        // and lng.
        shadowOf(activity.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 12.5; longitude = 77.25 })
        idle()
        // The click toggles the switch from unchecked to checked and fires its listener.
        click(page.findViewById(R.id.switchtrack))
        assertEquals("ON", read("users", uid, "share"))
        // The position is stored as text, so the fix's 12.5 reads back as "12.5".
        assertEquals("12.5", read("users", uid, "latitudes"))
        assertEquals("77.25", read("users", uid, "longitudes"))
        assertEquals("Available", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun goingUnavailableStoresShareOff() {
        click(openProfile("Provider", "ON").findViewById(R.id.switchtrack))
        assertEquals("OFF", read("users", uid, "share"))
        assertEquals("Not Available", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun requestDialogSendsOrCancels() {
        val request = openProfile("Provider", "OFF").findViewById<View>(R.id.request)
        click(request)
        // This first dialog is kept so the test can check that Cancel closes it.
        val cancelled = ShadowDialog.getLatestDialog() as AlertDialog
        click(cancelled.getButton(DialogInterface.BUTTON_NEGATIVE))
        assertFalse(cancelled.isShowing)
        assertNull(read("requests", uid))
        click(request)
        click((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        // Send stores the request under requests/uid, with the sender's uid in Reuid.
        assertEquals(uid, read("requests", uid, "Reuid"))
        assertEquals("Request sent to the Admin", ShadowToast.getTextOfLatestToast())
    }

    // Opens a page from the profile page, with this text in its node, and checks its heading and text.
    private fun page(button: Int, node: String, heading: String, text: String? = "$heading text") {
        // Seeds the top-level node that the page reads; it is shared by all users.
        db.child(node).setValue(text)
        click(openProfile("Provider", "OFF").findViewById(button))
        val sheet = ShadowDialog.getLatestDialog()
        assertEquals(heading, sheet.findViewById<TextView>(R.id.pageheading).text)
        // toString makes a null text compare as "null", which is what the page shows when the node
        // is missing.
        assertEquals(text.toString(), sheet.findViewById<TextView>(R.id.description).text)
    }

    @Test
    fun aboutUsShowsNode() = page(R.id.aboutus, "aboutus", "About Us")

    @Test
    fun privacyShowsNode() = page(R.id.privacy, "privacy", "Privacy Policy")

    @Test
    fun termsShowsNode() = page(R.id.terms, "terms", "Terms And Conditions")

    @Test
    fun instructionsShowNodeOrNullWhenMissing() {
        page(R.id.instructions, "instructions", "Instructions For Providers")
        // Writing null empties the node, so the description is expected to read "null".
        page(R.id.instructions, "instructions", "Instructions For Providers", null)
    }
}
