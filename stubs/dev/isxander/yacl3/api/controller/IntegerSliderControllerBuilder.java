package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

/** Small working replacement for YACL's integer slider: snaps to the step, held to the range. */
public final class IntegerSliderControllerBuilder implements ControllerBuilder<Integer> {

    private int min;
    private int max;
    private int step = 1;

    public static IntegerSliderControllerBuilder create(Option<Integer> option) {
        return new IntegerSliderControllerBuilder();
    }

    public IntegerSliderControllerBuilder range(Integer min, Integer max) {
        this.min = min;
        this.max = max;
        return this;
    }

    public IntegerSliderControllerBuilder step(Integer step) {
        this.step = step;
        return this;
    }

    @Override
    public Integer parse(String text) {
        int snapped = min + (int) Math.round((Integer.parseInt(text) - min) / (double) step) * step;
        return Math.max(min, Math.min(max, snapped));
    }
}
