package org.bukkit.configuration;

/**
 * Stand-in for Bukkit's InvalidConfigurationException: text that is no valid configuration.
 */
public class InvalidConfigurationException extends Exception {
    public InvalidConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
