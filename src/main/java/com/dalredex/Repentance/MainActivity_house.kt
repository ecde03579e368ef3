/*
 * Home screen of the app. It sets up a toolbar linked to the drawer, then connects a navigation
 * drawer, an options menu, sixteen numbered page buttons and four extra buttons to other
 * activities, store pages, a share chooser and an about dialog. One interstitial ad is created in
 * onCreate and captured by the button handlers. It loads once at start and reloads 60 seconds
 * after each close, and even-numbered page buttons show it after starting their page when it is
 * ready. A back press closes an open drawer first and otherwise asks before finishing.
 */
package com.dalredex.Repentance

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.NavigationView
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.Toast
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import android.content.DialogInterface

class MainActivity_house  : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mainempty)

        // setToolbar must run after setContentView, because it looks up the toolbar and drawer
        // views in this layout.
        setToolbar()

        val navigationView = findViewById<NavigationView>(R.id.navigation_menu)
        navigationView.setNavigationItemSelectedListener(object :  NavigationView.OnNavigationItemSelectedListener{
            override fun onNavigationItemSelected(item: MenuItem): Boolean {


                // Each handled id returns true so the drawer marks the item as selected. An
                // unknown id returns false and leaves the selection unchanged.
                return when (item.itemId) {
                    R.id.nav_FMyAboutinfo -> {
                        val aboutIntent  = Intent(this@MainActivity_house,AboutActivity::class.java)
                        startActivity(aboutIntent)
                        true

                    }

                    R.id.nav_Frate  -> {
                        // The market: scheme opens this app's own listing in the store app. The
                        // same URI is used by arman1, the about dialog and the exit dialog.
                        val rateIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dalredex.Repentance"))
                        Toast.makeText(this@MainActivity_house,R.string.rate_tost, Toast.LENGTH_SHORT).show()
                        startActivity(rateIntent)
                        true
                    }

                    R.id.nav_Fbdmore -> {
                        // Opens the developer's page over https, so a browser can also handle it
                        // if no store app claims the link.
                        val moreIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Dev+Studio"))
                        Toast.makeText(this@MainActivity_house,R.string.more_toast, Toast.LENGTH_SHORT).show()
                        startActivity(moreIntent)
                        true
                    }

                    R.id.nav_Fapkapps -> {
                        // Plain-text share: the subject and the link go in as extras, and the
                        // chooser makes the user pick a target on every tap instead of using a
                        // default app.
                        val shareIntent = Intent(Intent.ACTION_SEND)
                        shareIntent.type = "text/plain"
                        val shareLink = "http://play.google.com/store/apps/details?id=com.dalredex.Repentance"
                        val shareTitle = "visit Sample Dev Studio..."
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle)
                        shareIntent.putExtra(Intent.EXTRA_TEXT,shareLink)
                        startActivity(Intent.createChooser(shareIntent,"Share Via"))
                        true
                    }

                    else -> false
                }
            }

        })

        //start(Interstitial Ad)
        val intAd = InterstitialAd(this)

        intAd.adUnitId = "ca-app-pub-0000000000000000/0000000000"

        // The first request goes out before the listener is attached. The listener only matters
        // after an ad has been shown and closed, so reloads start from the first close.
        intAd.loadAd(AdRequest.Builder().build())
        intAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                // Handler() with no looper argument binds to this UI thread, so the reload runs
                // there 60000 ms (60 s) after the ad is dismissed. Until a new ad loads, the
                // isLoaded checks decide whether a tap shows an ad.
                Handler().postDelayed({
                    intAd.loadAd(AdRequest.Builder().build())
                },60000)

            }
        }

        // Each page button starts the buttonpage class with the matching number. Odd-numbered
        // buttons show a long page_rate toast and never show the ad.
        findViewById<Button>(R.id.dalredex_1).setOnClickListener {
            Toast.makeText(this@MainActivity_house, R.string.page_rate,Toast.LENGTH_LONG).show()
            val pageIntent = Intent(this@MainActivity_house, buttonpage_1::class.java)
            startActivity(pageIntent)


        }


        // dalredex_2 is the only page button without the page_rate toast.
        findViewById<Button>(R.id.dalredex_2).setOnClickListener {



            val pageIntent = Intent(this@MainActivity_house,buttonpage_2::class.java)
            startActivity(pageIntent)
            // The ad is shown only if it has already finished loading, so a tap never waits on the
            // network. The page is started first, and then the ad is asked to show.
            if (intAd.isLoaded) {
                intAd.show()
            }
        }

        // Odd-numbered buttons from here to dalredex_15 repeat the dalredex_1 pattern: toast, then
        // the page, no ad.
        findViewById<Button>(R.id.dalredex_3).setOnClickListener {
            Toast.makeText(this@MainActivity_house,R.string.page_rate,Toast.LENGTH_LONG).show()

            val pageIntent = Intent(this@MainActivity_house,buttonpage_3::class.java)
            startActivity(pageIntent)


        }

        // Even-numbered buttons from here to dalredex_16 add the toast to the dalredex_2 pattern
        // and then show the ad if it is loaded.
        findViewById<Button>(R.id.dalredex_4).setOnClickListener {
            Toast.makeText(this@MainActivity_house, R.string.page_rate,Toast.LENGTH_LONG).show()
            val pageIntent = Intent(this@MainActivity_house,buttonpage_4::class.java)
            startActivity(pageIntent)

            if (intAd.isLoaded) {
                intAd.show()
            }

        }

        findViewById<Button>(R.id.dalredex_5).setOnClickListener {
            Toast.makeText(this@MainActivity_house,R.string.page_rate, Toast.LENGTH_LONG).show()

            val pageIntent = Intent(this@MainActivity_house,buttonpage_5::class.java)
            startActivity(pageIntent)


        }

        findViewById<Button>(R.id.dalredex_6).setOnClickListener {
            Toast.makeText(this@MainActivity_house,R.string.page_rate, Toast.LENGTH_LONG).show()

            val pageIntent = Intent(this@MainActivity_house,buttonpage_6::class.java)
            startActivity(pageIntent)

            if (intAd.isLoaded) {
                intAd.show()
            }

        }

        findViewById<Button>(R.id.dalredex_7).setOnClickListener {
            Toast.makeText(this@MainActivity_house, R.string.page_rate,Toast.LENGTH_LONG).show()

            val pageIntent = Intent(this@MainActivity_house,buttonpage_7::class.java)
            startActivity(pageIntent)

        }

        findViewById<Button>(R.id.dalredex_8).setOnClickListener {
            Toast.makeText(this@MainActivity_house, R.string.page_rate,Toast.LENGTH_LONG).show()

            val pageIntent = Intent(this@MainActivity_house,buttonpage_8::class.java)
            startActivity(pageIntent)
            if (intAd.isLoaded) {
                intAd.show()
            }
        }


        findViewById<Button>(R.id.dalredex_9).setOnClickListener {
            Toast.makeText(this@MainActivity_house,R.string.page_rate, Toast.LENGTH_LONG).show()

            val pageIntent = Intent(this@MainActivity_house,buttonpage_9::class.java)
            startActivity(pageIntent)

        }

        findViewById<Button>(R.id.dalredex_10).setOnClickListener {
            Toast.makeText(this@MainActivity_house,R.string.page_rate, Toast.LENGTH_LONG).show()

            val pageIntent = Intent(this@MainActivity_house,buttonpage_10::class.java)
            startActivity(pageIntent)

            if (intAd.isLoaded) {
                intAd.show()
            }

        }


        findViewById<Button>(R.id.dalredex_11).setOnClickListener {
            Toast.makeText(this@MainActivity_house, R.string.page_rate,Toast.LENGTH_LONG).show()

            val pageIntent = Intent(this@MainActivity_house,buttonpage_11::class.java)
            startActivity(pageIntent)
        }



        findViewById<Button>(R.id.dalredex_12).setOnClickListener {
            Toast.makeText(this@MainActivity_house,R.string.page_rate, Toast.LENGTH_LONG).show()

            val pageIntent = Intent(this@MainActivity_house,buttonpage_12::class.java)
            startActivity(pageIntent)
            if (intAd.isLoaded) {
                intAd.show()
            }

        }



        findViewById<Button>(R.id.dalredex_13).setOnClickListener {
            Toast.makeText(this@MainActivity_house,R.string.page_rate, Toast.LENGTH_LONG).show()

            val pageIntent = Intent(this@MainActivity_house,buttonpage_13::class.java)
            startActivity(pageIntent)


        }

        findViewById<Button>(R.id.dalredex_14).setOnClickListener {
            Toast.makeText(this@MainActivity_house,R.string.page_rate, Toast.LENGTH_LONG).show()

            val pageIntent = Intent(this@MainActivity_house,buttonpage_14::class.java)
            startActivity(pageIntent)

            if (intAd.isLoaded) {
                intAd.show()
            }

        }


        findViewById<Button>(R.id.dalredex_15).setOnClickListener {
            Toast.makeText(this@MainActivity_house, R.string.page_rate,Toast.LENGTH_LONG).show()

            val pageIntent = Intent(this@MainActivity_house,buttonpage_15::class.java)
            startActivity(pageIntent)

        }

        // This is the last page button; it follows the same even-numbered pattern with the ad
        // check.
        findViewById<Button>(R.id.dalredex_16).setOnClickListener {
            Toast.makeText(this@MainActivity_house, R.string.page_rate,Toast.LENGTH_LONG).show()

            val pageIntent = Intent(this@MainActivity_house,buttonpage_16::class.java)
            startActivity(pageIntent)
          if (intAd.isLoaded) {
                intAd.show()
            }
        }

        //starting buttons(arman buttons are here)
        findViewById<Button>(R.id.arman1).setOnClickListener {

            // arman1 repeats the drawer's rate item: the same toast and the same market URI.
            Toast.makeText(this@MainActivity_house,R.string.rate_tost, Toast.LENGTH_SHORT).show()

            val rateIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dalredex.Repentance"))
            startActivity(rateIntent)


        }

        findViewById<Button>(R.id.arman2).setOnClickListener {

            // arman2 repeats the drawer's developer-page item with the same toast.
            Toast.makeText(this@MainActivity_house,R.string.more_toast, Toast.LENGTH_SHORT).show()

            val moreIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Dev+Studio"))
            startActivity(moreIntent)


        }

        findViewById<Button>(R.id.arman3).setOnClickListener {

            // arman3 builds the same share intent as the drawer item and the options menu.
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            val shareLink = "http://play.google.com/store/apps/details?id=com.dalredex.Repentance"
            val shareTitle = "visit Sample Dev Studio..."
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle)
            shareIntent.putExtra(Intent.EXTRA_TEXT,shareLink)
            startActivity(Intent.createChooser(shareIntent,"Share Via"))




        }

        findViewById<Button>(R.id.arman4).setOnClickListener {

            // A new dialog builder is made on each tap, so every press shows a fresh about dialog.
            val mybuilder = AlertDialog.Builder(this@MainActivity_house)

            mybuilder.setTitle(R.string.about)
            mybuilder.setIcon(R.drawable.about_check)


            mybuilder.setMessage(R.string.about_info)


            // The neutral button shows the update_toast and then opens this app's store listing.
            mybuilder.setNeutralButton(R.string.alert,DialogInterface.OnClickListener{_, _ ->
                Toast.makeText(this@MainActivity_house,R.string.update_toast,Toast.LENGTH_SHORT).show()
                val rateIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dalredex.Repentance"))
                startActivity(rateIntent)
            })
            // show() creates the dialog and displays it in one call.
            mybuilder.show()

        }
    }


    /**
     * onBackPressed reads this flag. While it is false and the drawer is closed, a back press
     * opens the exit dialog instead of leaving.
     */
    var exit = false
    fun setToolbar() {
        // The toolbar becomes the support action bar before the toggle is built, so the toggle's
        // navigation icon is drawn on this toolbar.
        setSupportActionBar(findViewById<Toolbar>(R.id.myToolbar))

        // R.string.open and R.string.close are the accessibility descriptions for the drawer's
        // open and closed states.
        val drawerToggle = ActionBarDrawerToggle(this,findViewById<DrawerLayout>(R.id.myDrawerLayout),findViewById<Toolbar>(R.id.myToolbar),R.string.open,R.string.close)
        // As a drawer listener, the toggle animates its icon while the drawer slides and reacts to
        // it opening and closing.
        findViewById<DrawerLayout>(R.id.myDrawerLayout).addDrawerListener(drawerToggle)
        // syncState matches the icon to the drawer's current state, which may already be open
        // after a restore.
        drawerToggle.syncState()

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Fills the passed menu from option_menu, and super then decides whether the menu is
        // displayed.
        menuInflater.inflate(R.menu.option_menu,menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The !! operator throws a NullPointerException if the item is null.
        when(item!!.itemId){

            R.id.about ->{
                val aboutIntent = Intent(this,AboutActivity::class.java)
                startActivity(aboutIntent)

            }

            R.id.share -> {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                val shareLink = "http://play.google.com/store/apps/details?id=com.dalredex.Repentance"
                val shareTitle = "visit Sample Dev Studio..."
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle)
                shareIntent.putExtra(Intent.EXTRA_TEXT,shareLink)
                startActivity(Intent.createChooser(shareIntent,"Share Via"))


            }

        }
        // Both handled and unhandled items fall through to the superclass result.
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {

        // The first back press with the drawer open only closes the drawer and leaves the activity
        // running.
        if (findViewById<DrawerLayout>(R.id.myDrawerLayout).isDrawerOpen(GravityCompat.START)){
            findViewById<DrawerLayout>(R.id.myDrawerLayout).closeDrawer(GravityCompat.START)
        }else if(!exit){

            // Asks for confirmation instead of finishing straight away.
            val exitDialog = AlertDialog.Builder(this@MainActivity_house)

            exitDialog.setIcon(R.drawable.ic_exit_to_app_black_24dp)


            exitDialog.setTitle(R.string.exite_msg)
            exitDialog.setMessage(R.string.exite_msgtow)

            // The neutral button opens the store listing without finishing the activity.
            exitDialog.setNeutralButton("RATE US", DialogInterface.OnClickListener{ _, _ ->

                Toast.makeText(this@MainActivity_house,"Thank you for rating us!", Toast.LENGTH_SHORT).show()
                val rateIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dalredex.Repentance"))
                startActivity(rateIntent)

                 })
            // The empty lambda only dismisses the dialog, so the user stays on the home screen.
            exitDialog.setNegativeButton("না!") { _, _ -> }
            // Only this positive button finishes the activity.
            exitDialog.setPositiveButton("হ্যা!") { _, _ -> this@MainActivity_house.finish()}
            exitDialog.show()
        }
    }
}
