package dev.isxander.yacl3.gui;

import java.util.List;

import dev.isxander.yacl3.api.ButtonOption;
import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Small working replacement for YACL's config screen: it lists every category, group and option
 * with its pending value; the launcher's set, press and save commands act on it, and closing it
 * returns to the parent.
 */
public class YACLScreen extends class_437 {

    private final YetAnotherConfigLib config;
    private final class_437 parent;

    public YACLScreen(YetAnotherConfigLib config, class_437 parent) {
        super(config.title());
        this.config = config;
        this.parent = parent;
    }

    /**
     * Draws the title, then one plain line per category, group and option, ten pixels apart, with
     * a button showing only its name. YACL instead builds tabbed lists of widgets with controls
     * and tooltips.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_27534(field_22793, field_22785, field_22789 / 2, 4, 0xFFFFFFFF);
        int y = 16;
        for (ConfigCategory category : config.categories()) {
            context.method_51439(field_22793, category.name(), 4, y, 0xFFFFFF55, false);
            y += 10;
            for (OptionGroup group : category.groups()) {
                context.method_51439(field_22793, group.name(), 12, y, 0xFFAAAAAA, false);
                y += 10;
                for (Option<?> option : group.options()) {
                    class_2561 value = option.shownValue();
                    class_2561 line = value == null ? option.name() : option.name().method_27661()
                            .method_10852(class_2561.method_43470(": ")).method_10852(value);
                    context.method_51439(field_22793, line, 20, y, 0xFFFFFFFF, false);
                    y += 10;
                }
            }
        }
        super.method_25394(context, mouseX, mouseY, delta);
    }

    /** Sets the pending value of the option whose name has this key. */
    public void set(String nameKey, String value) {
        option(nameKey).requestSet(value);
    }

    public void press(String nameKey) {
        if (!(option(nameKey) instanceof ButtonOption button)) {
            throw new IllegalArgumentException(nameKey + " is not a button: set it");
        }
        button.action().accept(this, button);
    }

    /** Applies the changed options through their setters, then runs the save hook. */
    public void save() {
        allOptions().forEach(Option::applyValue);
        config.saveFunction().run();
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }

    private Option<?> option(String nameKey) {
        String name = class_2561.method_43471(nameKey).getString();
        return allOptions().stream()
                .filter(option -> option.name().getString().equals(name))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no option " + nameKey));
    }

    private List<Option<?>> allOptions() {
        return config.categories().stream()
                .flatMap(category -> category.groups().stream())
                .flatMap(group -> group.options().stream())
                .toList();
    }
}
