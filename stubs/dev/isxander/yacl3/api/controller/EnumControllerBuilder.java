package dev.isxander.yacl3.api.controller;

import java.util.function.Function;

import dev.isxander.yacl3.api.Option;
import net.minecraft.class_2561;

/** Small working replacement for YACL's enum controller: takes a constant's name, shows it through the formatter. */
public final class EnumControllerBuilder<E extends Enum<E>> implements ControllerBuilder<E> {

    private Class<E> enumClass;
    private Function<E, class_2561> valueFormatter = value -> class_2561.method_43470(value.name());

    public static <E extends Enum<E>> EnumControllerBuilder<E> create(Option<E> option) {
        return new EnumControllerBuilder<>();
    }

    public EnumControllerBuilder<E> enumClass(Class<E> enumClass) {
        this.enumClass = enumClass;
        return this;
    }

    public EnumControllerBuilder<E> valueFormatter(Function<E, class_2561> valueFormatter) {
        this.valueFormatter = valueFormatter;
        return this;
    }

    @Override
    public E parse(String text) {
        // An unknown name makes Enum.valueOf throw IllegalArgumentException. YACL's enum
        // controller takes no typed text and instead cycles through the constants.
        return Enum.valueOf(enumClass, text);
    }

    @Override
    public class_2561 format(E value) {
        return valueFormatter.apply(value);
    }
}
