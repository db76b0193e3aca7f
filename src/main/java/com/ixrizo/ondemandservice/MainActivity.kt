/*
 * Runs the app's one screen: it sets the layout, hands reselection of the bottom navigation item
 * to OpenProfileListener and asks for fine location. Once that is granted, the activity registers
 * itself for GPS fixes, and each fix overwrites lat and lng for other code to read from this
 * activity.
 */
package com.ixrizo.ondemandservice

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseAuth
import com.ixrizo.ondemandservice.Services.OpenProfileListener

class MainActivity : AppCompatActivity(), LocationListener {

    /**
     * Read once when the activity is constructed; null if no one is signed in at that moment.
     */
    val firebaseUser = FirebaseAuth.getInstance().currentUser
    // The device's latest position, from GPS once location is permitted.
    var lat = 0.0
    var lng = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        findViewById<BottomNavigationView>(R.id.bottomnav).setOnNavigationItemReselectedListener(OpenProfileListener(this))
        requestPermissions(arrayOf(ACCESS_FINE_LOCATION), 0)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // firstOrNull treats an empty result, as from an interrupted request, the same as a
        // denial.
        if (grantResults.firstOrNull() == PERMISSION_GRANTED) {
            getSystemService(LocationManager::class.java).requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, this)
        }
    }

    override fun onLocationChanged(location: Location) {
        lat = location.latitude
        lng = location.longitude
    }
}
