/*
 * Drives MainActivity_house the way a user would and checks what follows. JUnit makes a new
 * JobsTest for each test, so each test gets a freshly built home. The helpers click views or
 * drawer and toolbar menu items, then read back the started intent, the latest toast and the
 * latest dialog through Robolectric shadows. Timed behaviour is tested by advancing the main
 * looper's clock with idleMainLooper instead of waiting, and Up navigation is caught by UpShadow.
 */
package com.dalredex.Repentance

import android.app.Activity
import android.content.DialogInterface.*
import android.content.Intent
import android.support.design.widget.NavigationView
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBar
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.widget.ImageButton
import android.widget.TextView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper.idleMainLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.SECONDS

/** Records the Up request that the system would carry out; Robolectric's host does not. */
@Implements(Activity::class)
class UpShadow : ShadowActivity() {
    companion object {
        /**
         * Kept in the companion so a test can read it without the shadow instance; nothing shown
         * resets it between tests.
         */
        var upIntent: Intent? = null
    }

    /**
     * Stores the intent instead of starting anything and returns true, so the caller sees the Up
     * request as handled.
     */
    @Implementation
    fun navigateUpTo(intent: Intent): Boolean {
        upIntent = intent
        return true
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [UpShadow::class])
class JobsTest {
    /**
     * Expected data URI of the rate jobs and of the about and exit dialogs' neutral buttons.
     */
    private val market = "market://details?id=com.dalredex.Repentance"
    /**
     * setup() runs create, start, resume and visible, so views and menus exist before any helper
     * looks them up.
     */
    private val home = Robolectric.buildActivity(MainActivity_house::class.java).setup().get()
    private val drawer = home.findViewById<DrawerLayout>(R.id.myDrawerLayout)

    private fun click(id: Int) = home.findViewById<View>(id).performClick()
    /**
     * performIdentifierAction runs the item's handler as a tap would, with no flags; optionItem
     * does the same for the toolbar's options menu.
     */
    private fun drawerItem(id: Int) = home.findViewById<NavigationView>(R.id.navigation_menu).menu.performIdentifierAction(id, 0)
    private fun optionItem(id: Int) = home.findViewById<Toolbar>(R.id.myToolbar).menu.performIdentifierAction(id, 0)
    /**
     * Each call takes the oldest intent home started off Robolectric's queue, so a second call
     * sees the next one or null.
     */
    private fun started() = shadowOf(home).nextStartedActivity
    /**
     * Gives null when no dialog has been shown; the cast fits appcompat dialogs only, so j3 casts
     * the ad stub's android.app.AlertDialog itself.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog?
    private fun upButton(activity: Activity) = activity.findViewById<Toolbar>(R.id.myToolbar).let { bar ->
        (0 until bar.childCount).map { bar.getChildAt(it) }.first { it is ImageButton }
    }

    /**
     * The intent must name a component, or the !! throws before any activity is built.
     */
    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent) = Robolectric.buildActivity(
        Class.forName(intent.component!!.className) as Class<AppCompatActivity>, intent).setup().get()

    /**
     * Sixty 16 ms steps advance about 0.96 s; computeScroll after each step lets DrawerLayout keep
     * settling toward open or closed.
     */
    private fun pumpDrawer() = repeat(60) {
        idleMainLooper(16, MILLISECONDS)
        drawer.computeScroll()
    }

    private fun press(dialog: AlertDialog, which: Int) {
        dialog.getButton(which).performClick()
        // Runs work that the button's handler posted to the main looper before the test checks the
        // result.
        idleMainLooper()
    }

    private fun assertDialog(title: Int, message: Int) = dialog()!!.also {
        assertEquals(home.getString(title), it.findViewById<TextView>(android.support.v7.appcompat.R.id.alertTitle)!!.text)
        assertEquals(home.getString(message), it.findViewById<TextView>(android.R.id.message)!!.text)
    }

    /**
     * Consumes the next started intent, so call it once per job that opens a view.
     */
    private fun assertToastAndView(toast: String, url: String) {
        assertEquals(toast, ShadowToast.getTextOfLatestToast())
        val intent = started()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(url, intent.dataString)
    }

    @Test
    fun j1_splashFadesInThenOpensHomeAfterThreeSeconds() {
        // Uses create() alone: the launch must come from what onCreate schedules, giving nothing
        // at 2999 ms and the home start at 3000 ms.
        val splash = Robolectric.buildActivity(SplashActivity_main::class.java).create().get()
        assertTrue(splash.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        assertTrue(shadowOf(splash.findViewById<View>(R.id.spidericon)).animations.single() is AlphaAnimation)
        idleMainLooper(2999, MILLISECONDS)
        assertNull(shadowOf(splash).nextStartedActivity)
        idleMainLooper(1, MILLISECONDS)
        assertEquals(MainActivity_house::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun j2_eachButtonOpensItsPageAndAllButTheSecondAskForARating() {
        // For n = 5 the name lookup finds view dalredex_5, the started class must be buttonpage_5
        // and a page_rate toast is expected; only n = 2 expects none.
        for (n in 1..16) {
            ShadowToast.reset()
            click(home.resources.getIdentifier("dalredex_$n", "id", home.packageName))
            val intent = started()
            assertEquals("com.dalredex.Repentance.buttonpage_$n", intent.component!!.className)
            assertEquals(if (n == 2) null else home.getString(R.string.page_rate), ShadowToast.getTextOfLatestToast())
            assertNotNull(open(intent).supportActionBar)
        }
    }

    @Test
    fun j3_evenButtonsShowTheAdOnlyWhenOneIsLoadedAMinuteAfterTheLastClosed() {
        // Timeline: odd button 1 shows nothing; button 2 shows the ad, closed at time 0; button 4
        // at 59 s finds the same latest dialog, so no new ad; at 61 s odd button 3 still shows
        // none, while even button 6 shows a fresh one.
        click(R.id.dalredex_1)
        assertNull(ShadowDialog.getLatestDialog())
        click(R.id.dalredex_2)
        assertEquals(buttonpage_2::class.java.name, started().component!!.className)
        val ad = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertTrue(ad.isShowing)
        // Close dismisses the dialog, whose dismiss listener in the ad stub calls onAdClosed; the
        // minute is counted from here.
        ad.getButton(BUTTON_POSITIVE).performClick()
        idleMainLooper(59, SECONDS)
        click(R.id.dalredex_4)
        assertEquals(buttonpage_4::class.java.name, started().component!!.className)
        assertSame(ad, ShadowDialog.getLatestDialog())
        idleMainLooper(2, SECONDS)
        click(R.id.dalredex_3)
        assertSame(ad, ShadowDialog.getLatestDialog())
        click(R.id.dalredex_6)
        assertTrue(ShadowDialog.getLatestDialog() !== ad && ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun j4_pageToolbarIsTheActionBarAndUpLeadsHome() {
        // The Up arrow is the toolbar's first ImageButton child; clicking it ends in navigateUpTo,
        // which UpShadow records.
        val page = open(Intent(home, buttonpage_11::class.java))
        assertTrue(page.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
        upButton(page).performClick()
        assertEquals(MainActivity_house::class.java.name, UpShadow.upIntent!!.component!!.className)
    }

    @Test
    fun j5_drawerToggleOpensTheDrawerAndBackClosesIt() {
        // On home the same toolbar ImageButton is the drawer toggle; the drawer needs pumpDrawer
        // to finish sliding before isDrawerOpen turns true.
        upButton(home).performClick()
        pumpDrawer()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        assertEquals(4, home.findViewById<NavigationView>(R.id.navigation_menu).menu.size())
        // With the drawer open, back closes it and must not raise the exit dialog that j10 checks.
        home.onBackPressed()
        pumpDrawer()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertNull(dialog())
    }

    @Test
    fun j6_rateFromDrawerAndButton() {
        for (rate in listOf({ drawerItem(R.id.nav_Frate) }, { click(R.id.arman1) })) {
            rate()
            assertToastAndView(home.getString(R.string.rate_tost), market)
        }
    }

    @Test
    fun j7_moreAppsFromDrawerAndButton() {
        for (more in listOf({ drawerItem(R.id.nav_Fbdmore) }, { click(R.id.arman2) })) {
            more()
            assertToastAndView(home.getString(R.string.more_toast), "https://play.google.com/store/apps/developer?id=Sample+Dev+Studio")
        }
    }

    @Test
    fun j8_shareFromDrawerButtonAndOptionsMenu() {
        // All three entry points must build the same chooser, wrapping an ACTION_SEND text intent.
        for (share in listOf({ drawerItem(R.id.nav_Fapkapps) }, { click(R.id.arman3) }, { optionItem(R.id.share) })) {
            share()
            val chooser = started()
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            assertEquals("Share Via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
            val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            assertEquals("text/plain", send.type)
            assertEquals("visit Sample Dev Studio...", send.getStringExtra(Intent.EXTRA_SUBJECT))
            assertEquals("http://play.google.com/store/apps/details?id=com.dalredex.Repentance", send.getStringExtra(Intent.EXTRA_TEXT))
        }
    }

    @Test
    fun j9_aboutScreenFromDrawerAndOptionsMenuAndAboutDialog() {
        for (about in listOf({ drawerItem(R.id.nav_FMyAboutinfo) }, { optionItem(R.id.about) })) {
            about()
            val page = open(started())
            assertTrue(page is AboutActivity)
            // innerText gathers the text of the whole view tree, so the about text may sit in any
            // view.
            assertTrue(shadowOf(page.window.decorView).innerText().contains(page.getString(R.string.about_info)))
        }
        // Button arman4 shows an about dialog instead of the screen; its neutral button leads to
        // the update toast and a market view.
        click(R.id.arman4)
        press(assertDialog(R.string.about, R.string.about_info), BUTTON_NEUTRAL)
        assertToastAndView(home.getString(R.string.update_toast), market)
    }

    @Test
    fun j10_backOnHomeAsksBeforeLeaving() {
        // Three backs: negative closes the dialog and starts nothing, neutral thanks the user and
        // opens the market while home stays, and positive finishes home.
        home.onBackPressed()
        val first = assertDialog(R.string.exite_msg, R.string.exite_msgtow)
        press(first, BUTTON_NEGATIVE)
        assertFalse(first.isShowing)
        assertNull(started())
        home.onBackPressed()
        press(dialog()!!, BUTTON_NEUTRAL)
        assertToastAndView("Thank you for rating us!", market)
        assertFalse(home.isFinishing)
        home.onBackPressed()
        press(dialog()!!, BUTTON_POSITIVE)
        assertTrue(home.isFinishing)
    }
}
