package com.pelbetra.base.rx

object ReadExternalStoragePermission {
    fun onRequestPermissionsResult(requestCode: Int): Unit = TODO("issue 5")
}
