package com.pelbetra.base.rx

import android.content.Intent

object Gallery {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = TODO("issue 5")
}
