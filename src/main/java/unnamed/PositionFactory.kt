/*
 * Builds an IntProgressionBase from the given bounds and step, unchanged.
 */
package unnamed

object PositionFactory {

    fun createPosition(start:Int, end:Int, step:Int): IntProgressionBase {
        return IntProgressionBase(start,end,step)
    }

}
