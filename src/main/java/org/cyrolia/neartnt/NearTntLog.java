package org.cyrolia.neartnt;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's logger: messages go through SLF4J, which the game ships, under the mod id.
 */
public final class NearTntLog {

    private static final Logger LOGGER = LoggerFactory.getLogger(NearTntClient.MOD_ID);

    private NearTntLog() {}

    public static void warn(String message) {
        LOGGER.warn(message);
    }
}
