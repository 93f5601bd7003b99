package com.pelradex.purchaser.scheduler;

import for_.for__2;

/**
 * Rx 线程调度
 */
public class ApiRequestOperators {

    private final static for__2.for__3 userOperator = observable -> ((for__2) observable).if__7(for_.byte_.do__2.for__4())
            .do__15(for_.do_.if_.do__2.do__5());

    private final static for__2.for__3 goodsOperator = observable -> ((for__2) observable).if__7(for_.byte_.do__2.int__3())
            .do__15(for_.do_.if_.do__2.do__5());

    private final static for__2.for__3 shopOperator = observable -> ((for__2) observable).if__7(for_.byte_.do__2.if__4())
            .do__15(for_.do_.if_.do__2.do__5());

    private final static for__2.for__3 orderOperator = observable -> ((for__2) observable).if__7(for_.byte_.do__2.do__5())
            .do__15(for_.do_.if_.do__2.do__5());

    private final static for__2.for__3 cartOperator = observable -> ((for__2) observable).if__7(for_.byte_.do__2.do__6(BackgroundExecutor.executor))
            .do__15(for_.do_.if_.do__2.do__5());

    public static <T> for__2.for__3<T, T> goodsTransformer() {
        return (for__2.for__3<T, T>) goodsOperator;
    }


}
