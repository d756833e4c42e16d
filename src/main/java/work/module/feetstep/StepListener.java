/*
 * Callback that sensors use to report the updated total step count.
 */
package work.module.feetstep;

public interface StepListener {

    //步数发生改变了
    public void onStepsChanged(int value);

}
