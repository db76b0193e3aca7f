/*
 * Closes the clicked dialog for any button pressed; a null dialog is ignored.
 */
package com.ixrizo.ondemandservice.Services

import android.content.DialogInterface

object DismissClickListener: DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
