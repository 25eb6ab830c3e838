package org.cyrolia.neartnt.integration;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import org.cyrolia.neartnt.NearTntClient;
import org.cyrolia.neartnt.config.NearTntConfigScreen;

/**
 * ModMenu integration entrypoint.
 *
 * <p>Registers a {@link ConfigScreenFactory} that builds the mod's
 * {@link NearTntConfigScreen} using the shared {@link NearTntClient#getConfigManager()}
 * instance.</p>
 */
public final class NearTntModMenu implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The shared config manager is looked up each time the screen is opened, not when the
        // factory is created.
        return parent -> NearTntConfigScreen.create(parent, NearTntClient.getConfigManager());
    }
}
