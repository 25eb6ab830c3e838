package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

/** Small working replacement for YACL's tick box: true or false. */
public final class TickBoxControllerBuilder implements ControllerBuilder<Boolean> {

    public static TickBoxControllerBuilder create(Option<Boolean> option) {
        return new TickBoxControllerBuilder();
    }

    @Override
    public Boolean parse(String text) {
        if (!text.equalsIgnoreCase("true") && !text.equalsIgnoreCase("false")) {
            throw new IllegalArgumentException("expected true or false, got " + text);
        }
        return Boolean.valueOf(text);
    }
}
