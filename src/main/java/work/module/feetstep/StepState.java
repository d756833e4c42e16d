package work.module.feetstep;

/**
 * 计步服务的状态
 * */
public final class StepState {
    /**
     * 保存服务的状态
     * */
    private static int region = -1;
    public static final StepState instance = new StepState();
    private StepState() {
    }
    /**
     * This always returns -1, because region is private and never assigned here.
     */
    public final int getState() {
        return region;
    }
}
