/*
 * An empty Bukkit listener that declares no event handlers.
 */
package world.belazyfly.MoreEvent;

import org.bukkit.event.Listener;

public class OtherEvent implements Listener {
}
