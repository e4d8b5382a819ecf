package com.fentetec.adapter

/**
 * The type Contact size update.
 */
interface ContactSizeUpdate {
    /**
     * Update size.
     *
     * @param size the size
     */
    fun updateSize(size: Int)
}
