/*
 * Full-screen splash that fades in an icon and, after a 3000 ms (3 s) delay, starts the home
 * activity. It then finishes itself, so a back press from the home screen never returns to the
 * splash.
 */
package com.dalredex.Repentance

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView

class SplashActivity_main : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fullscreen flag is set before setContentView, so the layout is drawn without the
        // status bar.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_splash)

        val fadeAnim = AnimationUtils.loadAnimation(this,R.anim.fade)
        findViewById<ImageView>(R.id.spidericon).setAnimation(fadeAnim)

        Handler().postDelayed({

            startActivity(Intent(this@SplashActivity_main, MainActivity_house::class.java))
            finish()
        },3000)
    }
}
