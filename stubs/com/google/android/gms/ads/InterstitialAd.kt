// A plain stand-in for play-services-ads (not served here), with only what MainActivity_house calls:
// no ad network; loadAd makes an ad loaded at once, show() shows a dialog that says it is a test ad.
package com.google.android.gms.ads

import android.app.AlertDialog
import android.content.Context

open class AdListener {
    open fun onAdClosed() {}
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class InterstitialAd(private val context: Context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    var isLoaded = false
        private set

    fun loadAd(request: AdRequest) {
        // The real InterstitialAd throws IllegalStateException when loadAd runs with no adUnitId;
        // this stub checks nothing.
        isLoaded = true
    }

    // The ad is used up by showing it; closing the dialog tells the listener.
    fun show() {
        isLoaded = false
        AlertDialog.Builder(context).setTitle("Test ad").setMessage("A stand-in interstitial ad")
            .setPositiveButton("Close", null).setOnDismissListener { adListener?.onAdClosed() }.show()
    }
}
