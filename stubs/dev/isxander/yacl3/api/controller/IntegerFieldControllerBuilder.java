package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

/** Small working replacement for YACL's integer field: a whole number, clamped to the range. */
public final class IntegerFieldControllerBuilder implements ControllerBuilder<Integer> {

    private int min = Integer.MIN_VALUE;
    private int max = Integer.MAX_VALUE;

    public static IntegerFieldControllerBuilder create(Option<Integer> option) {
        return new IntegerFieldControllerBuilder();
    }

    public IntegerFieldControllerBuilder range(Integer min, Integer max) {
        this.min = min;
        this.max = max;
        return this;
    }

    @Override
    public Integer parse(String text) {
        return (int) Math.max(min, Math.min(max, Long.parseLong(text)));
    }
}
