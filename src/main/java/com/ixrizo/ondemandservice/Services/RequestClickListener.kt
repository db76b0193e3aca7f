/*
 * Asks for confirmation before a request goes to the Admin; Send passes on to
 * SendRequestClickListener and Cancel to DismissClickListener.
 */
package com.ixrizo.ondemandservice.Services

import android.view.View
import androidx.appcompat.app.AlertDialog

class RequestClickListener(
    val outer: ProfileControlsListener
): View.OnClickListener {

    override fun onClick(v: View?) {
        // The activity, three outers up, is the dialog's context.
        AlertDialog.Builder(outer.outer.outer)
            .setMessage("Send a request to the Admin?")
            .setPositiveButton("Send", SendRequestClickListener(this))
            .setNegativeButton("Cancel", DismissClickListener)
            .show()
    }
}
