/*
 * Models whether constraints hold: either the single met state or a not-met state that carries an
 * integer reason.
 */
package app.constraints

sealed class ConstraintsState {
    object ConstraintsMet : ConstraintsState()
    data class ConstraintsNotMet(val reason: Int) : ConstraintsState()
}
