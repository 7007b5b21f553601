package com.pelbetra.base.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class PaymentWallActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TODO("issue 7")
    }
}
