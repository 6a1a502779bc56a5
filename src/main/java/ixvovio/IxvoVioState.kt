/*
 * State holder contract: triggers left or right swipes and takes a drag listener.
 */
package ixvovio

interface IxvoVioState {

    fun onSwipeLeft()

    fun onSwipeRight()

    fun setListener(listener: IxvoVioDragListener)
}
