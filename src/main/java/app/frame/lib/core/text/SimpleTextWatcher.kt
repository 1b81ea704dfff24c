/*
 * Gives the before-change and on-change callbacks empty bodies and leaves afterTextChanged
 * abstract, so it is the only method a subclass must write.
 */
package app.frame.lib.core.text

import android.text.TextWatcher

/**
 * A TextWatcher where only afterTextChanged needs writing.
 */
abstract class SimpleTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
