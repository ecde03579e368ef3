/*
 * Shows one content page from the buttonpage_a layout under a toolbar set as the action bar, with
 * the Up arrow and home icon enabled.
 */
package com.dalredex.Repentance

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar

class buttonpage_1 : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.buttonpage_a)

        setSupportActionBar(findViewById<Toolbar>(R.id.myToolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)


    }

}
