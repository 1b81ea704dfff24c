/*
 * Keeps a private constant key, "param", visible only inside this class.
 */
package app.chat.params

class ChatParams {
    companion object {
        private const val PARAM_KEY = "param"
    }
}
