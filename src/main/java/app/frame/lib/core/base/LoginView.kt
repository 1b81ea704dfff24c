package app.frame.lib.core.base

/**
 * The view side of a presenter.
 */
interface LoginView
