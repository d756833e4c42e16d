/*
 * Declares an empty singleton object that has no members and no behavior.
 */
package work.module.feetstep

object FeetStepUtils {
}
