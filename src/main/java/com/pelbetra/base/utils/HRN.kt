package com.pelbetra.base.utils

/** A resource name as grants name it: "hrn:<type>:<id>". */
data class HRN(val id: String?, val type: String) {
    override fun toString() = "hrn:$type:$id"
}
