package unnamed;

/**
 * 有异常的消费者
 */
@FunctionalInterface
public interface ThrowingConsumer {

    /**
     * Accept the argument
     * @param arg argument to consume
     */
    void accept(@j55 ConsumedValue arg) throws Throwable;
}
