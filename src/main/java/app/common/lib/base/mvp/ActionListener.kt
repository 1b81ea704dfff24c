/*
 * A single no-argument action; because it is a fun interface, a Kotlin lambda can implement it.
 */
package app.common.lib.base.mvp

/**
 * One step a presenter runs.
 */
fun interface ActionListener {
    fun onAction()
}
