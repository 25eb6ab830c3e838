package dev.isxander.yacl3.api;

import net.minecraft.class_2561;

/** Small working replacement for YACL's OptionDescription; the replacement screen shows no tooltips. */
public record OptionDescription(class_2561... text) {

    public static OptionDescription of(class_2561... text) {
        return new OptionDescription(text);
    }
}
