// Stand-in for the Bukkit API's CommandMap and the server's map behind it.
package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CommandMap {
    private final Map<String, Command> knownCommands = new HashMap<>();

    /** Registers "prefix:name", and "name" unless that label is taken. */
    public boolean register(String fallbackPrefix, Command command) {
        String label = command.getName().toLowerCase();
        knownCommands.put(fallbackPrefix.toLowerCase() + ":" + label, command);
        return knownCommands.putIfAbsent(label, command) == null;
    }

    public Command getCommand(String name) {
        return knownCommands.get(name.toLowerCase());
    }

    /** Runs a command line without its '/'; false when no command has its label. */
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] args = commandLine.split(" ");
        Command command = getCommand(args[0]);
        if (command == null) return false;
        // Exceptions from execute pass through unchanged, whereas Bukkit's SimpleCommandMap wraps
        // them in a CommandException.
        command.execute(sender, args[0], Arrays.copyOfRange(args, 1, args.length));
        return true;
    }
}
