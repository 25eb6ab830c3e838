package org.cyrolia.neartnt.scanner;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.class_1541;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_746;

import org.cyrolia.neartnt.config.NearTntConfig;
import org.cyrolia.neartnt.config.TntSortMode;
import org.cyrolia.neartnt.model.TntInfo;

/**
 * Scans the world for lit (primed) TNT entities near the player and
 * converts them into display-ready {@link TntInfo} records.
 */
public final class TntScanner {

    /** Maximum number of characters shown for a custom name before truncation. */
    private static final int MAX_NAME_LENGTH = 40;

    private TntScanner() {
        // Utility class; not meant to be instantiated.
    }

    /**
     * Represents the outcome of a single scan update.
     *
     * @param totalFound    total number of qualifying TNT around the player,
     *                      regardless of truncation.
     * @param displayed     the TNT entries to actually show, already sorted and
     *                      truncated to the configured maximum.
     */
    public record ScanResult(int totalFound, List<TntInfo> displayed) {
        /**
         * A single shared, immutable empty result is returned when the world or player is missing.
         */
        public static final ScanResult EMPTY = new ScanResult(0, List.of());

        public boolean isEmpty() {
            // This depends only on totalFound, never on the displayed list, which may be empty
            // because of truncation.
            return totalFound == 0;
        }
    }

    /**
     * Scans the given world for TNT near the given player.
     *
     * @param world  the world to search.
     * @param player the local player used as the distance origin and to bound
     *               the detection area.
     * @param config the current configuration snapshot.
     * @return a {@link ScanResult} describing all matched TNT entities.
     */
    public static ScanResult scan(class_1937 world, class_746 player, NearTntConfig config) {
        if (world == null || player == null) {
            return ScanResult.EMPTY;
        }

        double radius = config.radius;
        // Comparing squared values lets rejected candidates skip the square root, which is
        // computed only for kept entries.
        double radiusSquared = radius * radius;

        // Bounding box query keeps the entity iteration cheap; the precise
        // squared-distance check below then filters by the exact radius.
        class_238 searchBox = player.method_5829().method_1014(radius);
        List<class_1541> candidates = world.method_8390(
                class_1541.class,
                searchBox,
                TntScanner::isUsable
        );

        List<TntInfo> results = new ArrayList<>(candidates.size());
        for (class_1541 tnt : candidates) {
            double distanceSquared = player.method_5858(tnt);
            // The boundary is inclusive: TNT at exactly the radius is kept.
            if (distanceSquared > radiusSquared) {
                continue;
            }

            double distance = Math.sqrt(distanceSquared);
            class_2561 name = resolveName(tnt, config);
            // Negative fuse values are clamped to 0, so the shown seconds are never negative and
            // sort first under FUSE_TIME.
            int fuseTicks = Math.max(0, tnt.method_6969());

            results.add(new TntInfo(name, fuseTicks, distance));
        }

        int totalFound = results.size();
        sort(results, config.sortMode);

        // Truncation is done after counting so the HUD can show the true
        // number of detected TNT even when only the top N are drawn.
        List<TntInfo> displayed = results.size() > config.maxDisplayed
                ? new ArrayList<>(results.subList(0, config.maxDisplayed))
                : results;

        return new ScanResult(totalFound, displayed);
    }

    /** Filter predicate: only valid, non-removed entities are kept. */
    private static boolean isUsable(class_1541 tnt) {
        return tnt != null && !tnt.method_31481();
    }

    /**
     * Resolves the display name for a TNT entity:
     * <ol>
     *   <li>the custom name if present and non-blank;</li>
     *   <li>otherwise the configured default name fallback;</li>
     *   <li>{@code null} if neither is available (when default name is disabled).</li>
     * </ol>
     * Long custom names are truncated for compact HUD rendering.
     */
    private static class_2561 resolveName(class_1541 tnt, NearTntConfig config) {
        class_2561 custom = tnt.method_5797();
        if (custom != null) {
            String text = custom.getString();
            if (text != null && !text.isBlank()) {
                // The length is measured on the plain string, and a name that fits keeps its
                // original styling.
                return truncate(custom, text);
            }
        }

        // No usable custom name — fall back to the localized default label.
        if (config.showDefaultName) {
            return class_2561.method_43471("hud.neartnt.default_name");
        }
        return null;
    }

    /** Truncates overly long names while keeping them legible on the HUD. */
    private static class_2561 truncate(class_2561 original, String raw) {
        if (raw.length() <= MAX_NAME_LENGTH) {
            return original;
        }
        // The result is 40 characters plus "...", 43 in all, returned as plain text without the
        // original styling.
        String clipped = raw.substring(0, MAX_NAME_LENGTH) + "...";
        return class_2561.method_43470(clipped);
    }

    /** Sorts the detected TNT in-place according to the configured mode. */
    private static void sort(List<TntInfo> list, TntSortMode mode) {
        Comparator<TntInfo> comparator = switch (mode) {
            // Ascending order puts the soonest explosion first; List.sort is stable, so ties keep
            // the query order.
            case FUSE_TIME -> Comparator.comparingInt(TntInfo::fuseTicks);
            case DISTANCE_NEAREST -> Comparator.comparingDouble(TntInfo::distance);
            case DISTANCE_FARTHEST -> Comparator
                    .comparingDouble(TntInfo::distance)
                    .reversed();
            case NAME -> Comparator.comparing(
                    info -> info.displayName() == null ? "" : info.displayName().getString(),
                    String.CASE_INSENSITIVE_ORDER
            );
        };

        list.sort(comparator);
    }
}
