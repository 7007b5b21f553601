package com.pelbetra.base.rx

import android.content.Intent

object VideoTrimmer {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = TODO("issue 5")
}
