package dev.isxander.yacl3.api.controller;

import java.math.BigDecimal;

import dev.isxander.yacl3.api.Option;

/** Small working replacement for YACL's double slider: snaps to the step, held to the range. */
public final class DoubleSliderControllerBuilder implements ControllerBuilder<Double> {

    private double min;
    private double max;
    private double step;

    public static DoubleSliderControllerBuilder create(Option<Double> option) {
        return new DoubleSliderControllerBuilder();
    }

    public DoubleSliderControllerBuilder range(Double min, Double max) {
        this.min = min;
        this.max = max;
        return this;
    }

    public DoubleSliderControllerBuilder step(Double step) {
        this.step = step;
        return this;
    }

    @Override
    public Double parse(String text) {
        long steps = Math.round((Double.parseDouble(text) - min) / step);
        // Decimal arithmetic, so 0.5 plus 15 steps of 0.05 is 1.25 and not 1.2500000000000002.
        double snapped = BigDecimal.valueOf(step).multiply(BigDecimal.valueOf(steps)).add(BigDecimal.valueOf(min)).doubleValue();
        return Math.max(min, Math.min(max, snapped));
    }
}
