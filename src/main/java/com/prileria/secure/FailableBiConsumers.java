package com.prileria.secure;

import java.util.Objects;

import org.apache.commons.lang3.function.FailableBiConsumer;

/**
 * {@link FailableBiConsumer} 的静态辅助方法。
 */
public final class FailableBiConsumers<O1, O2, T extends Throwable> {

    static {
        FailableBiConsumer consumer = FailableBiConsumer.NOP;
    }

    /**
     * 返回一个依次执行两个指定 {@link FailableBiConsumer} 的组合 FailableBiConsumer。
     * 如果执行其中一个方法时抛出异常（Throwable），则会传递给调用者，并且不会执行剩余的方法。
     *
     * @param <O1>       第一个参数的类型
     * @param <O2>       第二个参数的类型
     * @param <T>        消费者抛出的错误类型
     * @param first      第一个 {@code FailableBiConsumer} 要执行
     * @param second     第二个 {@code FailableBiConsumer} 要执行
     * @return 组合 {@code FailableBiConsumer}
     * @throws NullPointerException 如果 {@code second} 为 null。
     */
    public static <O1, O2, T extends Throwable> FailableBiConsumer<O1, O2, T> andThen(
            final FailableBiConsumer<O1, O2, T> first,
            final FailableBiConsumer<O1, O2, T> second) {
        // Only second is checked here, matching the documented NullPointerException; first is
        // passed on unchecked.
        Objects.requireNonNull(second);
        return new ie1(first, second);
    }

    /**
     * 调用第一个 FailableBiConsumer，然后调用第二个。
     * 如果执行 {@link FailableBiConsumer#accept} 方法时抛出异常 (Throwable)，则会传递给调用者，并且不会执行下一个方法。
     *
     * @param <O1>   第一个参数的类型
     * @param <O2>   第二个参数的类型
     * @param <T>    消费者抛出的错误类型
     * @param first  第一个 {@code FailableBiConsumer} 要执行
     * @param second 第二个 {@code FailableBiConsumer} 要执行
     * @param o1     第一个参数
     * @param o2     第二个参数
     * @throws T 如果执行任一 FailableBiConsumer 失败。如果失败，则不会执行一个或更多方法。
     * @see #andThen(FailableBiConsumer, FailableBiConsumer)
     */
    public static <O1, O2, T extends Throwable> void acceptBoth(
            final FailableBiConsumer<O1, O2, T> first,
            final FailableBiConsumer<O1, O2, T> second,
            final O1 o1, final O2 o2) throws T {
        // first always runs before second. If first throws, second never runs and the exception
        // reaches the caller unchanged.
        first.accept(o1, o2);
        second.accept(o1, o2);
    }

    /**
     * 不执行任何操作。
     *
     * @param object1 第一个对象。
     * @param object2 第二个对象。
     * @see FailableBiConsumers#nop()
     */
    public static void doNothing(final Object object1, final Object object2) throws Throwable {
    }

    /**
     * 返回类型化的不操作 FailableBiConsumer。
     *
     * @param <O1> 第一个参数的类型
     * @param <O2> 第二个参数的类型
     * @param <T>  消费者抛出的错误类型
     * @return 类型化的不操作
     * @see #doNothing(Object, Object)
     */
    @SuppressWarnings("unchecked")
    public static <O1, O2, T extends Throwable> FailableBiConsumer<O1, O2, T> nop() {
        // One shared NOP serves every type argument; the unchecked cast holds because it ignores
        // its arguments and never throws.
        return FailableBiConsumer.NOP;
    }
}
