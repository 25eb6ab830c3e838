/*
 * Builds the YACL settings screen and binds each option directly to a field of the NearTntConfig
 * returned by the manager. create assembles four categories: general, position, appearance and
 * sorting. Each category is built by its own private method, mostly from the helper builders bool,
 * intSlider, doubleSlider and colorField. Every option's getter and setter lambda reads or writes
 * the same cfg instance, and configManager::save is registered as YACL's save callback. Two button
 * options change the displayed screen: reset rebuilds this screen after restoring defaults, and
 * reposition opens HudPositionScreen on top of the current screen.
 */
package org.cyrolia.neartnt.config;

import dev.isxander.yacl3.api.ButtonOption;
import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionDescription;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.api.controller.DoubleSliderControllerBuilder;
import dev.isxander.yacl3.api.controller.EnumControllerBuilder;
import dev.isxander.yacl3.api.controller.IntegerFieldControllerBuilder;
import dev.isxander.yacl3.api.controller.IntegerSliderControllerBuilder;
import dev.isxander.yacl3.api.controller.TickBoxControllerBuilder;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;

/**
 * YACL で設定画面を生成するラッパ。
 *
 * 説明文は {@code OptionDescription} で各 Option に付与する。
 *
 * リセットボタンは YACL v3 の {@link ButtonOption} を利用して、押下時に
 * 全値をデフォルトに戻したうえで Screen を再生成する。
 */
public final class NearTntConfigScreen {

    /**
     * The constructor is private and the class is final, so it is never instantiated and is only
     * used through the static create.
     */
    private NearTntConfigScreen() {}

    /** 設定画面の Screen を生成する。 */
    public static class_437 create(class_437 parent, NearTntConfigManager configManager) {
        // The config is fetched once, and every binding lambda below closes over this instance.
        // Values that getConfig returns later are only picked up by calling create again.
        NearTntConfig cfg = configManager.getConfig();

        // The order of the category calls sets the order of the tabs. The save handler is a method
        // reference, so saving always goes through the manager that was passed in, not through a
        // copy of cfg.
        YetAnotherConfigLib yacl = YetAnotherConfigLib.createBuilder()
            .title(class_2561.method_43471("screen.neartnt.title"))
            .category(generalCategory(cfg, parent, configManager))
            .category(positionCategory(cfg, configManager))
            .category(appearanceCategory(cfg))
            .category(sortingCategory(cfg))
            .save(configManager::save)
            .build();

        // parent is handed to YACL so that leaving the generated screen returns to the screen
        // create was called from.
        return yacl.generateScreen(parent);
    }

    /**
     * parent and configManager are needed only by the reset button, which rebuilds the whole
     * screen with the same arguments that create received.
     */
    private static ConfigCategory generalCategory(NearTntConfig cfg, class_437 parent, NearTntConfigManager configManager) {
        // The literal defaults in these options are YACL's per-option defaults and are separate
        // from whatever configManager.resetToDefaults restores. The ranges are inclusive with step
        // 1, for example radius 10..256 (default 100), maxDisplayed 1..100 (default 20) and
        // decimalPlaces 0..2 (default 2).
        return ConfigCategory.createBuilder()
            .name(class_2561.method_43471("category.neartnt.general"))
            .group(OptionGroup.createBuilder()
                .name(class_2561.method_43471("group.neartnt.general.main"))
                .option(bool("option.neartnt.enabled", "option.neartnt.enabled.desc",
                    true, () -> cfg.enabled, v -> cfg.enabled = v))
                .option(intSlider("option.neartnt.radius", "option.neartnt.radius.desc",
                    100, 10, 256, 1, () -> cfg.radius, v -> cfg.radius = v))
                .option(intSlider("option.neartnt.max_displayed", "option.neartnt.max_displayed.desc",
                    20, 1, 100, 1, () -> cfg.maxDisplayed, v -> cfg.maxDisplayed = v))
                .option(bool("option.neartnt.show_title", "option.neartnt.show_title.desc",
                    true, () -> cfg.showTitle, v -> cfg.showTitle = v))
                .option(bool("option.neartnt.show_name", "option.neartnt.show_name.desc",
                    true, () -> cfg.showName, v -> cfg.showName = v))
                .option(bool("option.neartnt.show_time", "option.neartnt.show_time.desc",
                    true, () -> cfg.showTime, v -> cfg.showTime = v))
                .option(bool("option.neartnt.show_distance", "option.neartnt.show_distance.desc",
                    true, () -> cfg.showDistance, v -> cfg.showDistance = v))
                .option(bool("option.neartnt.show_default_name", "option.neartnt.show_default_name.desc",
                    true, () -> cfg.showDefaultName, v -> cfg.showDefaultName = v))
                .option(bool("option.neartnt.show_when_debug", "option.neartnt.show_when_debug.desc",
                    true, () -> cfg.showWhenDebugHudOpen, v -> cfg.showWhenDebugHudOpen = v))
                .option(intSlider("option.neartnt.decimal_places", "option.neartnt.decimal_places.desc",
                    2, 0, 2, 1, () -> cfg.decimalPlaces, v -> cfg.decimalPlaces = v))
                .option(ButtonOption.createBuilder()
                    .name(class_2561.method_43471("option.neartnt.reset_defaults"))
                    .description(OptionDescription.of(class_2561.method_43471("option.neartnt.reset_defaults.desc")))
                    .action((screen, opt) -> {
                        // Defaults are restored before the new screen is built, so the new
                        // screen's lambdas read the reset values. The rebuilt screen gets the
                        // original parent rather than the current YACL screen, so closing it does
                        // not land on the stale copy.
                        configManager.resetToDefaults();
                        // リセット後の値が反映されるよう Screen を再生成
                        class_310.method_1551().method_1507(NearTntConfigScreen.create(parent, configManager));
                    })
                    .build())
                .build())
            .build();
    }

    /**
     * Unlike the reset button, the reposition button needs configManager but not the outer parent,
     * because it uses the YACL screen passed to its action as the parent.
     */
    private static ConfigCategory positionCategory(NearTntConfig cfg, NearTntConfigManager configManager) {
        // hudX and hudY are integer sliders over 0..1000 with default 8. hudScale spans 0.5..2.0
        // in steps of 0.05, which gives 31 selectable values: (2.0 - 0.5) / 0.05 = 30 steps plus
        // the start. Alignment is an enum cycler whose labels come from alignmentName.
        return ConfigCategory.createBuilder()
            .name(class_2561.method_43471("category.neartnt.position"))
            .group(OptionGroup.createBuilder()
                .name(class_2561.method_43471("group.neartnt.position.main"))
                .option(intSlider("option.neartnt.hud_x", "option.neartnt.hud_x.desc",
                    8, 0, 1000, 1, () -> cfg.hudX, v -> cfg.hudX = v))
                .option(intSlider("option.neartnt.hud_y", "option.neartnt.hud_y.desc",
                    8, 0, 1000, 1, () -> cfg.hudY, v -> cfg.hudY = v))
                .option(intSlider("option.neartnt.line_spacing", "option.neartnt.line_spacing.desc",
                    2, 0, 10, 1, () -> cfg.lineSpacing, v -> cfg.lineSpacing = v))
                // hudScale は範囲が小数のため double スライダー
                .option(Option.<Double>createBuilder()
                    .name(class_2561.method_43471("option.neartnt.hud_scale"))
                    .description(OptionDescription.of(class_2561.method_43471("option.neartnt.hud_scale.desc")))
                    .binding(1.0, () -> cfg.hudScale, v -> cfg.hudScale = v)
                    .controller(opt -> DoubleSliderControllerBuilder.create(opt)
                        .range(0.5, 2.0)
                        .step(0.05))
                    .build())
                .option(Option.<HudAlignment>createBuilder()
                    .name(class_2561.method_43471("option.neartnt.alignment"))
                    .description(OptionDescription.of(class_2561.method_43471("option.neartnt.alignment.desc")))
                    .binding(HudAlignment.LEFT, () -> cfg.alignment, v -> cfg.alignment = v)
                    .controller(opt -> EnumControllerBuilder.create(opt)
                        .enumClass(HudAlignment.class)
                        .valueFormatter(NearTntConfigScreen::alignmentName))
                    .build())
                // GUI から HudPositionScreen を開くボタン
                .option(ButtonOption.createBuilder()
                    .name(class_2561.method_43471("option.neartnt.reposition"))
                    .description(OptionDescription.of(class_2561.method_43471("option.neartnt.reposition.desc")))
                    .action((screen, opt) -> {
                        // The current YACL screen is passed as HudPositionScreen's parent, so
                        // backing out of it returns to this config screen instead of to the screen
                        // that opened the config.
                        class_310.method_1551().method_1507(new HudPositionScreen(screen, configManager));
                    })
                    .build())
                .build())
            .build();
    }

    /**
     * Takes only cfg, because none of the appearance options need the manager or a parent screen.
     */
    private static ConfigCategory appearanceCategory(NearTntConfig cfg) {
        // There are three groups: text options, colors and fuse-time thresholds. The thresholds
        // run from 0.0 to 30.0 in 0.5 steps, with defaults of 5.0 for warning and 2.0 for danger.
        return ConfigCategory.createBuilder()
            .name(class_2561.method_43471("category.neartnt.appearance"))
            .group(OptionGroup.createBuilder()
                .name(class_2561.method_43471("group.neartnt.appearance.text"))
                .option(bool("option.neartnt.text_shadow", "option.neartnt.text_shadow.desc",
                    true, () -> cfg.textShadow, v -> cfg.textShadow = v))
                .option(bool("option.neartnt.background_enabled", "option.neartnt.background_enabled.desc",
                    false, () -> cfg.backgroundEnabled, v -> cfg.backgroundEnabled = v))
                .option(intSlider("option.neartnt.background_alpha", "option.neartnt.background_alpha.desc",
                    100, 0, 255, 1, () -> cfg.backgroundAlpha, v -> cfg.backgroundAlpha = v))
                .option(intSlider("option.neartnt.background_padding", "option.neartnt.background_padding.desc",
                    3, 0, 10, 1, () -> cfg.backgroundPadding, v -> cfg.backgroundPadding = v))
                .build())
            .group(OptionGroup.createBuilder()
                .name(class_2561.method_43471("group.neartnt.appearance.colors"))
                .option(colorField("option.neartnt.title_color", "option.neartnt.title_color.desc",
                    0xFFFFFF, () -> cfg.titleColor, v -> cfg.titleColor = v))
                .option(colorField("option.neartnt.normal_color", "option.neartnt.normal_color.desc",
                    0x55FF55, () -> cfg.normalColor, v -> cfg.normalColor = v))
                .option(colorField("option.neartnt.warning_color", "option.neartnt.warning_color.desc",
                    0xFFFF55, () -> cfg.warningColor, v -> cfg.warningColor = v))
                .option(colorField("option.neartnt.danger_color", "option.neartnt.danger_color.desc",
                    0xFF5555, () -> cfg.dangerColor, v -> cfg.dangerColor = v))
                .build())
            .group(OptionGroup.createBuilder()
                .name(class_2561.method_43471("group.neartnt.appearance.thresholds"))
                .option(doubleSlider("option.neartnt.warning_threshold", "option.neartnt.warning_threshold.desc",
                    5.0, 0.0, 30.0, 0.5, () -> cfg.warningThresholdSeconds, v -> cfg.warningThresholdSeconds = v))
                .option(doubleSlider("option.neartnt.danger_threshold", "option.neartnt.danger_threshold.desc",
                    2.0, 0.0, 30.0, 0.5, () -> cfg.dangerThresholdSeconds, v -> cfg.dangerThresholdSeconds = v))
                .build())
            .build();
    }

    /**
     * Sort mode is the only option in this category. It defaults to TntSortMode.FUSE_TIME, and its
     * labels come from sortModeName.
     */
    private static ConfigCategory sortingCategory(NearTntConfig cfg) {
        // EnumControllerBuilder is given TntSortMode.class explicitly, so every constant of the
        // enum becomes a selectable value.
        return ConfigCategory.createBuilder()
            .name(class_2561.method_43471("category.neartnt.sorting"))
            .group(OptionGroup.createBuilder()
                .name(class_2561.method_43471("group.neartnt.sorting.main"))
                .option(Option.<TntSortMode>createBuilder()
                    .name(class_2561.method_43471("option.neartnt.sort_mode"))
                    .description(OptionDescription.of(class_2561.method_43471("option.neartnt.sort_mode.desc")))
                    .binding(TntSortMode.FUSE_TIME, () -> cfg.sortMode, v -> cfg.sortMode = v)
                    .controller(opt -> EnumControllerBuilder.create(opt)
                        .enumClass(TntSortMode.class)
                        .valueFormatter(NearTntConfigScreen::sortModeName))
                    .build())
                .build())
            .build();
    }

    // === ヘルパ ===

    private static Option<Boolean> bool(String nameKey, String descKey, boolean def,
                                        java.util.function.Supplier<Boolean> getter,
                                        java.util.function.Consumer<Boolean> setter) {
        // getter::get and setter::accept adapt the java.util.function types to the binding
        // parameters. A tick box controller is used, so the value is only ever true or false.
        return Option.<Boolean>createBuilder()
            .name(class_2561.method_43471(nameKey))
            .description(OptionDescription.of(class_2561.method_43471(descKey)))
            .binding(def, getter::get, setter::accept)
            .controller(TickBoxControllerBuilder::create)
            .build();
    }

    /**
     * Shared by every integer slider in the general, position and appearance categories. Every
     * call shown passes a step of 1.
     */
    private static Option<Integer> intSlider(String nameKey, String descKey, int def,
                                              int min, int max, int step,
                                              java.util.function.Supplier<Integer> getter,
                                              java.util.function.Consumer<Integer> setter) {
        // The controller lambda captures min, max and step. YACL calls it with the built option,
        // so the range is fixed when the option is constructed.
        return Option.<Integer>createBuilder()
            .name(class_2561.method_43471(nameKey))
            .description(OptionDescription.of(class_2561.method_43471(descKey)))
            .binding(def, getter::get, setter::accept)
            .controller(opt -> IntegerSliderControllerBuilder.create(opt)
                .range(min, max)
                .step(step))
            .build();
    }

    /**
     * Used by the two threshold options. hudScale builds the same kind of slider inline.
     */
    private static Option<Double> doubleSlider(String nameKey, String descKey, double def,
                                                 double min, double max, double step,
                                                 java.util.function.Supplier<Double> getter,
                                                 java.util.function.Consumer<Double> setter) {
        // Same shape as intSlider but with double bounds, so the 0.5 steps of the thresholds land
        // on values such as 0.5, 1.0, 1.5 and so on.
        return Option.<Double>createBuilder()
            .name(class_2561.method_43471(nameKey))
            .description(OptionDescription.of(class_2561.method_43471(descKey)))
            .binding(def, getter::get, setter::accept)
            .controller(opt -> DoubleSliderControllerBuilder.create(opt)
                .range(min, max)
                .step(step))
            .build();
    }

    /**
     * A color is held as a plain int with no alpha bits. For example, the default 0x55FF55 is the
     * integer 5635925.
     */
    private static Option<Integer> colorField(String nameKey, String descKey, int def,
                                                java.util.function.Supplier<Integer> getter,
                                                java.util.function.Consumer<Integer> setter) {
        // The range caps input at 0xFFFFFF, which is 16777215, so only the 24 RGB bits can be set
        // from this field.
        return Option.<Integer>createBuilder()
            .name(class_2561.method_43471(nameKey))
            .description(OptionDescription.of(class_2561.method_43471(descKey)))
            .binding(def, getter::get, setter::accept)
            .controller(opt -> IntegerFieldControllerBuilder.create(opt)
                .range(0, 0xFFFFFF))
            .build();
    }

    /**
     * Formatter for the alignment cycler. It maps each constant to the key passed to
     * class_2561.method_43471.
     */
    private static class_2561 alignmentName(HudAlignment a) {
        // The switch expression has no default branch, so adding a constant to HudAlignment is a
        // compile error until a matching case is added here.
        return switch (a) {
            case LEFT -> class_2561.method_43471("option.neartnt.alignment.left");
            case CENTER -> class_2561.method_43471("option.neartnt.alignment.center");
            case RIGHT -> class_2561.method_43471("option.neartnt.alignment.right");
        };
    }

    /**
     * Formatter for the sort-mode cycler. It maps each of the four TntSortMode constants to a
     * label key.
     */
    private static class_2561 sortModeName(TntSortMode m) {
        // This switch is also exhaustive without a default, so a new TntSortMode constant fails to
        // compile until it gets a case here.
        return switch (m) {
            case FUSE_TIME -> class_2561.method_43471("option.neartnt.sort_mode.fuse_time");
            case DISTANCE_NEAREST -> class_2561.method_43471("option.neartnt.sort_mode.distance_nearest");
            case DISTANCE_FARTHEST -> class_2561.method_43471("option.neartnt.sort_mode.distance_farthest");
            case NAME -> class_2561.method_43471("option.neartnt.sort_mode.name");
        };
    }
}
