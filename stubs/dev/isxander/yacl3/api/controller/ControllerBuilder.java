package dev.isxander.yacl3.api.controller;

import net.minecraft.class_2561;

/** Small working replacement for YACL's ControllerBuilder: it parses typed text and shows values. */
public interface ControllerBuilder<T> {

    /** The value the text stands for, held to the controller's range and step; IllegalArgumentException when none. */
    T parse(String text);

    default class_2561 format(T value) {
        return class_2561.method_43470(String.valueOf(value));
    }
}
