/*
 * Opened by home's even dalredex_14 button, which may also show the ad, it shows layout
 * buttonpage_n under its toolbar.
 */
package com.dalredex.Repentance

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar

class buttonpage_14 : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.buttonpage_n)
        setSupportActionBar(findViewById<Toolbar>(R.id.myToolbar))
        // Must follow setSupportActionBar so both flags apply to the toolbar just installed.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }
}
