/*
 * Checks a list of runtime permissions for an activity and asks for them when any is missing.
 * checkPermissions is the entry point. If the permissions are incomplete, it finds the first
 * denied one. It then either shows a dialog that leads to the system app-settings screen, or asks
 * the system for the whole list with the given request code. The result of that request comes back
 * to the activity's onRequestPermissionsResult with the same code.
 */
package com.taldemex.gpt3.ai.chat.bot.appPermission

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class ManagePermission(private val activity: Activity, private val list: List<String>, private val code: Int) {

    fun checkPermissions(){
        // Each check gives PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), so the sum is nonzero
        // when any permission is missing. For example, three permissions with one denied sum to
        // -1.
        if(isPermissionsGranted() != 0){
            requestPermissions()
        }
    }

    private fun isPermissionsGranted(): Int{
        //0 when all permissions are granted, negative otherwise

        var counter: Int = 0
        for(p in list){
            counter += ContextCompat.checkSelfPermission(activity, p)
        }
        return counter
    }

    private fun deniedPermission(): String{
        // Scans in list order and returns the first denied permission.
        for(p in list){
            if(ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_DENIED) return p
        }
        return ""
    }

    private fun showAlert(){
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("Taldemex")
        builder.setMessage("Some permissions are required")
        builder.setPositiveButton("OK"){
                // The only button opens the system details screen for the package named in the
                // URI, where the user grants permissions by hand.
                dialog,which ->
            activity.startActivity(Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:com.taldemex.gpt3.ai.chat.bot")))
        }
        builder.create().show()
    }

    private fun requestPermissions(){
        val denyPermission = deniedPermission()
        // This is true after an earlier denial without "don't ask again". In that case the user is
        // sent to settings rather than prompted again.
        if(ActivityCompat.shouldShowRequestPermissionRationale(activity, denyPermission)){
            showAlert()
            Toast.makeText(activity, "You will need these permissions for app to work properly", Toast.LENGTH_SHORT).show()
        }
        else {
            // Requests every listed permission, including ones already granted.
            ActivityCompat.requestPermissions(activity, list.toTypedArray(), code)
        }
    }

}
