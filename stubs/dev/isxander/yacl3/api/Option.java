package dev.isxander.yacl3.api;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import dev.isxander.yacl3.api.controller.ControllerBuilder;
import net.minecraft.class_2561;

/**
 * Small working replacement for YACL's Option. Until a value is set, the pending value is the one
 * the binding's getter reads; Save hands a changed pending value to the binding's setter.
 */
public interface Option<T> {

    class_2561 name();

    /** The pending value as the controller shows it; null for a button. */
    class_2561 shownValue();

    /** Takes typed text through the controller; IllegalArgumentException when it can't. */
    void requestSet(String text);

    /** Hands a changed pending value to the setter. */
    void applyValue();

    static <T> Builder<T> createBuilder() {
        return new Builder<>();
    }

    final class Builder<T> {

        private class_2561 name;
        private Supplier<T> getter;
        private Consumer<T> setter;
        private Function<Option<T>, ControllerBuilder<T>> controller;

        public Builder<T> name(class_2561 name) {
            this.name = name;
            return this;
        }

        public Builder<T> description(OptionDescription description) {
            return this;
        }

        public Builder<T> binding(T defaultValue, Supplier<T> getter, Consumer<T> setter) {
            this.getter = getter;
            this.setter = setter;
            return this;
        }

        public Builder<T> controller(Function<Option<T>, ControllerBuilder<T>> controller) {
            this.controller = controller;
            return this;
        }

        public Option<T> build() {
            return new Bound<>(this);
        }
    }

    /** An option bound to a getter and a setter. */
    final class Bound<T> implements Option<T> {

        private final class_2561 name;
        private final Supplier<T> getter;
        private final Consumer<T> setter;
        private final ControllerBuilder<T> controller;
        private T pending;

        private Bound(Builder<T> builder) {
            this.name = builder.name;
            this.getter = builder.getter;
            this.setter = builder.setter;
            this.controller = builder.controller.apply(this);
        }

        @Override
        public class_2561 name() {
            return name;
        }

        @Override
        public class_2561 shownValue() {
            return controller.format(pending != null ? pending : getter.get());
        }

        @Override
        public void requestSet(String text) {
            pending = controller.parse(text);
        }

        @Override
        public void applyValue() {
            if (pending != null && !pending.equals(getter.get())) {
                setter.accept(pending);
            }
            pending = null;
        }
    }
}
