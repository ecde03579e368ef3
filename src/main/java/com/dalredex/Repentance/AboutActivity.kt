/*
 * Shows the about screen from activity_about, which the drawer and the options menu both open,
 * with its toolbar as the action bar.
 */
package com.dalredex.Repentance

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar

class AboutActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        setSupportActionBar(findViewById<Toolbar>(R.id.myToolbar))
        // Must follow setSupportActionBar so both display flags land on the toolbar just
        // installed.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }
}
