package dev.isxander.yacl3.api;

import java.util.function.BiConsumer;

import dev.isxander.yacl3.gui.YACLScreen;
import net.minecraft.class_2561;

/** Small working replacement for YACL's ButtonOption: pressing it runs its action with the screen. */
public interface ButtonOption extends Option<BiConsumer<YACLScreen, ButtonOption>> {

    BiConsumer<YACLScreen, ButtonOption> action();

    static Builder createBuilder() {
        return new Builder();
    }

    final class Builder {

        private class_2561 name;
        private BiConsumer<YACLScreen, ButtonOption> action;

        public Builder name(class_2561 name) {
            this.name = name;
            return this;
        }

        /**
         * The description is dropped here, whereas YACL's builder keeps it and shows it for the
         * option.
         */
        public Builder description(OptionDescription description) {
            return this;
        }

        public Builder action(BiConsumer<YACLScreen, ButtonOption> action) {
            this.action = action;
            return this;
        }

        public ButtonOption build() {
            class_2561 name = this.name;
            BiConsumer<YACLScreen, ButtonOption> action = this.action;
            return new ButtonOption() {
                @Override
                public class_2561 name() {
                    return name;
                }

                @Override
                public class_2561 shownValue() {
                    return null;
                }

                @Override
                public void requestSet(String text) {
                    throw new IllegalArgumentException("a button takes no value: press it");
                }

                @Override
                public void applyValue() {
                }

                @Override
                public BiConsumer<YACLScreen, ButtonOption> action() {
                    return action;
                }
            };
        }
    }
}
