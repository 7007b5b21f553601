package com.pelbetra.base.listeners

/** Opens or closes the drawer at a gravity (Gravity.START or Gravity.END). */
interface DrawerListener {
    fun drawerVisibility(open: Boolean, gravity: Int)
}
