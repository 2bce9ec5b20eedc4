/*
 * Holds tab identifier constants and the current tab, notifying registered listeners on every
 * assignment to currentTabID.
 */
package com.velvidex.base.debug.page

object TabID {
    interface ITabChangeListener{
        fun change(tabID:Int)
    }
    const val DEBUG=10
    const val INFO_TAB1=21
    const val INFO_TAB2=22
    const val INFO_TAB3=23
    const val INFO_TAB4=24
    const val INFO_TAB5=25
    const val LOG=30
    const val MEMORY=40
    const val SETTING=100

    private val changeListener= ArrayList<ITabChangeListener>()
    fun release(){
        changeListener.clear()
    }
    fun setTabChangeListener(change:ITabChangeListener){
        changeListener.add(change)
    }
    /**
     * Listeners run before the field updates, so they still read the old value, and run even when
     * it is unchanged.
     */
    var currentTabID=INFO_TAB1
        set(value) {
            for (l in changeListener){
                l.change(value)
            }
            field = value
        }

}
