/*
 * Holds a single shared log4j logger named ConfigurationLib.
 */
package brain.gravityexpansion.config;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ConfigurationLib {

    public static final Logger LOGGER = LogManager.getLogger("ConfigurationLib");

}
