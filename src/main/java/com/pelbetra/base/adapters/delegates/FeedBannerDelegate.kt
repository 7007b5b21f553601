package com.pelbetra.base.adapters.delegates

import android.view.View
import com.pelbetra.base.models.FeedBanner

/** The feed's banner row. */
class FeedBannerDelegate {
    interface BannerInteractionsListener {
        fun onBannerClick(banner: FeedBanner?)
        fun onBannerDismiss(view: View?, banner: FeedBanner?)
    }
}
