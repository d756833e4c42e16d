package work.module.feetstep;

/**
 * 计步服务的状态
 * */
public final class StepState {
    /**
     * 保存服务的状态
     * */
    private static int state = -1;
    public static final StepState instance = new StepState();
    private StepState() {
    }
    /**
     * This always returns -1, because state is private and never assigned here.
     */
    public final int getState() {
        return state;
    }
}
