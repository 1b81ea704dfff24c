/*
 * Defines the same private "param" key constant, visible only inside this class.
 */
package app.common.params

class CommonParams {
    companion object {
        private const val PARAM_KEY = "param"
    }
}
