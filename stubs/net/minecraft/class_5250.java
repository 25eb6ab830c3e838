package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for Minecraft's MutableText. A translatable text looks its key up in LANGUAGE, which the
 * launcher fills from each mod's assets/MODID/lang/en_us.json; an unknown key shows as itself.
 */
public class class_5250 implements class_2561 {

    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String content;
    /** Null for a literal text. */
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String content, Object[] args) {
        this.content = content;
        this.args = args;
    }

    @Override
    public String getString() {
        StringBuilder text = new StringBuilder(args == null ? content : translate());
        siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }

    private String translate() {
        String pattern = LANGUAGE.get(content);
        if (pattern == null) {
            return content;
        }
        Object[] resolved = Arrays.stream(args)
                .map(arg -> arg instanceof class_2561 text ? text.getString() : arg)
                .toArray();
        return String.format(Locale.ROOT, pattern, resolved);
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(content, args);
        copy.siblings.addAll(siblings);
        return copy;
    }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }
}
